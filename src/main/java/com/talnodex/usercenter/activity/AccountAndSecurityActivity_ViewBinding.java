/*
 * Connects AccountAndSecurityActivity's view fields to views found under the source root, and
 * sends clicks on four of them to the activity's handlers. The constructor looks up each view by
 * resource id and stores it on the target. It also keeps each clickable view in a private field,
 * so unbind can remove that view's listener later. The constructor must finish before the activity
 * reads any bound field, and unbind may run only once.
 */
package com.talnodex.usercenter.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.R;

/**
 * T allows a subclass of the activity to use this binding while keeping typed access to its fields
 * and handler methods, with no casts.
 */
public class AccountAndSecurityActivity_ViewBinding<T extends AccountAndSecurityActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to mean the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * The four private view fields hold the clickable views apart from the target's own fields, so
   * unbind can still detach their listeners after it has nulled those fields.
   */
  private View viewTopLeftText;

  private View viewRbStatus;

  private View viewGesturePassword;

  private View viewLoginPassword;

  @UiThread
  public AccountAndSecurityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.top_left_text, "field 'top_left_text' and method 'onClick'");
    target.top_left_text = Utils.castView(view, R.id.top_left_text, "field 'top_left_text'", TextView.class);
    viewTopLeftText = view;
    // The anonymous listener captures target, so while it stays attached the view keeps the
    // activity reachable; this is why unbind clears it. DebouncingOnClickListener ignores a tap
    // that comes before the previous tap's posted reset has run, so a quick double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCenterTv = Utils.findRequiredViewAsType(source, R.id.top_activity_name, "field 'mCenterTv'", TextView.class);
    target.mRightTv = Utils.findRequiredViewAsType(source, R.id.top_right_text, "field 'mRightTv'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_wm, "field 'mLinearLayout'", LinearLayout.class);
    // Bound with a click listener rather than a checked-change listener. The platform toggles a
    // CheckBox before its click listener runs, so onCheckBoxClick sees the new checked state.
    view = Utils.findRequiredView(source, R.id.rb_status, "field 'statusCheckBox' and method 'onCheckBoxClick'");
    target.statusCheckBox = Utils.castView(view, R.id.rb_status, "field 'statusCheckBox'", CheckBox.class);
    viewRbStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckBoxClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gesture_password, "field 'gesture_password' and method 'onClickGesturePassword'");
    target.gesture_password = Utils.castView(view, R.id.gesture_password, "field 'gesture_password'", TextView.class);
    viewGesturePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGesturePassword(v);
      }
    });
    target.gesture_password_view = Utils.findRequiredView(source, R.id.gesture_password_view, "field 'gesture_password_view'");
    // No castView here: the field receives the view exactly as found, so any view class in the
    // layout satisfies login_password.
    view = Utils.findRequiredView(source, R.id.login_password, "field 'login_password' and method 'onClickLoginPassword'");
    target.login_password = view;
    viewLoginPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLoginPassword(v);
      }
    });
    target.login_password_view = Utils.findRequiredView(source, R.id.login_password_view, "field 'login_password_view'");
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvWechatStatus = Utils.findRequiredViewAsType(source, R.id.tv_wechat_status, "field 'tvWechatStatus'", TextView.class);
    target.tvQQStatus = Utils.findRequiredViewAsType(source, R.id.tv_qq_status, "field 'tvQQStatus'", TextView.class);
    target.tvWeiboStatus = Utils.findRequiredViewAsType(source, R.id.tv_weibo_status, "field 'tvWeiboStatus'", TextView.class);
    target.rlWechat = Utils.findRequiredViewAsType(source, R.id.weixin_layout, "field 'rlWechat'", RelativeLayout.class);
    target.rlQQ = Utils.findRequiredViewAsType(source, R.id.qq_layout, "field 'rlQQ'", RelativeLayout.class);
    target.rlWeibo = Utils.findRequiredViewAsType(source, R.id.xinlang_layout, "field 'rlWeibo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.top_left_text = null;
    target.mCenterTv = null;
    target.mRightTv = null;
    target.mLinearLayout = null;
    target.statusCheckBox = null;
    target.gesture_password = null;
    target.gesture_password_view = null;
    target.login_password = null;
    target.login_password_view = null;
    target.tvPhoneNumber = null;
    target.tvWechatStatus = null;
    target.tvQQStatus = null;
    target.tvWeiboStatus = null;
    target.rlWechat = null;
    target.rlQQ = null;
    target.rlWeibo = null;

    // The private references are needed here because the target fields pointing at these views
    // were just nulled; without them the listeners could not be reached.
    viewTopLeftText.setOnClickListener(null);
    viewTopLeftText = null;
    viewRbStatus.setOnClickListener(null);
    viewRbStatus = null;
    viewGesturePassword.setOnClickListener(null);
    viewGesturePassword = null;
    viewLoginPassword.setOnClickListener(null);
    viewLoginPassword = null;

    this.target = null;
  }
}
