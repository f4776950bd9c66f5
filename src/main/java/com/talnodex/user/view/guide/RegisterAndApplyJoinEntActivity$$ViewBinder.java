/*
 * Implements ButterKnife's ViewBinder for RegisterAndApplyJoinEntActivity. bind looks up each
 * required view in the source, casts it into the matching activity field and attaches click
 * listeners. unbind clears the fields again. The text passed with each lookup names the field or
 * method and appears in the error raised for a missing or mistyped view. Fields are null until
 * bind has run.
 */
package com.talnodex.user.view.guide;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

public class RegisterAndApplyJoinEntActivity$$ViewBinder<T extends com.talnodex.user.view.guide.RegisterAndApplyJoinEntActivity>
		implements ViewBinder<T> {
	@Override
	public void bind(final Finder finder, final T target, Object source) {
		View view;
		// Each field takes two steps: findRequiredView fails when the id is absent, and castView
		// fails when the view does not fit the field's declared type.
		view = finder.findRequiredView(source, R.id.ci_enterprise_icon, "field 'ciEnterpriseIcon'");
		target.ciEnterpriseIcon = finder.castView(view, R.id.ci_enterprise_icon, "field 'ciEnterpriseIcon'");
		view = finder.findRequiredView(source, R.id.tv_ent_name, "field 'tvEntName'");
		target.tvEntName = finder.castView(view, R.id.tv_ent_name, "field 'tvEntName'");
		view = finder.findRequiredView(source, R.id.tv_manager_name, "field 'tvManagerName'");
		target.tvManagerName = finder.castView(view, R.id.tv_manager_name, "field 'tvManagerName'");
		view = finder.findRequiredView(source, R.id.tv_employee_count, "field 'tvEmployeeCount'");
		target.tvEmployeeCount = finder.castView(view, R.id.tv_employee_count, "field 'tvEmployeeCount'");
		view = finder.findRequiredView(source, R.id.tv_establish_date, "field 'tvEstablishDate'");
		target.tvEstablishDate = finder.castView(view, R.id.tv_establish_date, "field 'tvEstablishDate'");
		view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
		target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
		view = finder.findRequiredView(source, R.id.tv_phoneNumber, "field 'tvPhoneNumber'");
		target.tvPhoneNumber = finder.castView(view, R.id.tv_phoneNumber, "field 'tvPhoneNumber'");
		view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
		target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
		// This view is both a field and a click target, so its description names both.
		view = finder.findRequiredView(source, R.id.iv_show_or_hide_password, "field 'ivShowOrHidePassword' and method 'onClick'");
		target.ivShowOrHidePassword = finder.castView(view, R.id.iv_show_or_hide_password, "field 'ivShowOrHidePassword'");
		// Receives this binder and the target; a click reaches the activity's onClick, which
		// toggles password visibility.
		view.setOnClickListener(new PasswordToggleClickListener(this, target));
		view = finder.findRequiredView(source, R.id.et_user_remark, "field 'etUserRemark'");
		target.etUserRemark = finder.castView(view, R.id.et_user_remark, "field 'etUserRemark'");
		// The back and apply views are not kept in fields; they only get listeners, so unbind has
		// nothing to clear for them.
		view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
		view.setOnClickListener(new RegisterAndApplyBackClickListener(this, target));
		view = finder.findRequiredView(source, R.id.bt_apply_to_join, "method 'onClick'");
		view.setOnClickListener(new ApplyToJoinClickListener(this, target));
	}

	@Override
	public void unbind(T target) {
		// Nulls the ten fields set in bind; the click listeners stay attached to their views.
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
	}
}
