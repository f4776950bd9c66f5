package com.talnodex.im.smartmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnodex.activity.IMSecActivity;
import com.talnodex.activity.IMWorkMessageActivity;
import com.talnodex.activity.IMWorkMsgSetActivity;
import com.talnodex.standin.server.CoreRoutes;
import com.talnodex.util.AppPreferences;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.utils.CardManager;
import com.talnodex.location.attendance.AttendanceManageActivity;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.userdefined.notice.NoticeDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Work and secretary messages: the cards pushed to the user ("oa" cards, as the IM command 309
 * hands them to CardManager) go to the work message screen when their action marks them as work
 * ("01") and to the secretary screen when it marks them as secretary ("10"); each screen lists
 * only its own, and tapping a listed card opens what it names. The work screen's settings mute work
 * messages and upload the setting.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SmartMessagesTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void workScreenListsPushedWorkCardsAndOpensThem() throws Exception {
        CardManager.processCardAsync(card("work-1", "01", 5, "notice-9"));
        CardManager.processCardAsync(card("sec-1", "10", 10001, "att-1"));
        app.idle(1000);

        IMWorkMessageActivity screen = app.open(IMWorkMessageActivity.class);
        app.idle(1500);
        ListView list = (ListView) SignedInRule.view(screen, "publize_list_ptr");
        assertEquals("only the work card is listed", 1, list.getAdapter().getCount());
        tapCard(list);

        Intent next = next(NoticeDetailActivity.class);
        assertNotNull("the notice is opened", next);
        assertEquals("notice-9", next.getStringExtra("detailId"));
    }

    @Test
    public void secretaryScreenListsPushedSecretaryCardsAndOpensThem() throws Exception {
        CardManager.processCardAsync(card("work-1", "01", 5, "notice-9"));
        CardManager.processCardAsync(card("sec-1", "10", 10001, "att-1"));
        app.idle(1000);

        IMSecActivity screen = app.open(IMSecActivity.class);
        app.idle(1500);
        ListView list = (ListView) SignedInRule.view(screen, "sec_item_list");
        assertEquals("only the secretary card is listed", 1, list.getAdapter().getCount());
        tapCard(list);

        Intent next = next(AttendanceManageActivity.class);
        assertNotNull("the attendance screen is opened", next);
        assertEquals("sec-1", next.getStringExtra("cardCode"));
    }

    @Test
    public void aSecretaryCardPushedWhileTheScreenIsOpenIsAdded() throws Exception {
        IMSecActivity screen = app.open(IMSecActivity.class);
        app.idle(500);
        ListView list = (ListView) SignedInRule.view(screen, "sec_item_list");
        assertEquals(0, list.getAdapter().getCount());

        CardManager.processCardAsync(card("sec-2", "10", 10001, "att-2"));
        CardManager.processCardAsync(card("work-2", "01", 5, "notice-2"));
        app.idle(1000);
        assertEquals("the pushed secretary card is listed", 1, list.getAdapter().getCount());
    }

    @Test
    public void workSettingsMuteWorkMessagesAndUploadIt() throws Exception {
        IMWorkMessageActivity screen = app.open(IMWorkMessageActivity.class);
        SignedInRule.view(screen, "top_right_btn").performClick();
        IMWorkMsgSetActivity settings = app.open(IMWorkMsgSetActivity.class, app.waitFor(IMWorkMsgSetActivity.class, 10));
        SignedInRule.view(settings, "tb_block_msg").performClick();
        SignedInRule.view(settings, "top_left_text").performClick();
        app.until(() -> !app.server().store().list(CoreRoutes.CLIENT_SETTING).isEmpty());

        assertTrue(settings.isFinishing());
        assertTrue("work messages are muted", AppPreferences.isImWorkMsgBlocked());
        List<JsonObject> uploads = app.server().store().list(CoreRoutes.CLIENT_SETTING);
        assertTrue("the setting is uploaded", !uploads.isEmpty());
        String notDisturb = null;
        for (JsonElement setting : new JsonParser().parse(uploads.get(uploads.size() - 1).get("clientData").getAsString())
                .getAsJsonArray()) {
            if ("8".equals(setting.getAsJsonObject().get("type").getAsString())) {
                JsonElement value = setting.getAsJsonObject().get("value");
                JsonObject record = value.isJsonObject() ? value.getAsJsonObject() : new JsonParser().parse(value.getAsString()).getAsJsonObject();
                notDisturb = record.get("notDisturb").getAsString();
            }
        }
        assertEquals("1", notDisturb);
    }

    private static void tapCard(ListView list) {
        View row = list.getAdapter().getView(0, null, list);
        ScreenDump.findById(row, "card").performClick();
    }

    private Intent next(Class<?> screen) {
        Intent next = app.nextStartedActivity();
        while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
            next = app.nextStartedActivity();
        }
        return next;
    }

    private static String card(String code, String action, int type, String detailId) {
        return "{\"code\":\"" + code + "\",\"msgtype\":\"oa\",\"action\":\"" + action + "\",\"type\":" + type + ","
                + "\"uid\":\"someone-else\",\"createon\":" + System.currentTimeMillis() + ","
                + "\"content\":{\"type\":" + type + ",\"detailId\":\"" + detailId + "\",\"head\":\"Card\","
                + "\"body\":{\"title\":\"" + code + "\"}}}";
    }
}
