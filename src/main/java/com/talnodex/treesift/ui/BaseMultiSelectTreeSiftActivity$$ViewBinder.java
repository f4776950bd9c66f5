package com.talnodex.treesift.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;

import com.talnodex.waiqin.R;

public class BaseMultiSelectTreeSiftActivity$$ViewBinder<T extends BaseMultiSelectTreeSiftActivity> extends BaseTreeSiftActivity$$ViewBinder<T> {
  @Override 
  public void bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // One lookup serves both the field and the click listener; a missing view makes binding fail.
    view = finder.findRequiredView(source, R.id.btn_sift_confirm, "field 'mBtnSiftConfirm' and method 'onClick'");
    target.mBtnSiftConfirm = finder.castView(view, R.id.btn_sift_confirm, "field 'mBtnSiftConfirm'");
    view.setOnClickListener(new BaseMultiSelectTreeSiftClickListener(this, target));
    target.mRvChoosed = finder.castView(finder.findRequiredView(source, R.id.rv_choosed, "field 'mRvChoosed'"), R.id.rv_choosed, "field 'mRvChoosed'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mBtnSiftConfirm = null;
    // Views are cleared after the base unbind so no view reference outlives the layout.
    target.mRvChoosed = null;
  }
}
