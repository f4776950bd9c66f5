/*
 * Listener for EntCodeInfoRequest: onEntCodeInfo for code "0", onNotFound for "4" and onFailure
 * for "-2". Other codes call none of them.
 */
package com.talnodex.net.user.request;

import com.talnodex.net.DialogNetListener;
import com.talnodex.net.user.entity.GetEntCodeInfoResultData;

public abstract class EntCodeInfoCallback extends DialogNetListener {

	public abstract void onEntCodeInfo(GetEntCodeInfoResultData resultData);

	public abstract void onNotFound();

	public abstract void onFailure();

}
