package com.talnodex.user.view.joinEnt;

import android.view.View;

import butterknife.ButterKnife;

import com.talnodex.waiqin.R;

/**
 * Binds views by id. findRequiredView fails when an id is absent, so the layout must contain all
 * nine ids.
 */
public class ApplyJoinEntActivity$$ViewBinder<T extends ApplyJoinEntActivity> implements ButterKnife.ViewBinder<T> {

        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
            target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
            // Back and apply each get their own listener instance, built with this binder and the
            // target.
            view.setOnClickListener(new ApplyJoinEntClickListener(this, target));
            target.ivEntIcon = finder.castView(finder.findRequiredView(source, R.id.iv_ent_icon, "field 'ivEntIcon'"), R.id.iv_ent_icon, "field 'ivEntIcon'");
            target.tvEntName = finder.castView(finder.findRequiredView(source, R.id.tv_ent_name, "field 'tvEntName'"), R.id.tv_ent_name, "field 'tvEntName'");
            target.tvManagerName = finder.castView(finder.findRequiredView(source, R.id.tv_manager_name, "field 'tvManagerName'"), R.id.tv_manager_name, "field 'tvManagerName'");
            target.tvEmployeeCount = finder.castView(finder.findRequiredView(source, R.id.tv_employee_count, "field 'tvEmployeeCount'"), R.id.tv_employee_count, "field 'tvEmployeeCount'");
            target.tvEstablishDate = finder.castView(finder.findRequiredView(source, R.id.tv_establish_date, "field 'tvEstablishDate'"), R.id.tv_establish_date, "field 'tvEstablishDate'");
            target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
            target.etUserRemark = finder.castView(finder.findRequiredView(source, R.id.et_user_remark, "field 'etUserRemark'"), R.id.et_user_remark, "field 'etUserRemark'");
            view = finder.findRequiredView(source, R.id.bt_apply_to_join, "field 'btApplyToJoin' and method 'onClick'");
            target.btApplyToJoin = finder.castView(view, R.id.bt_apply_to_join, "field 'btApplyToJoin'");
            view.setOnClickListener(new ApplyJoinEntDebounceListener(this, target));
        }

        /**
         * Clears every bound field so the activity no longer references its views. The click
         * listeners set in bind are left on the views.
         */
        @Override public void unbind(T target) {
            target.tvBack = null;
            target.ivEntIcon = null;
            target.tvEntName = null;
            target.tvManagerName = null;
            target.tvEmployeeCount = null;
            target.tvEstablishDate = null;
            target.etName = null;
            target.etUserRemark = null;
            target.btApplyToJoin = null;
        }
    }
