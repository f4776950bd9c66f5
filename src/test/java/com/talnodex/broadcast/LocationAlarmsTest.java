package com.talnodex.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.entity.PushMessage;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Location and battery alarms: while the main screen lives, switching network location off (the
 * system's providers-changed broadcast) puts one "location failed" system card (type 10003) in the
 * messages, and the system's low-battery broadcast one "battery low" card (type 10004), at most
 * one per five minutes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocationAlarmsTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void networkLocationOffGivesALocationFailedCard() throws Exception {
        LocationManager lm = (LocationManager) app.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        app.app().sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        app.until(() -> !cards(10003).isEmpty());

        assertEquals(1, cards(10003).size());
    }

    @Test
    public void batteryLowGivesOneCardPerFiveMinutes() throws Exception {
        app.app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        app.until(() -> !cards(10004).isEmpty());
        app.app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        app.idle(500);

        List<PushMessage> cards = cards(10004);
        assertEquals(1, cards.size());
        assertEquals("oa", cards.get(0).getMsgtype());
    }

    private static List<PushMessage> cards(int type) {
        List<PushMessage> found = new ArrayList<PushMessage>();
        for (PushMessage card : DatabaseManager.getSession().getCardDao().loadAll()) {
            if (card.getType() != null && card.getType() == type) {
                found.add(card);
            }
        }
        return found;
    }
}
