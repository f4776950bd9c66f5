package com.talnodex.im;

import com.talnodex.standin.server.StandInAccount;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;

/**
 * The app signed in (SignedInRule) with IM login ids, as the enterprise server gives every
 * account: the signed-in account is {@link #ME} and a colleague of the same enterprise,
 * {@link #COLLEAGUE}, comes to the IM contacts through the IM sync of the loading screen.
 * <p>
 * SignedInRule adds its account just before it signs in; the IM id is set on it as soon as it is
 * held, before the app's login request (the stand-in's accounts carry no IM id of their own).
 */
public class ImSignedInRule extends SignedInRule {

    public static final String ME = "me1";
    public static final String COLLEAGUE = "colleague1";
    public static final String COLLEAGUE_NAME = "Colleague";

    @Override
    protected void beforeApplication(final StandInServer server) {
        server.addAccount("13800000001", "x", ENT_CODE, COLLEAGUE_NAME).set("imLoginId", COLLEAGUE);
        Thread watcher = new Thread(new Runnable() {
            @Override
            public void run() {
                long end = System.currentTimeMillis() + 30000L;
                while (System.currentTimeMillis() < end) {
                    StandInAccount account = server.account(PHONE);
                    if (account != null) {
                        account.set("imLoginId", ME).set("imLoginPwd", "im-password");
                        return;
                    }
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "im-account-watcher");
        watcher.setDaemon(true);
        watcher.start();
    }
}
