/*
 * Binds AccountBindingStatusActivity's back text, title, account icon, two info texts and its
 * button to views under source. Clicks on both the back text and the button go to the single
 * onClick handler, which can tell them apart only by the view it receives. unbind nulls the six
 * fields and detaches both listeners, and it may run only once.
 */
package com.talnodex.usercenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.R;

public class AccountBindingStatusActivity_ViewBinding<T extends AccountBindingStatusActivity> implements Unbinder {
  protected T target;

  private View viewTopLeftText;

  private View viewBindOrUnbindAccount;

  /**
   * Any missing id or wrong view class throws during construction, so the layout must contain all
   * six views.
   */
  @UiThread
  public AccountBindingStatusActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.top_left_text, "field 'topLeftText' and method 'onClick'");
    target.topLeftText = Utils.castView(view, R.id.top_left_text, "field 'topLeftText'", TextView.class);
    viewTopLeftText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.topActivityName = Utils.findRequiredViewAsType(source, R.id.top_activity_name, "field 'topActivityName'", TextView.class);
    target.ivAccountTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_account_type_icon, "field 'ivAccountTypeIcon'", ImageView.class);
    target.tvAccountInfo = Utils.findRequiredViewAsType(source, R.id.tv_account_info, "field 'tvAccountInfo'", TextView.class);
    target.tvAccountStatusHint = Utils.findRequiredViewAsType(source, R.id.tv_account_status_hint, "field 'tvAccountStatusHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_bind_or_unbind_account, "field 'btBindOrUnbindAccount' and method 'onClick'");
    target.btBindOrUnbindAccount = Utils.castView(view, R.id.bt_bind_or_unbind_account, "field 'btBindOrUnbindAccount'", Button.class);
    viewBindOrUnbindAccount = view;
    // This is the same handler the back text uses. Here v is the button, and v is the only thing
    // that separates this click from a back-text click.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topLeftText = null;
    target.topActivityName = null;
    target.ivAccountTypeIcon = null;
    target.tvAccountInfo = null;
    target.tvAccountStatusHint = null;
    target.btBindOrUnbindAccount = null;

    // Detaching removes the anonymous listeners that capture target, so these views stop keeping
    // the activity reachable.
    viewTopLeftText.setOnClickListener(null);
    viewTopLeftText = null;
    viewBindOrUnbindAccount.setOnClickListener(null);
    viewBindOrUnbindAccount = null;

    this.target = null;
  }
}
