package com.talnodex.widget.ptrListview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.view.activity.IMGroupNoticeActivity;
import com.talnodex.standin.server.ImRoutes;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Pull-to-refresh (the group notice list): pulling the list down past the header and letting go
 * asks the server again and shows the notice published in the meantime.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PullToRefreshTest {

    static final String GROUP_ID = "g500";

    @Rule
    public final ImSignedInRule app = new ImSignedInRule() {
        @Override
        protected void beforeApplication(StandInServer server) {
            super.beforeApplication(server);
            keepGroup(server, GROUP_ID, "Team");
        }
    };

    @Test
    public void pullingDownLoadsTheListAgain() throws Exception {
        IMGroupNoticeActivity list = app.open(IMGroupNoticeActivity.class, new Intent().putExtra("intent_group_id", GROUP_ID));
        app.until(() -> !app.server().calls("getGroupNotice.do").isEmpty());
        app.idle(200);
        assertEquals("", shown(list));
        int asked = app.server().calls("getGroupNotice.do").size();

        JsonObject notice = new JsonObject();
        notice.addProperty("code", "n1");
        notice.addProperty("groupCode", GROUP_ID);
        notice.addProperty("content", "Lunch at noon");
        notice.addProperty("updateon", String.valueOf(System.currentTimeMillis() - 1000));
        notice.addProperty("state", "0");
        app.server().store().add(ImRoutes.GROUP_NOTICE, "code", notice);

        PtrFrameLayout frame = (PtrFrameLayout) SignedInRule.view(list, "ptr_im_sec");
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 100 + 6 * frame.getOffsetToRefresh(); y += 50) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 100 + 6 * frame.getOffsetToRefresh(), 0));
        app.until(() -> !shown(list).isEmpty());

        assertEquals(asked + 1, app.server().calls("getGroupNotice.do").size());
        assertTrue(shown(list), shown(list).contains("Lunch at noon"));
    }

    /** A slow pull, a pixel a move, moves the header too and, let go, asks the server again. */
    @Test
    public void aSlowPullLoadsTheListAgain() throws Exception {
        IMGroupNoticeActivity list = app.open(IMGroupNoticeActivity.class, new Intent().putExtra("intent_group_id", GROUP_ID));
        app.until(() -> !app.server().calls("getGroupNotice.do").isEmpty());
        app.idle(200);
        int asked = app.server().calls("getGroupNotice.do").size();

        PtrFrameLayout frame = (PtrFrameLayout) SignedInRule.view(list, "ptr_im_sec");
        long t = SystemClock.uptimeMillis();
        int end = 100 + 3 * frame.getOffsetToRefresh();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 101; y <= end; y++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + end + 1, MotionEvent.ACTION_UP, 100, end, 0));
        app.until(() -> app.server().calls("getGroupNotice.do").size() > asked);
        assertEquals(asked + 1, app.server().calls("getGroupNotice.do").size());
    }

    /** What the notice rows show. */
    private static String shown(IMGroupNoticeActivity screen) {
        ListView rows = (ListView) SignedInRule.view(screen, "lv_notice");
        ListAdapter adapter = rows.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemViewType(i) != AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
                shown.append(ScreenDump.of(adapter.getView(i, null, rows)));
            }
        }
        return shown.toString();
    }
}
