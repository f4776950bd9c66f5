package com.talnodex.treesift.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;

/**
 * Binds the search box on top of the views the parent binder handles.
 */
public class OrgnazationMultiSiftActivity$$ViewBinder<T extends OrgnazationMultiSiftActivity> extends BaseMultiSelectTreeSiftActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails at bind time if the layout lacks et_search.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Cleared on unbind so the view is not kept after the activity goes away.
    target.mEtSearch = null;
  }
}
