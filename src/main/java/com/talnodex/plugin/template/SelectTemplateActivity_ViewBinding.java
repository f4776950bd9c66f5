/*
 * Binds the template search field to the activity and forwards its text changes. The constructor
 * installs a TextWatcher whose only active callback is onTextChanged. It keeps both the view and
 * the watcher, so that unbind can remove that exact watcher instance.
 */
package com.talnodex.plugin.template;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.mgm.R;
import com.talnodex.widget.ClearEditText;

public class SelectTemplateActivity_ViewBinding<T extends SelectTemplateActivity> implements Unbinder {
  protected T target;

  private View searchBarView;

  private TextWatcher searchBarTextWatcher;

  @UiThread
  public SelectTemplateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cet_search, "field 'searchBar' and method 'onTextChanged'");
    target.searchBar = Utils.castView(view, R.id.cet_search, "field 'searchBar'", ClearEditText.class);
    searchBarView = view;
    // The watcher is held in a field because removeTextChangedListener needs the same object that
    // was added.
    searchBarTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      // Before-change and after-change events are ignored, so the activity sees only
      // onTextChanged, with its start, before and count values.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(searchBarTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchBar = null;

    ((TextView) searchBarView).removeTextChangedListener(searchBarTextWatcher);
    // The watcher is detached from the view before both references are dropped.
    searchBarTextWatcher = null;
    searchBarView = null;

    this.target = null;
  }
}
