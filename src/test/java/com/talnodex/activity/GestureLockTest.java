package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talnodex.config.ApiConfig;
import com.talnodex.splash.SplashActivity;
import com.talnodex.testing.SignedInRule;
import com.talnodex.userdefined.gesture.GesturePathView;
import com.talnodex.util.GesturePasswordUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The gesture lock at launch: with the lock on, the launcher asks for the pattern
 * (GestureVerifyActivity); the right one goes on to the main screen. Five wrong ones freeze the
 * check and offer "forgot", where the account's password (checked by the server's login) leads to
 * drawing a new pattern.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GestureLockTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    private final GesturePasswordUtil gesture = new GesturePasswordUtil();

    @Test
    public void launchAsksForThePatternAndTheRightOneOpensTheMainScreen() throws Exception {
        GestureVerifyActivity verify = launchToVerify();
        // The launch goes on as the launcher does: the loading page when the data needs a refresh.
        Class<? extends android.app.Activity> next = ApiConfig.needsRefresh() ? LoadingActivity.class
                : MainFragmentActivity.class;

        draw(verify, 1, 2, 3, 6);
        app.idle(300);

        assertTrue(verify.isFinishing());
        app.waitFor(next, 20);
        assertEquals(0, gesture.getFailedCount(app.app()));
    }

    @Test
    public void fiveWrongPatternsFreezeAndTheForgottenPathRedrawsAfterThePassword() throws Exception {
        GestureVerifyActivity verify = launchToVerify();
        for (int i = 0; i < 5; i++) {
            draw(verify, 1, 4, 7, 8);
            app.idle(1200);
        }

        assertFalse(verify.isFinishing());
        assertTrue(gesture.isGestureFrozen(app.app()));
        assertNotNull(ShadowDialog.getLatestDialog());
        draw(verify, 1, 2, 3, 6);
        app.idle(300);
        assertFalse("a frozen check takes no pattern", verify.isFinishing());

        SignedInRule.view(verify, "text_forget_gesture").performClick();
        Intent forgetIntent = app.waitFor(GestureForgetActivity.class, 20);
        assertEquals(10, forgetIntent.getIntExtra("GESTURE_PASSWORD_NEXT", -1));
        GestureForgetActivity forget = app.open(GestureForgetActivity.class, forgetIntent);
        int logins = app.server().calls("user/login.do").size();
        ((EditText) SignedInRule.view(forget, "password")).setText(SignedInRule.PASSWORD);
        SignedInRule.view(forget, "verify").performClick();
        Intent edit = app.waitFor(GestureEditActivity.class, 50);

        assertEquals(logins + 1, app.server().calls("user/login.do").size());
        assertTrue(app.server().calls("user/login.do").get(logins),
                app.server().calls("user/login.do").get(logins).contains("\"telPhone\":\"" + SignedInRule.PHONE + "\""));
        assertEquals(1, edit.getIntExtra("from", -1));
        assertEquals(10, edit.getIntExtra("GESTURE_PASSWORD_NEXT", -1));
    }

    @Test
    public void aWrongPasswordOnTheForgottenPathCanBeTypedAgain() throws Exception {
        GestureForgetActivity forget = app.open(GestureForgetActivity.class,
                new Intent().putExtra("GESTURE_PASSWORD_NEXT", 10));
        View verify = SignedInRule.view(forget, "verify");
        int logins = app.server().calls("user/login.do").size();
        ((EditText) SignedInRule.view(forget, "password")).setText("wrong1");
        verify.performClick();
        app.until(() -> app.server().calls("user/login.do").size() > logins && verify.isEnabled());

        assertTrue("verify can be tapped again", verify.isEnabled());
        ((EditText) SignedInRule.view(forget, "password")).setText(SignedInRule.PASSWORD);
        verify.performClick();
        assertEquals(10, app.waitFor(GestureEditActivity.class, 50).getIntExtra("GESTURE_PASSWORD_NEXT", -1));
    }

    /** Switches the lock on with pattern 1-2-3-6 and launches the app as the launcher icon does. */
    private GestureVerifyActivity launchToVerify() throws Exception {
        gesture.setGesturePassword(app.app(), "1236");
        gesture.setGesturePasswordStarted(app.app());
        gesture.setGestureEnabled(app.app(), true);
        while (app.nextStartedActivity() != null) {
            // drops what the sign-in started
        }
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Intent verifyIntent = app.waitFor(GestureVerifyActivity.class, 50);
        assertEquals(10, verifyIntent.getIntExtra("PARAM_INTENT_CODE", -1));
        return app.open(GestureVerifyActivity.class, verifyIntent);
    }

    /** Drags a finger over the nodes (1..9, row by row) of the verify screen's 3x3 grid. */
    private void draw(GestureVerifyActivity verify, int... nodes) {
        View path = ((ViewGroup) SignedInRule.view(verify, "gesture_container")).getChildAt(0);
        assertTrue(path instanceof GesturePathView);
        int cell = GesturePathView.getScreenSize(app.app())[0] / 3;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            float x = ((nodes[i] - 1) % 3) * cell + cell / 2f;
            float y = ((nodes[i] - 1) / 3) * cell + cell / 2f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            path.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, action, x, y, 0));
            if (i == nodes.length - 1) {
                path.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50 + 20, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
