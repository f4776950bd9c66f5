package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Service expired: the sign-in answers an enterprise whose service ended yesterday; a few seconds
 * after the main screen shows, it opens ServerExpireActivity, whose "open" button offers to call
 * sales and, confirmed, dials the contact number.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ServiceExpiredTest {

    /** The signed-in account's login answer carries an endTime one day in the past. */
    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeApplication(final StandInServer server) {
            final long yesterday = System.currentTimeMillis() - 24L * 3600 * 1000;
            Thread watcher = new Thread(new Runnable() {
                @Override
                public void run() {
                    long end = System.currentTimeMillis() + 30000L;
                    while (System.currentTimeMillis() < end) {
                        StandInAccount account = server.account(PHONE);
                        if (account != null) {
                            account.set("endTime", yesterday);
                            return;
                        }
                        try {
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }, "expiry-watcher");
            watcher.setDaemon(true);
            watcher.start();
        }
    };

    @Test
    public void expiredServiceOpensTheExpiryScreenThatDialsSales() throws Exception {
        Intent next = app.waitFor(ServerExpireActivity.class, 60);
        assertEquals(StringResources.getString(R.string.nindeqiyedangqianshishiyongqi),
                next.getCharSequenceExtra("CONTENT").toString());
        ServerExpireActivity expired = app.open(ServerExpireActivity.class, next);
        assertEquals(StringResources.getString(R.string.wenxintishi),
                ((TextView) SignedInRule.view(expired, "title")).getText().toString());

        SignedInRule.view(expired, "open").performClick();
        app.idle(200);
        DialogFragment dialog = (DialogFragment) expired.getSupportFragmentManager()
                .findFragmentByTag("CallConfirmDialog");
        assertNotNull("the call dialog shows", dialog);
        dialog.getDialog().findViewById(R.id.btnDetermin).performClick();
        Intent dial = app.nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + expired.getString(R.string.contact_us_number), dial.getDataString());

        SignedInRule.view(expired, "btn_close").performClick();
        assertTrue(expired.isFinishing());
    }
}
