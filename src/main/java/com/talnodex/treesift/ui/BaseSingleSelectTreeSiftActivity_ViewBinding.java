package com.talnodex.treesift.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

public class BaseSingleSelectTreeSiftActivity_ViewBinding<T extends BaseSingleSelectTreeSiftActivity> extends BaseTreeSiftActivity_ViewBinding<T> {
  public BaseSingleSelectTreeSiftActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Fails at bind time if the confirm button is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_sift_confirm, "field 'mBtnSiftConfirm' and method 'onClick'");
    target.mBtnSiftConfirm = Utils.castView(view, R.id.btn_sift_confirm, "field 'mBtnSiftConfirm'", Button.class);
    view.setOnClickListener(new BaseSingleSelectTreeSiftClickListener(this, target));
    target.mRvChoosed = Utils.castView(Utils.findRequiredView(source, R.id.rv_choosed, "field 'mRvChoosed'"), R.id.rv_choosed, "field 'mRvChoosed'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    super.unbind();

    target.mBtnSiftConfirm = null;
    // Clears the subclass views after the base ones so the destroyed layout is not kept alive.
    target.mRvChoosed = null;
  }
}
