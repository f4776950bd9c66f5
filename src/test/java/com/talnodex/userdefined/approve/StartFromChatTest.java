package com.talnodex.userdefined.approve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.StringResources;
import com.talnodex.customwidget.widget.ActionItem;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.plugin.PluginActivity;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.standin.server.PluginRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starting an approval or a work log from a chat: the chat's "start approval" action shows the
 * enterprise's approval templates (ExamineTemplateDialog), "start log" its log templates
 * (LogTemplateDialog); picking one opens that template's form page and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartFromChatTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void startApprovalOpensTheApprovalTemplatesForm() throws Exception {
        String url = pick(R.string.faqishenpi);
        assertTrue(url, url.contains("template-edit.html?templateId=EXTPL&templateType=examine"));
    }

    @Test
    public void startLogOpensTheLogTemplatesForm() throws Exception {
        String url = pick(R.string.faqirizhi);
        assertTrue(url, url.contains("template-edit.html?templateId=LOGTPL&templateType=log"));
    }

    /** Opens a chat, taps the action of that title, picks the only template shown; the page's url. */
    private String pick(int title) throws Exception {
        keepTemplates();
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(500);
        SignedInRule.view(chat, "more_input").performClick();
        ViewPager actions = (ViewPager) ScreenDump.findById(SignedInRule.view(chat, "ll_btn_container"), "vPager");
        ListAdapter first = grid(actions).getAdapter();
        View action = null;
        for (int i = 0; i < first.getCount() && action == null; i++) {
            if (StringResources.getString(title).equals(((ActionItem) first.getItem(i)).getTitle())) {
                action = first.getView(i, null, null);
            }
        }
        assertNotNull("no action " + StringResources.getString(title), action);
        action.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewPager pages = (ViewPager) dialog.findViewById(R.id.viewpager);
        app.until(() -> pages.getWindowToken() != null);
        GridView templates = grid(pages);
        assertEquals(1, templates.getAdapter().getCount());
        templates.performItemClick(null, 0, 0);
        String url = app.waitFor(PluginActivity.class, 20).getStringExtra("url");
        assertFalse(dialog.isShowing());
        return url;
    }

    /** The first page's grid of a pager (laid out so that it holds its pages). */
    private static GridView grid(ViewPager pager) {
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1280);
        View page = pager.getChildAt(0);
        return page instanceof GridView ? (GridView) page : (GridView) ScreenDump.findById(page, "gridview");
    }

    /** One approval and one log template, as the server announces a template change. */
    private void keepTemplates() throws Exception {
        JsonArray items = new JsonArray();
        for (String[] t : new String[][] {{"EXTPL", "examine"}, {"LOGTPL", "log"}}) {
            JsonObject template = new JsonObject();
            template.addProperty("templateId", t[0]);
            template.addProperty("templateName", t[0]);
            template.addProperty("templateType", t[1]);
            template.addProperty("lastUpdateTime", "1");
            app.server().store().add(PluginRoutes.TEMPLATE, "templateId", template);
            items.add(template);
        }
        JsonObject event = new JsonObject();
        event.addProperty("action", CardChangeEvent.ACTION_UPDATE);
        event.addProperty("type", "template");
        event.addProperty("hasTemplates", true);
        event.add("items", items);
        TemplateManager.getInstance().saveTemplates(new Gson().fromJson(event, CardChangeEvent.class));
        app.until(() -> TemplateManager.getInstance().listTemplates("examine").size() == 1
                && TemplateManager.getInstance().listTemplates("log").size() == 1);
    }
}
