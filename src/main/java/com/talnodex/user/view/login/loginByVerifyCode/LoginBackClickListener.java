/*
 * Forwards clicks on the back view of LoginByVerifyCodeActivity to its onClick, after
 * ButterKnife's debouncing drops rapid repeat taps.
 */
package com.talnodex.user.view.login.loginByVerifyCode;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginBackClickListener extends DebouncingOnClickListener {
	final LoginByVerifyCodeActivity$$ViewBinder binder;
	final LoginByVerifyCodeActivity activity;
	LoginBackClickListener(LoginByVerifyCodeActivity$$ViewBinder binder,LoginByVerifyCodeActivity target){
		this.binder=binder;
		this.activity=target;
	}
	@Override
	public void doClick(View view) {
		// onClick finishes the activity for this id.
		activity.onClick(view);
	}

}
