package com.talnodex.im.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Search the chat history of a 1:1 chat: the chat settings' "search records" opens the search
 * screen on that chat; a keyword lists the colleague's messages holding it, and tapping a hit shows
 * the record list again, whose back returns to the hits.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchChatHistoryTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void keywordFindsTheColleaguesMessage() throws Exception {
        String me = EMClient.getInstance().getCurrentUser();
        received("the budget plan is ready", me);
        received("lunch at noon?", me);

        IMUserSettingActivity settings = app.open(IMUserSettingActivity.class,
                new Intent().putExtra("userId", ImSignedInRule.COLLEAGUE));
        SignedInRule.view(settings, "group_search_records").performClick();
        Intent search = app.waitFor(SearchRecordActivity.class, 10);
        assertEquals(ImSignedInRule.COLLEAGUE, search.getStringExtra("id"));

        SearchRecordActivity screen = app.open(SearchRecordActivity.class, search);
        // The screen loads the chat's records in the background (ChatAdapter's sort task); the
        // search runs over what it loaded, so the keyword is typed once the screen has loaded.
        app.idle(1000);
        assertNotNull("the search field is in the action bar", screen.getActionBar());
        EditText keyword = (EditText) ScreenDump.findById(screen.getActionBar().getCustomView(), "filter_msgrecord_edit");
        keyword.setText("budget");
        ListView results = (ListView) SignedInRule.view(screen, "msgrecord_result");
        assertNotNull("the results list shows", results);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals(View.VISIBLE, results.getVisibility());

        shadowOf(results).performItemClick(0);
        assertEquals(View.VISIBLE, SignedInRule.view(screen, "search_record_list").getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        // Back returns from the record list to the hits.
        SignedInRule.view(screen, "back").performClick();
        assertEquals(View.VISIBLE, results.getVisibility());
    }

    private static void received(String text, String me) {
        EMMessage message = EMMessage.createTxtSendMessage(text, me);
        message.setFrom(ImSignedInRule.COLLEAGUE);
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
