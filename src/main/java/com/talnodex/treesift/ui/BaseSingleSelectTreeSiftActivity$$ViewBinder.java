package com.talnodex.treesift.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;

import com.talnodex.waiqin.R;

public class BaseSingleSelectTreeSiftActivity$$ViewBinder<T extends BaseSingleSelectTreeSiftActivity> extends BaseTreeSiftActivity$$ViewBinder<T> {
  @Override 
  public void bind(Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Fails at bind time if the confirm button is missing from the layout.
    view = finder.findRequiredView(source, R.id.btn_sift_confirm, "field 'mBtnSiftConfirm' and method 'onClick'");
    target.mBtnSiftConfirm = finder.castView(view, R.id.btn_sift_confirm, "field 'mBtnSiftConfirm'");
    view.setOnClickListener(new BaseSingleSelectTreeSiftClickListener(this, target));
    target.mRvChoosed = finder.castView(finder.findRequiredView(source, R.id.rv_choosed, "field 'mRvChoosed'"), R.id.rv_choosed, "field 'mRvChoosed'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mBtnSiftConfirm = null;
    // Clears the subclass views after the base ones so the destroyed layout is not kept alive.
    target.mRvChoosed = null;
  }
}
