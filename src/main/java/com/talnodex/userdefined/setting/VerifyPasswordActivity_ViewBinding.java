/*
 * Wires a VerifyPasswordActivity to its layout. Required views are found under the source view and
 * assigned to the activity's fields, and three of them get debounced click listeners that forward
 * to its handlers. Those three views are kept here so unbind can remove their listeners before
 * nulling the activity's fields and its own target.
 */
package com.talnodex.userdefined.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.R;

public class VerifyPasswordActivity_ViewBinding<T extends VerifyPasswordActivity> implements Unbinder {
   protected T target;
   private View viewCallBack;
   private View viewTopLeftBtn;
   private View viewNextStep;

   /**
    * A missing id makes the lookup throw, naming the quoted field and method, so a layout without
    * one of these views fails at bind time.
    */
   @UiThread
   public VerifyPasswordActivity_ViewBinding(final T target, View source) {
      this.target = target;
      target.activityName = Utils.findRequiredViewAsType(source, R.id.top_activity_name, "field 'activityName'", TextView.class);
      // Both back controls are bound as fields as well as click targets. Each is found once and
      // then cast, so the activity reaches the same view instance that carries the listener.
      View view = Utils.findRequiredView(source, R.id.top_activity_call_back, "field 'leftBack' and method 'backBtnClick2'");
      target.leftBack = Utils.castView(view, R.id.top_activity_call_back, "field 'leftBack'", TextView.class);
      this.viewCallBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.backBtnClick2(clickedView);
         }
      });
      view = Utils.findRequiredView(source, R.id.top_left_Btn, "field 'topLeftBtn' and method 'backBtnClick1'");
      target.topLeftBtn = Utils.castView(view, R.id.top_left_Btn, "field 'topLeftBtn'", ImageView.class);
      this.viewTopLeftBtn = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.backBtnClick1(clickedView);
         }
      });
      target.topRightBtn = Utils.findRequiredViewAsType(source, R.id.top_right_btn, "field 'topRightBtn'", Button.class);
      target.oldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", EditText.class);
      view = Utils.findRequiredView(source, R.id.splash_next, "field 'nextStepBtn' and method 'nextBtnClick'");
      target.nextStepBtn = Utils.castView(view, R.id.splash_next, "field 'nextStepBtn'", Button.class);
      this.viewNextStep = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.nextBtnClick(clickedView);
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      // Because target is nulled last, a second unbind throws rather than dereferencing views that
      // were already cleared.
      T target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.activityName = null;
         target.leftBack = null;
         target.topLeftBtn = null;
         target.topRightBtn = null;
         target.oldPassword = null;
         target.nextStepBtn = null;
         // The listeners are removed so these views no longer call back into the activity.
         this.viewCallBack.setOnClickListener(null);
         this.viewCallBack = null;
         this.viewTopLeftBtn.setOnClickListener(null);
         this.viewTopLeftBtn = null;
         this.viewNextStep.setOnClickListener(null);
         this.viewNextStep = null;
         this.target = null;
      }
   }
}
