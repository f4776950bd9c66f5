package com.talnodex.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnodex.exreport.view.ReportSubscribeActivity;
import com.talnodex.report.firstpage.FirstPageItem;
import com.talnodex.report.firstpage.FirstPageManager;
import com.talnodex.standin.server.CoreRoutes;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Report subscriptions: the dashboard's subscribe button opens the subscribe screen; tapping a
 * subscribed report removes it (it moves to the reports that can be added), tapping it there adds
 * it back at the end, and leaving the screen keeps the new list and uploads the settings. A held
 * report dragged onto its neighbour changes places with it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportSubscribeTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void removedReportGoesToTheAddableOnesAndComesBackLast() throws Exception {
        ReportDashboard.findText(app.main().getWindow().getDecorView(), "baobiao").performClick();
        app.idle(3000);
        while (app.nextStartedActivity() != null) {
            // drops what the main screen started before
        }
        SignedInRule.view(app.main(), "imageview_subscribe").performClick();
        Intent opened = app.nextStartedActivity();
        assertNotNull("the subscribe button opens a screen", opened);
        assertEquals(ReportSubscribeActivity.class.getName(), opened.getComponent().getClassName());
        ReportSubscribeActivity subscribe = app.open(ReportSubscribeActivity.class, opened);

        GridView subscribed = (GridView) SignedInRule.view(subscribe, "report_subscribed_gridview");
        GridView addable = (GridView) SignedInRule.view(subscribe, "report_can_be_subscribed_gridview");
        String visited = FirstPageItem.TYPE_CUSTOMER_VISITED_ANALYSIS;
        int before = subscribed.getAdapter().getCount();
        assertTrue("the visited-customers report is subscribed", position(subscribed.getAdapter(), visited) >= 0);
        assertFalse(position(addable.getAdapter(), visited) >= 0);

        tap(subscribed, position(subscribed.getAdapter(), visited));
        assertEquals(before - 1, subscribed.getAdapter().getCount());
        assertTrue("a removed report can be added again", position(addable.getAdapter(), visited) >= 0);

        tap(addable, position(addable.getAdapter(), visited));
        assertEquals(before, subscribed.getAdapter().getCount());
        assertEquals(before - 1, position(subscribed.getAdapter(), visited));

        int uploads = app.server().store().list(CoreRoutes.CLIENT_SETTING).size();
        SignedInRule.view(subscribe, "top_left_text").performClick();
        assertTrue(subscribe.isFinishing());
        assertEquals(102, shadowOf(subscribe).getResultCode());
        List<FirstPageItem> kept = FirstPageManager.loadSavedItems();
        assertEquals(before, kept.size());
        assertEquals(visited, kept.get(kept.size() - 1).getType());
        app.until(() -> formsUploadedAfter(uploads) != null);
        JsonArray forms = formsUploadedAfter(uploads);
        assertNotNull("the subscribed reports are uploaded", forms);
        assertEquals("7", forms.get(forms.size() - 1).getAsJsonObject().get("formType").getAsString());
    }

    @Test
    public void heldReportDraggedOntoTheNextChangesPlacesWithIt() throws Exception {
        ReportDashboard.findText(app.main().getWindow().getDecorView(), "baobiao").performClick();
        app.idle(3000);
        while (app.nextStartedActivity() != null) {
            // drops what the main screen started before
        }
        SignedInRule.view(app.main(), "imageview_subscribe").performClick();
        ReportSubscribeActivity subscribe = app.open(ReportSubscribeActivity.class, app.nextStartedActivity());
        app.idle(500);
        GridView subscribed = (GridView) SignedInRule.view(subscribe, "report_subscribed_gridview");
        String first = ((FirstPageItem) subscribed.getAdapter().getItem(0)).getType();
        String second = ((FirstPageItem) subscribed.getAdapter().getItem(1)).getType();
        View from = subscribed.getChildAt(0);
        View to = subscribed.getChildAt(1);
        assertNotNull("the grid shows its first two reports", to);

        touch(subscribed, MotionEvent.ACTION_DOWN, from);
        // the press is held past the drag response time
        app.idle(700);
        touch(subscribed, MotionEvent.ACTION_MOVE, to);
        touch(subscribed, MotionEvent.ACTION_MOVE, to);
        touch(subscribed, MotionEvent.ACTION_UP, to);
        app.idle(300);

        assertEquals(second, ((FirstPageItem) subscribed.getAdapter().getItem(0)).getType());
        assertEquals(first, ((FirstPageItem) subscribed.getAdapter().getItem(1)).getType());
        List<FirstPageItem> kept = FirstPageManager.loadSavedItems();
        assertEquals(second, kept.get(0).getType());
        assertEquals(first, kept.get(1).getType());
    }

    @Test
    public void aHeldReportLetGoUnmovedIsNoLongerDragged() throws Exception {
        ReportDashboard.findText(app.main().getWindow().getDecorView(), "baobiao").performClick();
        app.idle(3000);
        while (app.nextStartedActivity() != null) {
            // drops what the main screen started before
        }
        SignedInRule.view(app.main(), "imageview_subscribe").performClick();
        ReportSubscribeActivity subscribe = app.open(ReportSubscribeActivity.class, app.nextStartedActivity());
        app.idle(500);
        GridView subscribed = (GridView) SignedInRule.view(subscribe, "report_subscribed_gridview");
        String first = ((FirstPageItem) subscribed.getAdapter().getItem(0)).getType();
        View from = subscribed.getChildAt(0);
        View to = subscribed.getChildAt(1);

        touch(subscribed, MotionEvent.ACTION_DOWN, from);
        app.idle(700);
        touch(subscribed, MotionEvent.ACTION_UP, from);
        app.idle(300);
        // a quick stroke from the first report over the second is no drag
        touch(subscribed, MotionEvent.ACTION_DOWN, from);
        touch(subscribed, MotionEvent.ACTION_MOVE, to);
        touch(subscribed, MotionEvent.ACTION_MOVE, to);
        touch(subscribed, MotionEvent.ACTION_UP, to);
        app.idle(300);

        assertEquals(first, ((FirstPageItem) subscribed.getAdapter().getItem(0)).getType());
        assertEquals(first, FirstPageManager.loadSavedItems().get(0).getType());
    }

    /** Sends the grid a touch of the given action at the centre of the cell. */
    private static void touch(GridView grid, int action, View cell) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The subscribed reports of the first upload after the first {@code from} ones that has them, or null. */
    private JsonArray formsUploadedAfter(int from) {
        List<JsonObject> all = app.server().store().list(CoreRoutes.CLIENT_SETTING);
        JsonArray forms = null;
        for (JsonObject upload : all.subList(from, all.size())) {
            forms = forms != null ? forms : uploadedReportForms(upload);
        }
        return forms;
    }

    /** The subscribed reports ("reportFormInfo" of the type "1" setting) in an upload, or null. */
    private static JsonArray uploadedReportForms(JsonObject upload) {
        for (JsonElement setting : new JsonParser().parse(upload.get("clientData").getAsString()).getAsJsonArray()) {
            JsonObject pair = setting.getAsJsonObject();
            if ("1".equals(pair.get("type").getAsString())) {
                JsonElement value = pair.get("value");
                JsonArray groups = value.isJsonArray() ? value.getAsJsonArray()
                        : new JsonParser().parse(value.getAsString()).getAsJsonArray();
                for (JsonElement group : groups) {
                    if ("reportFormInfo".equals(group.getAsJsonObject().get("key").getAsString())) {
                        return group.getAsJsonObject().get("value").getAsJsonArray();
                    }
                }
            }
        }
        return null;
    }

    private static int position(ListAdapter adapter, String type) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (type.equals(((FirstPageItem) adapter.getItem(i)).getType())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the title of the grid's cell, where the screen listens. */
    private static void tap(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        ScreenDump.findById(cell, "text").performClick();
    }
}
