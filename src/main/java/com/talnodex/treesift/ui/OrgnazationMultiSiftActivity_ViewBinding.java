package com.talnodex.treesift.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;

/**
 * Binds the search box on top of the views the parent binder handles.
 */
public class OrgnazationMultiSiftActivity_ViewBinding<T extends OrgnazationMultiSiftActivity> extends BaseMultiSelectTreeSiftActivity_ViewBinding<T> {
  public OrgnazationMultiSiftActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails at bind time if the layout lacks et_search.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = Utils.castView(view, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
  }

  @Override public void unbind() {
    T target = this.target;
    super.unbind();

    // Cleared on unbind so the view is not kept after the activity goes away.
    target.mEtSearch = null;
  }
}
