package com.talnodex.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.map.MapActivity;
import com.talnodex.map.view.MapLocationActivity;
import com.talnodex.standin.map.MapObjects;
import com.talnodex.standin.map.ShadowMapRenderer;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * Location messages: the chat's "+" panel item "location" opens the map picker (request 102), which
 * locates the phone, and the place it hands back is sent to the colleague as a location message;
 * tapping a location the colleague sent opens the map screen with its address and a marker there.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocationMessageTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @After
    public void clearPlace() {
        LocationClient.clearMockLocation();
    }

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

        // The map screen locates the phone (the location device stand-in) and confirm hands that place back.
        LocationClient.setMockLocation(31.23, 121.47, "People's Square", "Shanghai", "Shanghai", "Huangpu");
        MapActivity picker = app.open(MapActivity.class, pick.intent);
        app.until(() -> ShadowMapRenderer.of(picker) != null
                && !ShadowMapRenderer.annotations(ShadowMapRenderer.of(picker)).isEmpty());
        SignedInRule.view(picker, "top_right_text").performClick();
        shadowOf(chat).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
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

        // The map screen shows the place: the address, no navigation row, and a marker there with the address.
        MapLocationActivity map = app.open(MapLocationActivity.class, app.waitFor(MapLocationActivity.class, 10));
        app.until(() -> ShadowMapRenderer.of(map) != null
                && !ShadowMapRenderer.annotations(ShadowMapRenderer.of(map)).isEmpty());
        assertEquals("Customer site", ((TextView) SignedInRule.view(map, "address_title")).getText().toString());
        assertNull("the navigation row is shown", SignedInRule.view(map, "navigation_layout"));
        MapObjects.Item marker = MapObjects.item(ShadowMapRenderer.annotations(ShadowMapRenderer.of(map)).get(0).getAnnotation());
        assertEquals("Customer site", marker.title);
        // the place goes on the map in its coordinate (GCJ-02), a few hundred metres from the given one
        assertEquals(11640000, marker.position.x, 1000);
        assertEquals(3990000, marker.position.y, 1000);
        assertTrue(marker.callout);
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
