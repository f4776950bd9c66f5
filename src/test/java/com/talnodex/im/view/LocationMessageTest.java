package com.talnodex.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.talnodex.dao.PointInfo;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.map.MapActivity;
import com.talnodex.map.view.MapLocationActivity;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Location messages: the chat's "+" panel item "location" opens the map picker (request 102) and
 * the place it returns is sent to the colleague as a location message; tapping a location the
 * colleague sent opens the map screen on it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocationMessageTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void pickedPlaceIsSentAsALocation() throws Exception {
        ChatActivity chat = openChat();
        SignedInRule.view(chat, "more_input").performClick();
        app.idle(300);
        View item = withText(chat.getWindow().getDecorView(), chat.getString(com.talnodex.waiqin.R.string.weizhi));
        assertNotNull("the panel offers a location", item);
        ((View) item.getParent()).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MapActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(102, pick.requestCode);

        PointInfo place = new PointInfo();
        place.setLatitude(31.23);
        place.setLongitude(121.47);
        place.setAddress("People's Square");
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("pointInfo", place));
        app.idle(300);

        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation(ImSignedInRule.COLLEAGUE).getAllMessages();
        assertEquals(1, sent.size());
        assertEquals(EMMessage.Type.LOCATION, sent.get(0).getType());
        assertEquals(ImSignedInRule.COLLEAGUE, sent.get(0).getTo());
        EMLocationMessageBody body = (EMLocationMessageBody) sent.get(0).getBody();
        assertEquals("People's Square", body.getAddress());
        assertEquals(31.23, body.getLatitude(), 1e-9);
        assertEquals(121.47, body.getLongitude(), 1e-9);
    }

    @Test
    public void tappingAReceivedLocationOpensTheMap() throws Exception {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.LOCATION);
        message.setFrom(ImSignedInRule.COLLEAGUE);
        message.addBody(new EMLocationMessageBody("Customer site", 39.9, 116.4));
        EMClient.getInstance().chatManager().saveMessage(message);

        ChatActivity chat = openChat();
        ListView list = (ListView) SignedInRule.view(chat, "list");
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        TextView location = (TextView) ScreenDump.findById(row, "tv_location");
        assertEquals("Customer site", location.getText().toString());
        location.performClick();

        Intent map = app.waitFor(MapLocationActivity.class, 10);
        assertEquals(39.9, map.getDoubleExtra("key_latitude", 0), 1e-9);
        assertEquals(116.4, map.getDoubleExtra("key_longitude", 0), 1e-9);
        assertEquals("Customer site", map.getStringExtra("key_address"));
    }

    private ChatActivity openChat() throws InterruptedException {
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(1500);
        return chat;
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
