package com.talnodex.activity;

import android.widget.TextView;
import com.talnodex.widget.RoundedImageView;
import android.widget.LinearLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.talnodex.waiqin.R;

public class CustomContactDetailActivity_ViewBinding<T extends CustomContactDetailActivity> implements Unbinder {
  protected T target;

  public CustomContactDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.top_right_text, "field 'topRightText' and method 'onClick'");
    target.topRightText = Utils.castView(view, R.id.top_right_text, "field 'topRightText'", TextView.class);
    // The debouncing listener drops rapid repeat taps, so the more-menu cannot be opened twice by
    // a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headImg = Utils.castView(Utils.findRequiredView(source, R.id.head_img, "field 'headImg'"), R.id.head_img, "field 'headImg'", RoundedImageView.class);
    target.contactName = Utils.castView(Utils.findRequiredView(source, R.id.contact_name, "field 'contactName'"), R.id.contact_name, "field 'contactName'", TextView.class);
    target.tvTop = Utils.castView(Utils.findRequiredView(source, R.id.tv_top, "field 'tvTop'"), R.id.tv_top, "field 'tvTop'", TextView.class);
    target.customName = Utils.castView(Utils.findRequiredView(source, R.id.custom_name, "field 'customName'"), R.id.custom_name, "field 'customName'", TextView.class);
    target.levelLayout = Utils.castView(Utils.findRequiredView(source, R.id.level_layout, "field 'levelLayout'"), R.id.level_layout, "field 'levelLayout'", LinearLayout.class);
    target.listView = Utils.castView(Utils.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.top_left_text, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_custom_info, "method 'onClick'");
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
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.topRightText = null;
    target.headImg = null;
    target.contactName = null;
    target.tvTop = null;
    target.customName = null;
    target.levelLayout = null;
    target.listView = null;

    this.target = null;
  }
}
