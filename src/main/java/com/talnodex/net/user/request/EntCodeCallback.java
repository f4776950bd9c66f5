/*
 * Plain callback, not a NetListener, that EntCodeInfoRequest drives from the state of the first
 * examine record: onNone, onUserFound or one of the three step methods.
 */
package com.talnodex.net.user.request;

import com.talnodex.net.user.entity.LoginResultData;

public abstract class EntCodeCallback {

	public abstract void onNone();

	public abstract void onFirstStep(String topText);

	public abstract void onUserFound(LoginResultData userInfo);

	public abstract void onSecondStep(String topText);

	public abstract void onThirdStep(String topText);

}
