package com.talnodex.im.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnodex.application.SOSApplication;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.model.dao.FriendSettings;
import com.talnodex.standin.server.CoreRoutes;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * 1:1 chat settings: muting the chat with a colleague keeps the colleague's settings as "no
 * disturb" and, when the settings screen closes, uploads the friend settings (type "6") with the
 * colleague marked not to disturb.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatSettingsTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void mutingTheChatKeepsAndUploadsIt() throws Exception {
        IMUserSettingActivity settings = app.open(IMUserSettingActivity.class,
                new Intent().putExtra("userId", ImSignedInRule.COLLEAGUE));
        SignedInRule.view(settings, "rl_switch_block_groupmsg").performClick();
        SignedInRule.view(settings, "top_left_text").performClick();
        app.until(() -> !app.server().store().list(CoreRoutes.CLIENT_SETTING).isEmpty());

        assertTrue(settings.isFinishing());
        FriendSettings kept = SOSApplication.getInstance().getFriendSettings().get(ImSignedInRule.COLLEAGUE);
        assertNotNull(kept);
        assertTrue("the chat is muted", kept.is_no_disturb());
        List<JsonObject> uploads = app.server().store().list(CoreRoutes.CLIENT_SETTING);
        assertTrue("the settings are uploaded", !uploads.isEmpty());
        String notDisturb = null;
        for (JsonElement setting : new JsonParser().parse(uploads.get(uploads.size() - 1).get("clientData").getAsString())
                .getAsJsonArray()) {
            if ("6".equals(setting.getAsJsonObject().get("type").getAsString())) {
                JsonElement value = setting.getAsJsonObject().get("value");
                for (JsonElement friend : value.isJsonArray() ? value.getAsJsonArray()
                        : new JsonParser().parse(value.getAsString()).getAsJsonArray()) {
                    if (ImSignedInRule.COLLEAGUE.equals(friend.getAsJsonObject().get("uid").getAsString())) {
                        notDisturb = friend.getAsJsonObject().getAsJsonObject("info").get("notDisturb").getAsString();
                    }
                }
            }
        }
        assertEquals("1", notDisturb);
    }
}
