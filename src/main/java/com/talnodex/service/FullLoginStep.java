package com.talnodex.service;

import com.talnodex.application.SOSApplication;
import com.talnodex.user.navigation.UserPageNavigator;

/**
 * Dialog callback of LoginService when the user has not applied to join an enterprise (result 5): it opens the enterprise code input page for the
 * stored user's uid, phone number and name.
 */
class FullLoginStep implements LoginCallback {

	final LoginService service;

	final String uid;

	final String phoneNumber;

	final String name;

	FullLoginStep(LoginService service, String uid, String phoneNumber, String name) {
		this.service = service;
		this.uid = uid;
		this.phoneNumber = phoneNumber;
		this.name = name;
	}

	@Override
	public void invoke() {
		UserPageNavigator.openInputEntCodeFromContext(
				SOSApplication.getAppContext(), uid, phoneNumber, name);
	}

}
