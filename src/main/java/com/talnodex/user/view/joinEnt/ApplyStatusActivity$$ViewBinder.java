package com.talnodex.user.view.joinEnt;

import android.view.View;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

/**
 * Binds twelve fields by id; any id missing from the layout makes bind fail.
 */
public class ApplyStatusActivity$$ViewBinder<T extends ApplyStatusActivity> implements ButterKnife.ViewBinder<T> {

        @Override
        public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            target.ciEnterpriseIcon = finder.castView(finder.findRequiredView(source, R.id.ci_enterprise_icon, "field 'ciEnterpriseIcon'"), R.id.ci_enterprise_icon, "field 'ciEnterpriseIcon'");
            target.tvEnterpriseName = finder.castView(finder.findRequiredView(source, R.id.tv_ent_name, "field 'tvEnterpriseName'"), R.id.tv_ent_name, "field 'tvEnterpriseName'");
            target.tvManagerName = finder.castView(finder.findRequiredView(source, R.id.tv_manager_name, "field 'tvManagerName'"), R.id.tv_manager_name, "field 'tvManagerName'");
            target.tvEmployeeCount = finder.castView(finder.findRequiredView(source, R.id.tv_employee_count, "field 'tvEmployeeCount'"), R.id.tv_employee_count, "field 'tvEmployeeCount'");
            target.tvEstablishDate = finder.castView(finder.findRequiredView(source, R.id.tv_establish_date, "field 'tvEstablishDate'"), R.id.tv_establish_date, "field 'tvEstablishDate'");
            target.tvApplyStatus = finder.castView(finder.findRequiredView(source, R.id.tv_apply_status, "field 'tvApplyStatus'"), R.id.tv_apply_status, "field 'tvApplyStatus'");
            View view;
            view = finder.findRequiredView(source, R.id.tv_remind_again, "field 'tvRemindAgain' and method 'onClick'");
            target.tvRemindAgain = finder.castView(view, R.id.tv_remind_again, "field 'tvRemindAgain'");
            // Remind, refresh and cancel each get a distinct listener class, all built with this
            // binder and the target.
            view.setOnClickListener(new ApplyStatusFirstClickListener(this, target));
            view = finder.findRequiredView(source, R.id.bt_refresh_or_apply, "field 'btRefreshOrApply' and method 'onClick'");
            target.btRefreshOrApply = finder.castView(view, R.id.bt_refresh_or_apply, "field 'btRefreshOrApply'");
            view.setOnClickListener(new ApplyStatusSecondClickListener(this, target));
            view = finder.findRequiredView(source, R.id.bt_cancel_apply, "field 'btCancelApply' and method 'onClick'");
            target.btCancelApply = finder.castView(view, R.id.bt_cancel_apply, "field 'btCancelApply'");
            view.setOnClickListener(new ApplyStatusThirdClickListener(this, target));
            target.rlApplyStatus = finder.castView(finder.findRequiredView(source, R.id.rl_apply_status, "field 'rlApplyStatus'"), R.id.rl_apply_status, "field 'rlApplyStatus'");
            target.llRejectInfo = finder.castView(finder.findRequiredView(source, R.id.ll_reject_info, "field 'llRejectInfo'"), R.id.ll_reject_info, "field 'llRejectInfo'");
            target.tvRejectReason = finder.castView(finder.findRequiredView(source, R.id.tv_reject_reason, "field 'tvRejectReason'"), R.id.tv_reject_reason, "field 'tvRejectReason'");
            // Back is bound only for its click and stores no field, so unbind has nothing to clear
            // for it.
            view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
            view.setOnClickListener(new ApplyStatusFourthClickListener(this, target));
        }

        /**
         * Nulls every stored view field. The listeners attached in bind stay on their views.
         */
        @Override
        public void unbind(T target) {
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
        }
    }
