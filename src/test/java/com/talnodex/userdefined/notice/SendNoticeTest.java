package com.talnodex.userdefined.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Writing a notice in three steps from the notice list: title and text, then a colleague picked
 * in the range picker with in-app reminding, then the preview's publish posts it to the server and
 * the notice list opens. Without a title the first step does not go on.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SendNoticeTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void noticeWrittenInThreeStepsIsPostedToTheChosenColleague() throws Exception {
        IMFriend colleague = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID,
                ImSignedInRule.COLLEAGUE);
        assertNotNull("the colleague came with the sync", colleague);

        NoticeActivity list = app.open(NoticeActivity.class);
        list.findViewById(R.id.top_right_text).performClick();
        SendNoticeActivity write = app.open(SendNoticeActivity.class, app.waitFor(SendNoticeActivity.class, 10));
        ((EditText) write.findViewById(R.id.title_value)).setText("Office closed Friday");
        ((EditText) write.findViewById(R.id.content_value)).setText("The office is closed on Friday.");
        write.findViewById(R.id.top_right_text).performClick();
        Intent extraIntent = app.waitFor(SendNoticeExtraActivity.class, 10);

        SendNoticeExtraActivity extra = app.open(SendNoticeExtraActivity.class, extraIntent);
        extra.findViewById(R.id.top_right_text).performClick();
        app.idle(200);
        Intent started;
        while ((started = app.nextStartedActivity()) != null) {
            assertTrue("no recipient: the preview does not open",
                    started.getComponent() == null || !NoticePreviewActivity.class.getName().equals(started.getComponent().getClassName()));
        }

        extra.findViewById(R.id.range).performClick();
        Intent rangeIntent = app.waitFor(SendNoticeRangeActivity.class, 10);
        SendNoticeRangeActivity range = app.open(SendNoticeRangeActivity.class, new Intent(rangeIntent));
        List<PopMenuItem> picked = new ArrayList<PopMenuItem>();
        picked.add(new PopMenuItem(false, colleague.getName(), colleague.getUserCode(), null));
        range.onConfirm(picked);
        shadowOf(extra).receiveResult(rangeIntent, 0, range.getIntent());
        extra.findViewById(R.id.bida).performClick();
        extra.findViewById(R.id.application).performClick();
        extra.findViewById(R.id.top_right_text).performClick();
        Intent previewIntent = app.waitFor(NoticePreviewActivity.class, 10);

        NoticePreviewActivity preview = app.open(NoticePreviewActivity.class, previewIntent);
        preview.findViewById(R.id.top_right_text).performClick();
        app.waitFor(NoticeActivity.class, 100);

        assertEquals(1, app.server().calls("notice/postNotice.do").size());
        List<JsonObject> kept = app.server().store().list(UserdefinedRoutes.NOTICE);
        assertEquals(1, kept.size());
        JsonObject notice = kept.get(0);
        assertEquals("Office closed Friday", notice.get("title").getAsString());
        assertEquals("The office is closed on Friday.", notice.get("content").getAsString());
        assertEquals("1", notice.get("isRemind").getAsString());
        assertEquals("0", notice.get("type").getAsString());
        JsonArray to = notice.getAsJsonArray("toUsers");
        assertEquals(1, to.size());
        assertEquals(colleague.getUid(), to.get(0).getAsJsonObject().get("uid").getAsString());
    }

    @Test
    public void aNoticeWithoutTitleDoesNotGoOn() throws Exception {
        SendNoticeActivity write = app.open(SendNoticeActivity.class);
        ((EditText) write.findViewById(R.id.content_value)).setText("The office is closed on Friday.");
        write.findViewById(R.id.top_right_text).performClick();
        app.idle(200);

        assertEquals(com.talnodex.StringResources.getString(R.string.biaotibunengweikong),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Intent started;
        while ((started = app.nextStartedActivity()) != null) {
            assertTrue(started.getComponent() == null
                    || !SendNoticeExtraActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }
}
