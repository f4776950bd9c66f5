package com.talnodex.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnodex.mgm.AppResources;

/**
 * Three views route their clicks to the same target.onClick, which has to tell them apart by view
 * id.
 */
public class ContactReinviteActivity_ViewBinding<T extends ContactReinviteActivity> implements Unbinder {
    protected T target;

    private View topLeftTextView;
    private View topRightTextView;
    private View selectDeptView;

    @UiThread
    public ContactReinviteActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The field and the listener share one looked-up view, so the field is cast from
        // topRightTextView rather than found again.
        topRightTextView = Utils.findRequiredView(source, AppResources.IdRes.top_right_text, "field 'topRightText' and method 'onClick'");
        target.topRightText = Utils.castView(topRightTextView, AppResources.IdRes.top_right_text, "field 'topRightText'", TextView.class);
        topRightTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.topActivityName = Utils.findRequiredViewAsType(source, AppResources.IdRes.top_activity_name, "field 'topActivityName'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_name, "field 'etName'", EditText.class);
        target.tvTel = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_tel, "field 'tvTel'", TextView.class);
        selectDeptView = Utils.findRequiredView(source, AppResources.IdRes.btn_select_dept, "field 'btnSelectDept' and method 'onClick'");
        target.btnSelectDept = Utils.castView(selectDeptView, AppResources.IdRes.btn_select_dept, "field 'btnSelectDept'", Button.class);
        selectDeptView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etPos = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_pos, "field 'etPos'", EditText.class);
        // Top-left is bound only for its click; no field on the target holds it.
        topLeftTextView = Utils.findRequiredView(source, AppResources.IdRes.top_left_text, "method 'onClick'");
        topLeftTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind(); target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topRightText = null;
        target.topActivityName = null;
        target.etName = null;
        target.tvTel = null;
        target.btnSelectDept = null;
        target.etPos = null;

        topRightTextView.setOnClickListener(null);
        topRightTextView = null;
        selectDeptView.setOnClickListener(null);
        selectDeptView = null;
        topLeftTextView.setOnClickListener(null);
        topLeftTextView = null;

        this.target = null;
    }
}
