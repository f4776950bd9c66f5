package com.talnodex.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.talnodex.waiqin.R;

public class CustomContactDetailActivity$$ViewBinder<T extends CustomContactDetailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_right_text, "field 'topRightText' and method 'onClick'");
    target.topRightText = finder.castView(view, R.id.top_right_text, "field 'topRightText'");
    // The debouncing listener drops rapid repeat taps, so the more-menu cannot be opened twice by
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headImg = finder.castView(finder.findRequiredView(source, R.id.head_img, "field 'headImg'"), R.id.head_img, "field 'headImg'");
    target.contactName = finder.castView(finder.findRequiredView(source, R.id.contact_name, "field 'contactName'"), R.id.contact_name, "field 'contactName'");
    target.tvTop = finder.castView(finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'"), R.id.tv_top, "field 'tvTop'");
    target.customName = finder.castView(finder.findRequiredView(source, R.id.custom_name, "field 'customName'"), R.id.custom_name, "field 'customName'");
    target.levelLayout = finder.castView(finder.findRequiredView(source, R.id.level_layout, "field 'levelLayout'"), R.id.level_layout, "field 'levelLayout'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.top_left_text, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_custom_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared. Click listeners stay on the views, which are discarded along with the
   * activity.
   */
  @Override public void unbind(T target) {
    target.topRightText = null;
    target.headImg = null;
    target.contactName = null;
    target.tvTop = null;
    target.customName = null;
    target.levelLayout = null;
    target.listView = null;
  }
}
