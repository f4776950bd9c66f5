/*
 * Wires RegisterAndApplyJoinEntActivity to its layout. The constructor looks up ten required views
 * into the activity's fields and forwards clicks on three views to its onClick, and unbind clears
 * every field and listener it set. Only the password toggle both fills a field and handles clicks.
 * tv_back and bt_apply_to_join are kept here only so their listeners can be detached. Calling
 * unbind twice throws.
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

public class RegisterAndApplyJoinEntActivity_ViewBinding<T extends RegisterAndApplyJoinEntActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind, which marks a repeated call.
     */
    protected T target;

    private View viewShowOrHidePassword;
    private View viewBack;
    private View viewApplyToJoin;

    @UiThread
    public RegisterAndApplyJoinEntActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted description if the layout lacks the id or the view has
        // another type, so the layout must provide all ten.
        target.ciEnterpriseIcon = Utils.findRequiredViewAsType(source, AppResources.IdRes.ci_enterprise_icon, "field 'ciEnterpriseIcon'", ImageView.class);
        target.tvEntName = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_ent_name, "field 'tvEntName'", TextView.class);
        target.tvManagerName = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_manager_name, "field 'tvManagerName'", TextView.class);
        target.tvEmployeeCount = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_employee_count, "field 'tvEmployeeCount'", TextView.class);
        target.tvEstablishDate = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_establish_date, "field 'tvEstablishDate'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_name, "field 'etName'", EditText.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, AppResources.IdRes.tv_phoneNumber, "field 'tvPhoneNumber'", TextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_password, "field 'etPassword'", EditText.class);
        // Found once as a plain view, then cast for the field and kept for listener removal.
        view = Utils.findRequiredView(source, AppResources.IdRes.iv_show_or_hide_password, "field 'ivShowOrHidePassword' and method 'onClick'");
        target.ivShowOrHidePassword = Utils.castView(view, AppResources.IdRes.iv_show_or_hide_password, "field 'ivShowOrHidePassword'", ImageView.class);
        viewShowOrHidePassword = view;
        // Clicks are debounced and then forwarded to the activity's single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etUserRemark = Utils.findRequiredViewAsType(source, AppResources.IdRes.et_user_remark, "field 'etUserRemark'", EditText.class);
        view = Utils.findRequiredView(source, AppResources.IdRes.tv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, AppResources.IdRes.bt_apply_to_join, "method 'onClick'");
        viewApplyToJoin = view;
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

        target.ciEnterpriseIcon = null;
        target.tvEntName = null;
        target.tvManagerName = null;
        target.tvEmployeeCount = null;
        target.tvEstablishDate = null;
        target.etName = null;
        target.tvPhoneNumber = null;
        target.etPassword = null;
        target.ivShowOrHidePassword = null;
        target.etUserRemark = null;

        // Detaching each listener releases its captured reference to target.
        viewShowOrHidePassword.setOnClickListener(null);
        viewShowOrHidePassword = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewApplyToJoin.setOnClickListener(null);
        viewApplyToJoin = null;

        this.target = null;
    }
}
