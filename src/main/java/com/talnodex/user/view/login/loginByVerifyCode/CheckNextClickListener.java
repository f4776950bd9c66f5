/*
 * Forwards clicks on the next button of CheckVerifyCodeActivity to its onClick, after
 * ButterKnife's debouncing drops rapid repeat taps.
 */
package com.talnodex.user.view.login.loginByVerifyCode;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CheckNextClickListener extends DebouncingOnClickListener {
	final CheckVerifyCodeActivity_ViewBinding binder;
	final CheckVerifyCodeActivity activity;
	CheckNextClickListener(CheckVerifyCodeActivity_ViewBinding binder, CheckVerifyCodeActivity target){
		this.binder=binder;
		this.activity=target;
	}
	@Override
	public void doClick(View view) {
		// onClick picks the code-submit branch from the view id.
		activity.onClick(view);
	}

}
