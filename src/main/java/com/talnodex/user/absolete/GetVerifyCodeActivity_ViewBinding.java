/*
 * Binds GetVerifyCodeActivity's screen by looking up nineteen view fields in source, six of which
 * also forward debounced clicks to handler methods on the activity. Each clicked view is found
 * once, cast into its field and kept in a private member so unbind can later remove its listener.
 * unbind nulls every field, clears every listener and finally drops the target, so a second call
 * throws.
 */
package com.talnodex.user.absolete;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;
import com.talnodex.widget.MyVideoView;

import org.taptwo.android.widget.ViewFlow;

public class GetVerifyCodeActivity_ViewBinding<T extends GetVerifyCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these six members holds a clicked view only so unbind can detach its listener. unbind
   * cannot use the matching target fields for this, because it has already nulled them by then.
   */
  private View viewTopActivityCallBack;

  private View viewTopLeftBtn;

  private View viewBack;

  private View viewRegisterGetIdentifying;

  private View viewInvitationCodeImg;

  private View viewSplashNext;

  @UiThread
  public GetVerifyCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing from source or the view is of another type. A layout mismatch therefore fails at
    // bind time rather than later as a null field.
    target.activityName = Utils.findRequiredViewAsType(source, AppResources.id.top_activity_name, "field 'activityName'", TextView.class);
    // The description names both the field and the method, so the error for a missing view reports
    // every binding that depended on it.
    view = Utils.findRequiredView(source, AppResources.id.top_activity_call_back, "field 'leftBack' and method 'backBtnClick2'");
    // castView checks the view already found against TextView; splitting the find from the cast
    // lets one lookup serve both the field and the listener.
    target.leftBack = Utils.castView(view, AppResources.id.top_activity_call_back, "field 'leftBack'", TextView.class);
    viewTopActivityCallBack = view;
    // There are three back handlers, backBtnClick2, backBtnClick1 and backBtnClick, one for each
    // back-style view, and each listener calls only its own handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backBtnClick2(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.top_left_Btn, "field 'topLeftBtn' and method 'backBtnClick1'");
    target.topLeftBtn = Utils.castView(view, AppResources.id.top_left_Btn, "field 'topLeftBtn'", ImageView.class);
    viewTopLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backBtnClick1(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.back, "field 'back' and method 'backBtnClick'");
    target.back = Utils.castView(view, AppResources.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backBtnClick(v);
      }
    });
    target.topRightBtn = Utils.findRequiredViewAsType(source, AppResources.id.top_right_btn, "field 'topRightBtn'", Button.class);
    target.telNumber = Utils.findRequiredViewAsType(source, AppResources.id.register_tel_numbers, "field 'telNumber'", EditText.class);
    view = Utils.findRequiredView(source, AppResources.id.register_get_identifying, "field 'getVerifyCodeBtn' and method 'verifyCodeBtnClick'");
    target.getVerifyCodeBtn = Utils.castView(view, AppResources.id.register_get_identifying, "field 'getVerifyCodeBtn'", Button.class);
    viewRegisterGetIdentifying = view;
    // Because the listener is debounced, a double tap on the code button runs verifyCodeBtnClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.verifyCodeBtnClick(v);
      }
    });
    target.timeView = Utils.findRequiredViewAsType(source, AppResources.id.register_identifying_tv, "field 'timeView'", TextView.class);
    target.verifyCodeInput = Utils.findRequiredViewAsType(source, AppResources.id.register_input_numbers, "field 'verifyCodeInput'", EditText.class);
    target.registerInvitationCode = Utils.findRequiredViewAsType(source, AppResources.id.register_invitation_code_tv, "field 'registerInvitationCode'", EditText.class);
    view = Utils.findRequiredView(source, AppResources.id.invitation_code_img, "field 'invitationCodeImg' and method 'invitationCodeImgClick'");
    target.invitationCodeImg = Utils.castView(view, AppResources.id.invitation_code_img, "field 'invitationCodeImg'", ImageView.class);
    viewInvitationCodeImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.invitationCodeImgClick(v);
      }
    });
    view = Utils.findRequiredView(source, AppResources.id.splash_next, "field 'nextStepBtn' and method 'nextBtnClick'");
    target.nextStepBtn = Utils.castView(view, AppResources.id.splash_next, "field 'nextStepBtn'", Button.class);
    viewSplashNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextBtnClick(v);
      }
    });
    // The remaining lookups have no click handlers, so their views need no private member for
    // unbind.
    target.mViewFlow = Utils.findRequiredViewAsType(source, AppResources.id.viewflow, "field 'mViewFlow'", ViewFlow.class);
    target.scrollView = Utils.findRequiredViewAsType(source, AppResources.id.scrollView1, "field 'scrollView'", ScrollView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, AppResources.id.videoPlayer, "field 'videoPlayer'", MyVideoView.class);
    target.viewpagerlayout = Utils.findRequiredViewAsType(source, AppResources.id.viewpagerlayout, "field 'viewpagerlayout'", RelativeLayout.class);
    target.invitation_code_layout = Utils.findRequiredViewAsType(source, AppResources.id.invitation_code_layout, "field 'invitation_code_layout'", RelativeLayout.class);
    target.playimg = Utils.findRequiredViewAsType(source, AppResources.id.playimg, "field 'playimg'", ImageView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, AppResources.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this check turns a second unbind into an
    // IllegalStateException instead of a NullPointerException on the cleared view members.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityName = null;
    target.leftBack = null;
    target.topLeftBtn = null;
    target.back = null;
    target.topRightBtn = null;
    target.telNumber = null;
    target.getVerifyCodeBtn = null;
    target.timeView = null;
    target.verifyCodeInput = null;
    target.registerInvitationCode = null;
    target.invitationCodeImg = null;
    target.nextStepBtn = null;
    target.mViewFlow = null;
    target.scrollView = null;
    target.videoPlayer = null;
    target.viewpagerlayout = null;
    target.invitation_code_layout = null;
    target.playimg = null;
    target.titlelayout = null;

    // Each anonymous listener captured target as a final parameter. Only clearing the listener
    // drops that reference; nulling the member alone would leave the view still calling into the
    // activity.
    viewTopActivityCallBack.setOnClickListener(null);
    viewTopActivityCallBack = null;
    viewTopLeftBtn.setOnClickListener(null);
    viewTopLeftBtn = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRegisterGetIdentifying.setOnClickListener(null);
    viewRegisterGetIdentifying = null;
    viewInvitationCodeImg.setOnClickListener(null);
    viewInvitationCodeImg = null;
    viewSplashNext.setOnClickListener(null);
    viewSplashNext = null;

    this.target = null;
  }
}
