/*
 * Connects a WorkItemAdapter.ViewHolder to its row layout. The constructor finds the icon, badge
 * and label views in the source view and stores them in the holder. It also puts a debounced click
 * listener on the row container that passes clicks to the holder's onClick. unbind undoes both
 * steps and is valid only once.
 */
package com.talnodex.usercenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class WorkItemAdapter$ViewHolder_ViewBinding<T extends WorkItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  private View layoutItemView;

  @UiThread
  public WorkItemAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIconImg = Utils.findRequiredViewAsType(source, AppResources.id.icon_img, "field 'mIconImg'", ImageView.class);
    target.mIconTips = Utils.findRequiredViewAsType(source, AppResources.id.icon_tips, "field 'mIconTips'", TextView.class);
    target.mIconDesc = Utils.findRequiredViewAsType(source, AppResources.id.icon_desc, "field 'mIconDesc'", TextView.class);
    View view;
    // The row container is kept only in this binding, so unbind can still reach it to remove the
    // listener.
    view = Utils.findRequiredView(source, AppResources.id.layout_item, "method 'onClick'");
    layoutItemView = view;
    // The listener captures the holder, so the row view keeps the holder reachable until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIconImg = null;
    target.mIconTips = null;
    target.mIconDesc = null;

    layoutItemView.setOnClickListener(null);
    layoutItemView = null;
    this.target = null;
  }
}
