package com.talnodex.userdefined.setting;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.talnodex.StringResources;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * Checking the password before a reset: the fifth wrong password locks the check, and then even
 * the right one is not sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PasswordLockoutTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void fiveWrongPasswordsLockTheCheck() throws Exception {
        VerifyPasswordActivity verify = app.open(VerifyPasswordActivity.class);
        for (int i = 0; i < 5; i++) {
            check(verify, "nope123");
        }
        assertEquals(5, app.server().calls("user/checkPassword.do").size());
        assertEquals(StringResources.getString(R.string.ninshurumimacuowucishuyi), ShadowToast.getTextOfLatestToast());

        check(verify, SignedInRule.PASSWORD);
        assertEquals(5, app.server().calls("user/checkPassword.do").size());
        assertEquals(StringResources.getString(R.string.mimacuowucishuyida5ci), ShadowToast.getTextOfLatestToast());
    }

    private void check(VerifyPasswordActivity verify, String password) throws Exception {
        ((EditText) SignedInRule.view(verify, "old_password")).setText(password);
        SignedInRule.view(verify, "splash_next").performClick();
        app.idle(600);
    }
}
