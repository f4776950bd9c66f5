package com.talnodex.activity;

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

import com.talnodex.mgm.AppResources;

/**
 * Each of the three clickable views calls a different handler: backBtnClick2, backBtnClick1 and
 * verify.
 */
public class GestureForgetActivity_ViewBinding<T extends GestureForgetActivity> implements Unbinder {
    protected T target;

    private View leftBackView;
    private View topLeftBtnView;
    private View verifyView;

    @UiThread
    public GestureForgetActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.activityName = Utils.findRequiredViewAsType(source, AppResources.IdRes.top_activity_name, "field 'activityName'", TextView.class);
        leftBackView = Utils.findRequiredView(source, AppResources.IdRes.top_activity_call_back, "field 'leftBack' and method 'backBtnClick2'");
        target.leftBack = Utils.castView(leftBackView, AppResources.IdRes.top_activity_call_back, "field 'leftBack'", TextView.class);
        leftBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.backBtnClick2(p0);
            }
        });
        topLeftBtnView = Utils.findRequiredView(source, AppResources.IdRes.top_left_Btn, "field 'topLeftBtn' and method 'backBtnClick1'");
        target.topLeftBtn = Utils.castView(topLeftBtnView, AppResources.IdRes.top_left_Btn, "field 'topLeftBtn'", ImageView.class);
        topLeftBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.backBtnClick1(p0);
            }
        });
        target.topRightBtn = Utils.findRequiredViewAsType(source, AppResources.IdRes.top_right_btn, "field 'topRightBtn'", Button.class);
        target.password = Utils.findRequiredViewAsType(source, AppResources.IdRes.password, "field 'password'", EditText.class);
        // The field and the method are both named verify; the cast result goes to the field and
        // the click calls the method.
        verifyView = Utils.findRequiredView(source, AppResources.IdRes.verify, "field 'verify' and method 'verify'");
        target.verify = Utils.castView(verifyView, AppResources.IdRes.verify, "field 'verify'", Button.class);
        verifyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.verify(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws if bindings were already cleared by an earlier unbind().
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.activityName = null;
        target.leftBack = null;
        target.topLeftBtn = null;
        target.topRightBtn = null;
        target.password = null;
        target.verify = null;

        leftBackView.setOnClickListener(null);
        leftBackView = null;
        topLeftBtnView.setOnClickListener(null);
        topLeftBtnView = null;
        verifyView.setOnClickListener(null);
        verifyView = null;

        this.target = null;
    }
}
