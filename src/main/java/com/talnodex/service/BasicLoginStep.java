package com.talnodex.service;

import com.talnodex.application.SOSApplication;
import com.talnodex.user.navigation.UserPageNavigator;

/**
 * Dialog callback of LoginService when the enterprise code's state is abnormal (result 6): it
 * opens the application status page for the phone number and enterprise code of the answer.
 */
class BasicLoginStep implements LoginCallback {

	final LoginService service;

	final String phoneNumber;

	final String entCode;

	BasicLoginStep(LoginService service, String phoneNumber, String entCode) {
		this.service = service;
		this.phoneNumber = phoneNumber;
		this.entCode = entCode;
	}

	@Override
	public void invoke() {
		UserPageNavigator.openApplyStatusFromContext(
				SOSApplication.getAppContext(), phoneNumber, entCode);
	}

}
