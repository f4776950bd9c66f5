package com.talnodex.treesift.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

public class BaseTreeSiftActivity_ViewBinding<T extends BaseTreeSiftActivity> implements Unbinder {
  protected T target;

  public BaseTreeSiftActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same view variable is reused for each clickable view: it is looked up once, cast into
    // its field, and given its listener.
    view = Utils.findRequiredView(source, R.id.top_left_imgBtn, "field 'mTopLeftImgBtn' and method 'onClick'");
    target.mTopLeftImgBtn = Utils.castView(view, R.id.top_left_imgBtn, "field 'mTopLeftImgBtn'", TextView.class);
    // The back, right and close views each get their own listener object, which sends the click
    // into the target's onClick.
    view.setOnClickListener(new BaseTreeSiftBackClickListener(this, target));
    target.mTopActivityName = Utils.castView(Utils.findRequiredView(source, R.id.top_activity_name, "field 'mTopActivityName'"), R.id.top_activity_name, "field 'mTopActivityName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_right, "field 'mTopRight' and method 'onClick'");
    target.mTopRight = Utils.castView(view, R.id.top_right, "field 'mTopRight'", TextView.class);
    view.setOnClickListener(new BaseTreeSiftTopRightClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onClick'");
    target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", TextView.class);
    view.setOnClickListener(new BaseTreeSiftCloseClickListener(this, target));
    // Lookups are required, so a layout missing any of these ids makes binding fail.
    target.mRvHorizontal = Utils.castView(Utils.findRequiredView(source, R.id.rv_horizontal, "field 'mRvHorizontal'"), R.id.rv_horizontal, "field 'mRvHorizontal'", RecyclerView.class);
    target.mRvVertical = Utils.castView(Utils.findRequiredView(source, R.id.rv_vertical, "field 'mRvVertical'"), R.id.rv_vertical, "field 'mRvVertical'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears every bound view so the activity holds no references to views after unbind.
    target.mTopLeftImgBtn = null;
    target.mTopActivityName = null;
    target.mTopRight = null;
    target.tv_close = null;
    target.mRvHorizontal = null;
    target.mRvVertical = null;

    this.target = null;
  }
}
