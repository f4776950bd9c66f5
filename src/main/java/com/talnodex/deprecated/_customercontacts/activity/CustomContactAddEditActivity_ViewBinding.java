/*
 * Binds the add/edit contact screen's layout views to fields of a CustomContactAddEditActivity and
 * routes clicks from five views to its onClick. The constructor looks up each view by id in source
 * and stores it on target. For each clickable view it attaches a DebouncingOnClickListener that
 * forwards to target.onClick. Those five clickable views are also kept in private fields so unbind
 * can detach their listeners later. unbind is meant to run once: it nulls the target fields,
 * removes the listeners and clears target, and a second call throws IllegalStateException.
 */
package com.talnodex.deprecated._customercontacts.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class CustomContactAddEditActivity_ViewBinding<T extends CustomContactAddEditActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null here is how unbind detects
   * that it already ran.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the other four private View fields
   * play the same role for their buttons.
   */
  private View llCustomerView;

  private View moreBtnView;

  private View topLeftBtnView;

  private View contactListBtnView;

  private View topRightBtnView;

  /**
   * Must run on the UI thread. Every lookup is a required one, so a layout missing any of these
   * ids makes construction throw, and the quoted field or method name appears in the message.
   */
  @UiThread
  public CustomContactAddEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ll_card is bound as an ImageView, so the layout element with this id must be an ImageView or
    // the type check fails.
    target.ll_card = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_card, "field 'll_card'", ImageView.class);
    // ll_customer is both a target field and a click source, so the view is looked up once as a
    // plain View, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, AppResources.IdRes.ll_customer, "field 'll_customer' and method 'onClick'");
    target.ll_customer = Utils.castView(view, AppResources.IdRes.ll_customer, "field 'll_customer'", LinearLayout.class);
    llCustomerView = view;
    // Every listener forwards to the same target.onClick, which has to tell the views apart by id;
    // the debouncing wrapper filters rapid repeated taps before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.customerName = Utils.findRequiredViewAsType(source, AppResources.IdRes.customer_name, "field 'customerName'", TextView.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.ll_mail = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_mail, "field 'll_mail'", LinearLayout.class);
    target.ll_dep = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_dep, "field 'll_dep'", LinearLayout.class);
    target.ll_addr = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_addr, "field 'll_addr'", LinearLayout.class);
    target.ll_website = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_website, "field 'll_website'", LinearLayout.class);
    target.ll_birthday = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_birthday, "field 'll_birthday'", LinearLayout.class);
    target.ll_social = Utils.findRequiredViewAsType(source, AppResources.IdRes.ll_social, "field 'll_social'", LinearLayout.class);
    target.add_phone = Utils.findRequiredViewAsType(source, AppResources.IdRes.add_phone, "field 'add_phone'", LinearLayout.class);
    target.add_mail = Utils.findRequiredViewAsType(source, AppResources.IdRes.add_mail, "field 'add_mail'", LinearLayout.class);
    target.add_dep = Utils.findRequiredViewAsType(source, AppResources.IdRes.add_dep, "field 'add_dep'", LinearLayout.class);
    target.add_addr = Utils.findRequiredViewAsType(source, AppResources.IdRes.add_addr, "field 'add_addr'", LinearLayout.class);
    target.add_website = Utils.findRequiredViewAsType(source, AppResources.IdRes.add_website, "field 'add_website'", LinearLayout.class);
    target.add_birthday = Utils.findRequiredViewAsType(source, AppResources.IdRes.add_birthday, "field 'add_birthday'", LinearLayout.class);
    target.add_social = Utils.findRequiredViewAsType(source, AppResources.IdRes.add_social, "field 'add_social'", LinearLayout.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, AppResources.IdRes.name_edit, "field 'nameEdit'", EditText.class);
    target.tvCardAdd = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_card_add, "field 'tvCardAdd'", TextView.class);
    // moreView is stored as a plain View with no cast, so any view type carrying the more_btn id
    // satisfies it.
    view = Utils.findRequiredView(source, AppResources.IdRes.more_btn, "field 'moreView' and method 'onClick'");
    target.moreView = view;
    moreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining three buttons have no target field; only the click wiring and the private
    // reference exist for them.
    view = Utils.findRequiredView(source, AppResources.IdRes.top_left_imgBtn, "method 'onClick'");
    topLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.ibtn_contact_list, "method 'onClick'");
    contactListBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, AppResources.IdRes.top_right_btn, "method 'onClick'");
    topRightBtnView = view;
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
    // Guards against a second unbind, since this.target is null after the first one completes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_card = null;
    target.ll_customer = null;
    target.customerName = null;
    target.ll_phone = null;
    target.ll_mail = null;
    target.ll_dep = null;
    target.ll_addr = null;
    target.ll_website = null;
    target.ll_birthday = null;
    target.ll_social = null;
    target.add_phone = null;
    target.add_mail = null;
    target.add_dep = null;
    target.add_addr = null;
    target.add_website = null;
    target.add_birthday = null;
    target.add_social = null;
    target.nameEdit = null;
    target.tvCardAdd = null;
    target.moreView = null;

    // Listeners are removed so these views stop holding the anonymous listeners, each of which
    // references target.
    llCustomerView.setOnClickListener(null);
    llCustomerView = null;
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
    topLeftBtnView.setOnClickListener(null);
    topLeftBtnView = null;
    contactListBtnView.setOnClickListener(null);
    contactListBtnView = null;
    topRightBtnView.setOnClickListener(null);
    topRightBtnView = null;

    // Cleared last, which marks the binding as used up for the guard at the top of unbind.
    this.target = null;
  }
}
