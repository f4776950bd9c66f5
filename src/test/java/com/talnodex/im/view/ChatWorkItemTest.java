package com.talnodex.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.StringResources;
import com.talnodex.activity.AddVisitActivity;
import com.talnodex.customwidget.widget.ActionItem;
import com.talnodex.data.UserInfo;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.plugin.PluginActivity;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.standin.server.PluginRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Work items from a chat's "more actions": a new visit saved on the new-visit screen comes back to
 * the chat, which posts it to the colleague as a card opening that schedule; "start a log" offers
 * the enterprise's log templates and picking one opens its form page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatWorkItemTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void savedVisitIsPostedAsACard() throws Exception {
        UserInfo.getUserInfo().setEmpCode("EMP1");
        app.server().account(SignedInRule.PHONE).set("empCode", "EMP1");
        ChatActivity chat = openChat();
        tapAction(chat, StringResources.getString(R.string.xinzengbaifang));
        ShadowActivity.IntentForResult add = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(27, add.requestCode);

        AddVisitActivity visit = app.open(AddVisitActivity.class, add.intent);
        SignedInRule.view(visit, "rl_task_customer").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(visit).getNextStartedActivityForResult();
        shadowOf(visit).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "Acme Trading").putExtra("code", "C1"));
        SignedInRule.view(visit, "top_right_text").performClick();
        app.until(() -> visit.isFinishing());
        assertEquals(1005, shadowOf(visit).getResultCode());
        Intent saved = shadowOf(visit).getResultIntent();
        String scheduleId = ((List<VisitSchedule>) saved.getSerializableExtra("entity")).get(0).getScheduleId();

        shadowOf(chat).receiveResult(add.intent, 1005, saved);
        app.idle(300);
        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation(ImSignedInRule.COLLEAGUE).getAllMessages();
        EMMessage card = messages.get(messages.size() - 1);
        assertEquals(ImSignedInRule.COLLEAGUE, card.getTo());
        JSONObject content = new JSONObject(card.getStringAttribute("content"));
        assertEquals(scheduleId, content.getString("detailId"));
        assertEquals(1, content.getInt("type"));
    }

    @Test
    public void pickedLogTemplateOpensItsForm() throws Exception {
        keepLogTemplate("LOGTPL");
        ChatActivity chat = openChat();
        tapAction(chat, StringResources.getString(R.string.faqirizhi));
        app.idle(300);
        ViewPager pager = (ViewPager) ShadowDialog.getLatestDialog().findViewById(R.id.viewpager);
        layout(pager);
        GridView templates = (GridView) pager.getChildAt(0);
        assertEquals(1, templates.getAdapter().getCount());
        templates.performItemClick(null, 0, 0);

        String url = app.waitFor(PluginActivity.class, 20).getStringExtra("url");
        assertTrue(url, url.contains("template-edit.html?templateId=LOGTPL&templateType=log"));
    }

    private ChatActivity openChat() throws Exception {
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(1000);
        SignedInRule.view(chat, "more_input").performClick();
        return chat;
    }

    /** Taps the action of that title in the "more actions" pages. */
    private static void tapAction(ChatActivity chat, String title) {
        ViewPager pages = (ViewPager) ScreenDump.findById(SignedInRule.view(chat, "ll_btn_container"), "vPager");
        layout(pages);
        for (int p = 0; p < pages.getChildCount(); p++) {
            ListAdapter grid = ((GridView) ScreenDump.findById(pages.getChildAt(p), "gridview")).getAdapter();
            for (int i = 0; i < grid.getCount(); i++) {
                if (title.equals(((ActionItem) grid.getItem(i)).getTitle())) {
                    grid.getView(i, null, null).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no action " + title);
    }

    private static void layout(ViewPager pager) {
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1200);
    }

    /** The enterprise's log template, as the server announces a template change. */
    private void keepLogTemplate(String templateId) throws Exception {
        JsonObject template = new JsonObject();
        template.addProperty("templateId", templateId);
        template.addProperty("templateName", templateId);
        template.addProperty("templateType", "log");
        template.addProperty("lastUpdateTime", "1");
        app.server().store().add(PluginRoutes.TEMPLATE, "templateId", template);
        JsonObject event = new JsonObject();
        event.addProperty("action", CardChangeEvent.ACTION_UPDATE);
        event.addProperty("type", "template");
        event.addProperty("hasTemplates", true);
        JsonArray items = new JsonArray();
        items.add(template);
        event.add("items", items);
        TemplateManager.getInstance().saveTemplates(new Gson().fromJson(event, CardChangeEvent.class));
        app.idle(500);
    }
}
