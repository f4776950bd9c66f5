/*
 * Forwards clicks on the password visibility icon of LoginByVerifyCodeActivity to its onClick,
 * after ButterKnife's debouncing drops rapid repeat taps.
 */
package com.talnodex.user.view.login.loginByVerifyCode;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PasswordToggleClickListener extends DebouncingOnClickListener {
	final LoginByVerifyCodeActivity$$ViewBinder binder;
	final LoginByVerifyCodeActivity activity;
	PasswordToggleClickListener(LoginByVerifyCodeActivity$$ViewBinder binder,LoginByVerifyCodeActivity target){
		this.binder=binder;
		this.activity=target;
	}
	@Override
	public void doClick(View view) {
		// onClick toggles password visibility for this id.
		activity.onClick(view);
	}

}
