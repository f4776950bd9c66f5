package com.talnodex.user.view.joinEnt;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.LinearLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnodex.waiqin.R;

/**
 * Binds twelve fields by id; any id missing from the layout makes bind fail.
 */
public class ApplyStatusActivity_ViewBinding<T extends ApplyStatusActivity> implements Unbinder {
        protected T target;


        public ApplyStatusActivity_ViewBinding(final T target, View source) {
            this.target = target;
            target.ciEnterpriseIcon = Utils.castView(Utils.findRequiredView(source, R.id.ci_enterprise_icon, "field 'ciEnterpriseIcon'"), R.id.ci_enterprise_icon, "field 'ciEnterpriseIcon'", ImageView.class);
            target.tvEnterpriseName = Utils.castView(Utils.findRequiredView(source, R.id.tv_ent_name, "field 'tvEnterpriseName'"), R.id.tv_ent_name, "field 'tvEnterpriseName'", TextView.class);
            target.tvManagerName = Utils.castView(Utils.findRequiredView(source, R.id.tv_manager_name, "field 'tvManagerName'"), R.id.tv_manager_name, "field 'tvManagerName'", TextView.class);
            target.tvEmployeeCount = Utils.castView(Utils.findRequiredView(source, R.id.tv_employee_count, "field 'tvEmployeeCount'"), R.id.tv_employee_count, "field 'tvEmployeeCount'", TextView.class);
            target.tvEstablishDate = Utils.castView(Utils.findRequiredView(source, R.id.tv_establish_date, "field 'tvEstablishDate'"), R.id.tv_establish_date, "field 'tvEstablishDate'", TextView.class);
            target.tvApplyStatus = Utils.castView(Utils.findRequiredView(source, R.id.tv_apply_status, "field 'tvApplyStatus'"), R.id.tv_apply_status, "field 'tvApplyStatus'", TextView.class);
            View view;
            view = Utils.findRequiredView(source, R.id.tv_remind_again, "field 'tvRemindAgain' and method 'onClick'");
            target.tvRemindAgain = Utils.castView(view, R.id.tv_remind_again, "field 'tvRemindAgain'", TextView.class);
            // Remind, refresh and cancel each get a distinct listener class, all built with this
            // binder and the target.
            view.setOnClickListener(new ApplyStatusRemindAgainClickListener(this, target));
            view = Utils.findRequiredView(source, R.id.bt_refresh_or_apply, "field 'btRefreshOrApply' and method 'onClick'");
            target.btRefreshOrApply = Utils.castView(view, R.id.bt_refresh_or_apply, "field 'btRefreshOrApply'", Button.class);
            view.setOnClickListener(new ApplyStatusRefreshOrApplyClickListener(this, target));
            view = Utils.findRequiredView(source, R.id.bt_cancel_apply, "field 'btCancelApply' and method 'onClick'");
            target.btCancelApply = Utils.castView(view, R.id.bt_cancel_apply, "field 'btCancelApply'", Button.class);
            view.setOnClickListener(new ApplyStatusCancelApplyClickListener(this, target));
            target.rlApplyStatus = Utils.castView(Utils.findRequiredView(source, R.id.rl_apply_status, "field 'rlApplyStatus'"), R.id.rl_apply_status, "field 'rlApplyStatus'", RelativeLayout.class);
            target.llRejectInfo = Utils.castView(Utils.findRequiredView(source, R.id.ll_reject_info, "field 'llRejectInfo'"), R.id.ll_reject_info, "field 'llRejectInfo'", LinearLayout.class);
            target.tvRejectReason = Utils.castView(Utils.findRequiredView(source, R.id.tv_reject_reason, "field 'tvRejectReason'"), R.id.tv_reject_reason, "field 'tvRejectReason'", TextView.class);
            // Back is bound only for its click and stores no field, so unbind has nothing to clear
            // for it.
            view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
            view.setOnClickListener(new ApplyStatusBackClickListener(this, target));
        }

        /**
         * Nulls every stored view field. The listeners attached in bind stay on their views.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.ciEnterpriseIcon = null;
            target.tvEnterpriseName = null;
            target.tvManagerName = null;
            target.tvEmployeeCount = null;
            target.tvEstablishDate = null;
            target.tvApplyStatus = null;
            target.tvRemindAgain = null;
            target.btRefreshOrApply = null;
            target.btCancelApply = null;
            target.rlApplyStatus = null;
            target.llRejectInfo = null;
            target.tvRejectReason = null;

            this.target = null;
        }
    }
