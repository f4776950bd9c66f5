package com.talnodex.treesift.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

public class BaseMultiSelectTreeSiftActivity_ViewBinding<T extends BaseMultiSelectTreeSiftActivity> extends BaseTreeSiftActivity_ViewBinding<T> {
  public BaseMultiSelectTreeSiftActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // One lookup serves both the field and the click listener; a missing view makes binding fail.
    view = Utils.findRequiredView(source, R.id.btn_sift_confirm, "field 'mBtnSiftConfirm' and method 'onClick'");
    target.mBtnSiftConfirm = Utils.castView(view, R.id.btn_sift_confirm, "field 'mBtnSiftConfirm'", Button.class);
    view.setOnClickListener(new BaseMultiSelectTreeSiftClickListener(this, target));
    target.mRvChoosed = Utils.castView(Utils.findRequiredView(source, R.id.rv_choosed, "field 'mRvChoosed'"), R.id.rv_choosed, "field 'mRvChoosed'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    super.unbind();

    target.mBtnSiftConfirm = null;
    // Views are cleared after the base unbind so no view reference outlives the layout.
    target.mRvChoosed = null;
  }
}
