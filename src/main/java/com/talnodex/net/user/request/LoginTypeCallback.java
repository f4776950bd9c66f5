/*
 * Listener for LoginTypeRequest. It mirrors LoginCallback, but success carries
 * AccountLoginResultData. Code "-4" goes to onMessage3 and "-5" goes to onWarning with resource
 * text, while code "2" uses the inherited onMessage.
 */
package com.talnodex.net.user.request;

import com.talnodex.net.DialogNetListener;
import com.talnodex.net.user.entity.AccountLoginResultData;
import com.talnodex.net.user.entity.EntCodeLoginData;

public abstract class LoginTypeCallback extends DialogNetListener {

    public abstract void onLoginSuccess(String message, AccountLoginResultData resultData);

    public abstract void onLoginFailure();

    public abstract void onMessage3(String message);

    public abstract void onTimeout();

    public abstract void onAccountInfo(EntCodeLoginData data);

    public abstract void onFirstLogin(EntCodeLoginData data);

    public abstract void onSecondLogin(EntCodeLoginData data);

    public abstract void onThirdLogin(EntCodeLoginData data);

    public abstract void onFourthLogin(EntCodeLoginData data);

    public abstract void onPrompt(String title, String msg);

    public abstract void onWarning(String warningContent);
}
