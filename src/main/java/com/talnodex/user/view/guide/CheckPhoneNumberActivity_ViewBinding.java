/*
 * Wires CheckPhoneNumberActivity to its layout. The constructor looks up each required view,
 * stores it in the activity's fields and sends clicks on five views to the activity's onClick, and
 * unbind undoes all of it. The binding keeps its own references to the five clickable views so
 * unbind can detach their listeners, including tv_back and bt_next, which have no field on the
 * activity. unbind may run once; a second call throws.
 */
package com.talnodex.user.view.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

public class CheckPhoneNumberActivity_ViewBinding<T extends CheckPhoneNumberActivity> implements Unbinder {
    /**
     * Non-null between construction and unbind; it is cleared last so that a repeated unbind can
     * be detected.
     */
    protected T target;

    private View viewBack;
    private View viewRequestVerifyCode;
    private View viewNext;
    private View viewImgVerifyCode;
    private View viewVerifyCode;

    @UiThread
    public CheckPhoneNumberActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted description if the layout lacks the id or the
        // view has another type.
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        target.etVerifyCode = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_verify_code, "field 'etVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, AppResources.IdRes.tv_request_verify_code, "field 'tvRequestVerifyCode' and method 'onClick'");
        target.tvRequestVerifyCode = Utils.castView(view, AppResources.IdRes.tv_request_verify_code, "field 'tvRequestVerifyCode'", TextView.class);
        viewRequestVerifyCode = view;
        // Rapid repeated clicks are debounced before being forwarded, so a quick double tap
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etImgVerifyCode = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_img_verify_code, "field 'etImgVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, AppResources.IdRes.iv_img_verify_code, "field 'ivImgVerifyCode' and method 'onClick'");
        target.ivImgVerifyCode = Utils.castView(view, AppResources.IdRes.iv_img_verify_code, "field 'ivImgVerifyCode'", ImageView.class);
        viewImgVerifyCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.IdRes.tv_verify_code, "field 'tvVerifyCode' and method 'onClick'");
        target.tvVerifyCode = Utils.castView(view, AppResources.IdRes.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
        viewVerifyCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.IdRes.tv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.IdRes.bt_next, "method 'onClick'");
        viewNext = view;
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
        // Guards against a second unbind after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPhoneNumber = null;
        target.etVerifyCode = null;
        target.tvRequestVerifyCode = null;
        target.etImgVerifyCode = null;
        target.ivImgVerifyCode = null;
        target.tvVerifyCode = null;

        // Removing each listener drops its captured reference to target, so the views no longer
        // hold the activity.
        viewRequestVerifyCode.setOnClickListener(null);
        viewRequestVerifyCode = null;
        viewImgVerifyCode.setOnClickListener(null);
        viewImgVerifyCode = null;
        viewVerifyCode.setOnClickListener(null);
        viewVerifyCode = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewNext.setOnClickListener(null);
        viewNext = null;

        this.target = null;
    }
}
