package com.talnodex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.R;

/**
 * Binds the buttons and texts of ServerExpireActivity, and all of the buttons route to the one
 * onClick.
 */
public class ServerExpireActivity_ViewBinding<T extends ServerExpireActivity> implements Unbinder {
  protected T target;

  private View viewBtnClose;

  private View viewContactUs;

  private View viewActivate;

  private View viewDissolveEnt;

  private View viewLogout;

  @UiThread
  public ServerExpireActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // btn_close gets both a field and a click handler, so the view is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClick'");
    target.btn_close = Utils.castView(view, R.id.btn_close, "field 'btn_close'", Button.class);
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_contact_us, "field 'btContactUs' and method 'onClick'");
    target.btContactUs = Utils.castView(view, R.id.bt_contact_us, "field 'btContactUs'", Button.class);
    viewContactUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_activate, "field 'btActivate' and method 'onClick'");
    target.btActivate = Utils.castView(view, R.id.bt_activate, "field 'btActivate'", Button.class);
    viewActivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and content are text only and get no click handler.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_dissolve_ent, "field 'btDissolveEnt' and method 'onClick'");
    target.btDissolveEnt = Utils.castView(view, R.id.bt_dissolve_ent, "field 'btDissolveEnt'", Button.class);
    viewDissolveEnt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The logout button has a click handler but no field on the target, so unbind clears only its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    viewLogout = view;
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
    // Unbinding twice throws, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_close = null;
    target.btContactUs = null;
    target.btActivate = null;
    target.tv_title = null;
    target.tv_content = null;
    target.btDissolveEnt = null;

    // Each stored view has its listener removed so that it no longer holds a reference to the
    // target.
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewContactUs.setOnClickListener(null);
    viewContactUs = null;
    viewActivate.setOnClickListener(null);
    viewActivate = null;
    viewDissolveEnt.setOnClickListener(null);
    viewDissolveEnt = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;

    this.target = null;
  }
}
