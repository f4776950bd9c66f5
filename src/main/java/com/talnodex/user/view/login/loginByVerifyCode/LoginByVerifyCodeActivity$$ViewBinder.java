/*
 * Wires LoginByVerifyCodeActivity's views by hand. It looks up the password field and the
 * visibility icon and stores them on the target. It then attaches debouncing listeners that
 * forward clicks on the icon, the back view and the complete button to the activity's onClick.
 */
package com.talnodex.user.view.login.loginByVerifyCode;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.talnodex.waiqin.R;

public class LoginByVerifyCodeActivity$$ViewBinder<T extends LoginByVerifyCodeActivity>
		implements ViewBinder<T> {
	@Override
	public void bind(final Finder finder, final T target, Object source) {

		View view;
		target.etPassword = finder.castView(
				(View) finder.findRequiredView(source, R.id.et_password,
						"field 'etPassword'"), R.id.et_password,
				"field 'etPassword'");
		// findRequiredView fails with the given description if an id is missing from the layout,
		// so the layout must contain all four ids.
		view = (View) finder.findRequiredView(source,
				R.id.iv_show_or_hide_password,
				"field 'ivShowOrHidePassword' and method 'onClick'");
		target.ivShowOrHidePassword = finder.castView(view,
				R.id.iv_show_or_hide_password, "field 'ivShowOrHidePassword'");
		// The same view object gets both the field and the listener, so the icon toggles through
		// onClick.
		view.setOnClickListener(new PasswordToggleClickListener(this,target));
		view = (View) finder.findRequiredView(source, R.id.tv_back,
				"method 'onClick'");
		view.setOnClickListener(new LoginBackClickListener(this,target));
		view = (View) finder.findRequiredView(source, R.id.bt_complete,
				"method 'onClick'");
		view.setOnClickListener(new CompleteClickListener(this,target));
	}

	@Override
	public void unbind(T target) {

		// Only the two fields are cleared; the click listeners stay attached to their views.
		target.etPassword = null;
		target.ivShowOrHidePassword = null;
	}
}
