/*
 * Listener for LoginRequest, with one method per handled result code: onLoginSuccess for "0",
 * onMessage2 for "2", onLoginFailure for "3" and onTimeout for "4". onAccountInfo and the four
 * numbered login methods take "5" to "9", onWarning takes "-4", onPrompt takes "10" and onError
 * takes "-5".
 */
package com.talnodex.net.user.request;

import com.talnodex.net.DialogNetListener;
import com.talnodex.net.user.entity.EntCodeLoginData;
import com.talnodex.net.user.entity.LoginResultData;

public abstract class LoginCallback extends DialogNetListener {

    public abstract void onLoginSuccess(String message, LoginResultData resultData);

    public abstract void onLoginFailure();

    public abstract void onMessage2(String message);

    public abstract void onTimeout();

    public abstract void onAccountInfo(EntCodeLoginData data);

    public abstract void onFirstLogin(EntCodeLoginData data);

    public abstract void onSecondLogin(EntCodeLoginData data);

    public abstract void onThirdLogin(EntCodeLoginData data);

    public abstract void onFourthLogin(EntCodeLoginData data);

    public abstract void onPrompt(String title, String msg);

    public abstract void onWarning(String warningContent);

    public abstract void onError(String s);


}
