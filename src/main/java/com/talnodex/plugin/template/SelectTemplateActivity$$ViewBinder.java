/*
 * Wires the search field of SelectTemplateActivity when ButterKnife binds it: it assigns the
 * cet_search view to searchBar and attaches a SearchTextWatcher, and unbind clears the field.
 */
package com.talnodex.plugin.template;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

public class SelectTemplateActivity$$ViewBinder<T extends SelectTemplateActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no cet_search view.
    view = finder.findRequiredView(source, R.id.cet_search, "field 'searchBar' and method 'onTextChanged'");
    target.searchBar = finder.castView(view, R.id.cet_search, "field 'searchBar'");
    ((TextView) view).addTextChangedListener(new SearchTextWatcher(this, target));
  }

  @Override public void unbind(T target) {
    target.searchBar = null;
  }
}
