package com.talnodex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

/**
 * Binds the activity's view fields and click handlers from source; unbind() reverses every
 * assignment made here.
 */
public class ContactInfoActivity_ViewBinding<T extends ContactInfoActivity> implements Unbinder {
    protected T target;

    private View rightTextView;

    @UiThread
    public ContactInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mMessageIcon = Utils.findRequiredViewAsType(source, AppResources.IdRes.iv_message, "field 'mMessageIcon'", TextView.class);
        target.mPlanWorkIcon = Utils.findRequiredViewAsType(source, AppResources.IdRes.plan_work, "field 'mPlanWorkIcon'", TextView.class);
        // One lookup serves both the mRightText field and the click handler, so the same view is
        // cast and listened to.
        rightTextView = Utils.findRequiredView(source, AppResources.IdRes.top_right_text, "field 'mRightText' and method 'handleEditUserInfo'");
        target.mRightText = Utils.castView(rightTextView, AppResources.IdRes.top_right_text, "field 'mRightText'", TextView.class);
        ((View)rightTextView).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.handleEditUserInfo(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() call throws here, because target is set to null at the end of the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMessageIcon = null;
        target.mPlanWorkIcon = null;
        target.mRightText = null;

        ((View)rightTextView).setOnClickListener(null);
        rightTextView = null;
        this.target = null;
    }
}
