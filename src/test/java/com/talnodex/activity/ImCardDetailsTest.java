package com.talnodex.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.talnodex.StringResources;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.utils.CardManager;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Cards that open a detail screen of their own: a work card a colleague's client sent into the chat
 * (a custom message, here a customer visit, function type 29) opens the custom message detail,
 * titled "customer visit", with the visited customer and address from the card's content; a pushed
 * portable-location card (type 11) listed by the secretary screen opens the portable-location page
 * with the card's text. A work-event card (a visit, as the app sends one into a group) shows the visited
 * customer and place in the chat.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ImCardDetailsTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void tappingAVisitCardShowsTheVisitDetail() throws Exception {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(ImSignedInRule.COLLEAGUE);
        message.addBody(new EMTextMessageBody("visit"));
        message.setAttribute("is_group_custom", true);
        message.setAttribute("functionType", "29");
        message.setAttribute("dataType", "visit");
        message.setAttribute("reqContent", "{\"name\":\"Acme Trading\",\"address\":\"1 Harbour Road\"}");
        EMClient.getInstance().chatManager().saveMessage(message);

        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        ListView list = (ListView) SignedInRule.view(chat, "list");
        app.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ScreenDump.findById(row, "group_custom_layout").performClick();

        IMCustomMessageDetailActivity detail = app.open(IMCustomMessageDetailActivity.class,
                app.waitFor(IMCustomMessageDetailActivity.class, 10));
        assertEquals(StringResources.getString(R.string.kehubaifang),
                ((TextView) SignedInRule.view(detail, "top_activity_name")).getText().toString());
        assertEquals("Acme Trading", ((TextView) SignedInRule.view(detail, "visit_name")).getText().toString());
        assertEquals("1 Harbour Road", ((TextView) SignedInRule.view(detail, "visit_address")).getText().toString());
    }

    @Test
    public void aWorkEventCardInTheChatShowsTheVisitedCustomerAndPlace() throws Exception {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(ImSignedInRule.COLLEAGUE);
        message.addBody(new EMTextMessageBody("visit"));
        message.setAttribute("is_group_custom_v43", true);
        message.setAttribute("content", "{\"code\":\"w1\",\"type\":\"1\",\"createon\":" + System.currentTimeMillis()
                + ",\"uid\":\"" + ImSignedInRule.COLLEAGUE + "\","
                + "\"content\":\"{\\\"name\\\":\\\"Acme Trading\\\",\\\"poiName\\\":\\\"1 Harbour Road\\\"}\"}");
        EMClient.getInstance().chatManager().saveMessage(message);

        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        ListView list = (ListView) SignedInRule.view(chat, "list");
        app.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(StringResources.getString(R.string.kehubaifang),
                ((TextView) ScreenDump.findById(row, "card_type")).getText().toString());
        assertEquals("Acme Trading", ((TextView) ScreenDump.findById(row, "event_card_title")).getText().toString());
        assertEquals("1 Harbour Road", ((TextView) ScreenDump.findById(row, "poi")).getText().toString());
    }

    @Test
    public void aPortableLocationCardShowsItsText() throws Exception {
        CardManager.processCardAsync("{\"code\":\"pl-1\",\"msgtype\":\"oa\",\"action\":\"10\",\"type\":11,"
                + "\"uid\":\"someone-else\",\"createon\":" + System.currentTimeMillis() + ","
                + "\"content\":{\"type\":11,\"head\":\"Card\","
                + "\"body\":{\"title\":\"pl-1\",\"content\":\"Phone left at the office\"}}}");
        IMSecActivity screen = app.open(IMSecActivity.class);
        ListView list = (ListView) SignedInRule.view(screen, "sec_item_list");
        app.until(() -> list.getAdapter().getCount() > 0);
        ScreenDump.findById(list.getAdapter().getView(0, null, list), "card").performClick();

        PortableLocationActivity page = app.open(PortableLocationActivity.class,
                app.waitFor(PortableLocationActivity.class, 10));
        assertEquals("Phone left at the office", ((TextView) SignedInRule.view(page, "content")).getText().toString());
    }
}
