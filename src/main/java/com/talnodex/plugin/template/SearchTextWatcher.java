/*
 * Text watcher attached by the view binder that forwards each onTextChanged call, with its
 * arguments, to the activity's handler, which filters the template list. The before and after
 * callbacks do nothing.
 */
package com.talnodex.plugin.template;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
  final SelectTemplateActivity$$ViewBinder binder;

  final SelectTemplateActivity activity;

  SearchTextWatcher(SelectTemplateActivity$$ViewBinder binder, SelectTemplateActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
    activity.onTextChanged(p0, p1, p2, p3);
  }

  @Override
  public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
  }

  @Override
  public void afterTextChanged(Editable p0) {
  }
}
