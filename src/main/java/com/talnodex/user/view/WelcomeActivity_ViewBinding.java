/*
 * Connects WelcomeActivity to its layout: the video view and play image go into fields, and the
 * login, join and create entries all send debounced clicks to a single onClick. unbind reverses
 * this and can run only once.
 */
package com.talnodex.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;
import com.talnodex.widget.MyVideoView;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  private View viewRlLogin;

  private View viewRlJoinEnt;

  private View viewRlCreateEnt;

  @UiThread
  public WelcomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, AppResources.id.videoPlayer, "field 'videoPlayer'", MyVideoView.class);
    target.playimg = Utils.findRequiredViewAsType(source, AppResources.id.playimg, "field 'playimg'", ImageView.class);
    // Only a method is bound here, not a field, so this view is kept in viewRlLogin alone. onClick
    // receives the clicked View, which is its only way to tell these three sources apart.
    view = Utils.findRequiredView(source, AppResources.id.rl_login, "method 'onClick'");
    viewRlLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.rl_join_ent, "method 'onClick'");
    viewRlJoinEnt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.rl_create_ent, "method 'onClick'");
    viewRlCreateEnt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guards against a second unbind, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoPlayer = null;
    target.playimg = null;

    // Detaching the listeners releases the captured target, so these views cannot call onClick on
    // a finished activity.
    viewRlLogin.setOnClickListener(null);
    viewRlLogin = null;
    viewRlJoinEnt.setOnClickListener(null);
    viewRlJoinEnt = null;
    viewRlCreateEnt.setOnClickListener(null);
    viewRlCreateEnt = null;

    this.target = null;
  }
}
