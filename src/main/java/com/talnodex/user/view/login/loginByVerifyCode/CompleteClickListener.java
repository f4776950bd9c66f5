/*
 * Forwards clicks on the complete button of LoginByVerifyCodeActivity to its onClick, after
 * ButterKnife's debouncing drops rapid repeat taps.
 */
package com.talnodex.user.view.login.loginByVerifyCode;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CompleteClickListener extends DebouncingOnClickListener {
	final LoginByVerifyCodeActivity$$ViewBinder binder;
	final LoginByVerifyCodeActivity activity;
	CompleteClickListener(LoginByVerifyCodeActivity$$ViewBinder binder, LoginByVerifyCodeActivity target){
		this.binder=binder;
		this.activity=target;
	}
	@Override
	public void doClick(View view) {
		// onClick dispatches this click to the password submission.
		activity.onClick(view);
	}
}
