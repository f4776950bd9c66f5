package com.talnodex.treesift.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

public class BaseTreeSiftActivity$$ViewBinder<T extends BaseTreeSiftActivity> implements ViewBinder<T> {
  @Override 
  public void bind(Finder finder, final T target, Object source) {

    View view;
    // The same view variable is reused for each clickable view: it is looked up once, cast into
    // its field, and given its listener.
    view = finder.findRequiredView(source, R.id.top_left_imgBtn, "field 'mTopLeftImgBtn' and method 'onClick'");
    target.mTopLeftImgBtn = finder.castView(view, R.id.top_left_imgBtn, "field 'mTopLeftImgBtn'");
    // The back, right and close views each get their own listener object, which sends the click
    // into the target's onClick.
    view.setOnClickListener(new BaseTreeSiftClickListener(this, target));
    target.mTopActivityName = finder.castView(finder.findRequiredView(source, R.id.top_activity_name, "field 'mTopActivityName'"), R.id.top_activity_name, "field 'mTopActivityName'");
    view = finder.findRequiredView(source, R.id.top_right, "field 'mTopRight' and method 'onClick'");
    target.mTopRight = finder.castView(view, R.id.top_right, "field 'mTopRight'");
    view.setOnClickListener(new BaseTreeSiftSecondClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onClick'");
    target.tv_close = finder.castView(view, R.id.tv_close, "field 'tv_close'");
    view.setOnClickListener(new BaseTreeSiftThirdClickListener(this, target));
    // Lookups are required, so a layout missing any of these ids makes binding fail.
    target.mRvHorizontal = finder.castView(finder.findRequiredView(source, R.id.rv_horizontal, "field 'mRvHorizontal'"), R.id.rv_horizontal, "field 'mRvHorizontal'");
    target.mRvVertical = finder.castView(finder.findRequiredView(source, R.id.rv_vertical, "field 'mRvVertical'"), R.id.rv_vertical, "field 'mRvVertical'");
  }

  @Override public void unbind(T target) {
    // Clears every bound view so the activity holds no references to views after unbind.
    target.mTopLeftImgBtn = null;
    target.mTopActivityName = null;
    target.mTopRight = null;
    target.tv_close = null;
    target.mRvHorizontal = null;
    target.mRvVertical = null;
  }
}
