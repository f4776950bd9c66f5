/*
 * Forwards clicks on the request-code view of CheckVerifyCodeActivity to its onClick, after
 * ButterKnife's debouncing drops rapid repeat taps.
 */
package com.talnodex.user.view.login.loginByVerifyCode;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CheckRequestVerifyCodeListener extends DebouncingOnClickListener {
	final CheckVerifyCodeActivity_ViewBinding binder;
	final CheckVerifyCodeActivity activity;
	CheckRequestVerifyCodeListener(CheckVerifyCodeActivity_ViewBinding binder,CheckVerifyCodeActivity target){
		this.binder=binder;
		this.activity=target;
	}
	@Override
	public void doClick(View view) {
		// onClick picks the request branch from the view id.
		activity.onClick(view);
	}

}
