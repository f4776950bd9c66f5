package com.talnodex.service;

import com.talnodex.application.SOSApplication;
import com.talnodex.user.navigation.UserPageNavigator;

/**
 * Callback that opens the enterprise code input page with the given account,
 * password and company code.
 */
class AccountLoginCallback implements LoginCallback {

	final LoginService service;

	final String account;

	final String password;

	final String companyCode;

	AccountLoginCallback(LoginService service, String account, String password,
			String companyCode) {
		super();
		this.service = service;
		this.account = account;
		this.password = password;
		this.companyCode = companyCode;
	}

	/**
	 * The service field is kept but never read here; navigation always uses the application
	 * context, so this callback works even after the service stops.
	 */
	@Override
	public void invoke() {
		UserPageNavigator.openInputEntCodeFromContext(
				SOSApplication.getAppContext(), account, password, companyCode);
	}

}
