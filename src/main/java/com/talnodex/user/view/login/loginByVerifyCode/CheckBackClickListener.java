/*
 * Forwards clicks on the back view of CheckVerifyCodeActivity to its onClick, after ButterKnife's
 * debouncing drops rapid repeat taps.
 */
package com.talnodex.user.view.login.loginByVerifyCode;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CheckBackClickListener extends DebouncingOnClickListener {
	final CheckVerifyCodeActivity_ViewBinding binder;
	final CheckVerifyCodeActivity activity;
	CheckBackClickListener(CheckVerifyCodeActivity_ViewBinding binder,CheckVerifyCodeActivity target){
		this.binder=binder;
		this.activity=target;
	}
	@Override
	public void doClick(View view) {
		// Dispatch happens by view id inside onClick, so this forwarder needs no logic of its own.
		activity.onClick(view);
	}

}
