package com.talnodex.widget.popMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.talnodex.StringResources;
import com.talnodex.activity.AddVisitActivity;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

/**
 * The new visit/task/meeting/training menu: "add schedule" on a colleague's chat message opens
 * the menu, and choosing "task" opens the new-task screen with the message's text as its
 * description.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AddScheduleMenuTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void messageBecomesANewTask() throws Exception {
        EMMessage received = EMMessage.createTxtSendMessage("call ACME about the order", EMClient.getInstance().getCurrentUser());
        received.setFrom(ImSignedInRule.COLLEAGUE);
        EMClient.getInstance().chatManager().sendMessage(received);

        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        ListView list = (ListView) SignedInRule.view(chat, "list");
        app.until(() -> lastRowWith(list, "call ACME about the order") != null);
        View row = lastRowWith(list, "call ACME about the order");
        assertNotNull("the message is not listed", row);
        ScreenDump.findById(row, "tv_chatcontent").performLongClick();
        PopupWindow actions = shadowOf(app.app()).getLatestPopupWindow();
        assertNotNull("the message menu is shown", actions);
        ScreenDump.findById(actions.getContentView(), "btn_add_schedule").performClick();

        PopupWindow menu = shadowOf(app.app()).getLatestPopupWindow();
        assertTrue("the new-schedule menu is shown", menu instanceof AddSchedulePopWindow && menu.isShowing());
        ScreenDump.findById(menu.getContentView(), "ll_02").performClick();
        assertFalse(menu.isShowing());

        ShadowActivity.IntentForResult add = shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull("nothing was opened", add);
        assertEquals(AddVisitActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(10005, add.requestCode);
        assertEquals(AddVisitActivity.TYPE_TASK, add.intent.getIntExtra("type", -1));
        assertEquals(StringResources.getString(R.string.xinzengrenwu), add.intent.getStringExtra("titleName"));
        assertEquals("call ACME about the order", add.intent.getStringExtra("desc"));
    }

    /** The last row of the chat when it shows the text, else null. */
    private static View lastRowWith(ListView list, String text) {
        if (list.getAdapter() == null || list.getAdapter().getCount() == 0) {
            return null;
        }
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        View content = ScreenDump.findById(row, "tv_chatcontent");
        return content instanceof TextView && ((TextView) content).getText().toString().contains(text) ? row : null;
    }
}
