package com.talnodex.duang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.splash.SplashActivity;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The duang inbox/outbox: the "bida" link opens the messages tab on the duang list, which shows
 * the duangs the server answers (all of them first), asks again for the ones the user sent when
 * that filter is chosen, and opens a duang tapped; an unconfirmed one's confirm button confirms
 * receipt.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DuangListTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void bidaLinkListsTheDuangsFiltersThemAndOpensOne() throws Exception {
        keep("DG1", "0", "0");
        keep("DG2", "1", "0");

        app.open(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("talnodex://open/bida")));
        Intent toMain = app.waitFor(MainFragmentActivity.class, 60);
        for (int i = 0; i < 3 && !toMain.hasExtra("PARAM_TAG"); i++) {
            toMain = app.waitFor(MainFragmentActivity.class, 60);
        }
        assertEquals(DuangFragment.class.getName(), toMain.getStringExtra("PARAM_TAG"));
        MainFragmentActivity main = app.open(MainFragmentActivity.class, toMain);
        app.idle(1500);
        DuangFragment list = (DuangFragment) main.getSupportFragmentManager().findFragmentByTag("IMFragment");
        assertTrue(list.isAdded());
        List<String> calls = app.server().calls("link/getDuang.do");
        assertTrue(calls.get(0), calls.get(0).contains("\"type\":\"0\""));
        assertEquals(2, list.adapter.getItems().size());

        list.titleView.performClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 1, 1);
        app.idle(1500);
        calls = app.server().calls("link/getDuang.do");
        assertTrue(calls.get(calls.size() - 1), calls.get(calls.size() - 1).contains("\"type\":\"1\""));

        rows(list).getChildAt(0).findViewById(R.id.rl_top).performClick();
        Intent open = app.waitFor(DuangDetailActivity.class, 20);
        assertEquals(list.adapter.getItems().get(0).getDuangCode(), open.getStringExtra("PARAM_DUANG_CODE"));
    }

    @Test
    public void theConfirmButtonOfAnUnconfirmedDuangConfirmsReceipt() throws Exception {
        keep("DG3", "0", "1");

        MainFragmentActivity main = app.open(MainFragmentActivity.class, new Intent()
                .putExtra("fragmentTag", "IMFragment").putExtra("PARAM_TAG", DuangFragment.class.getName()));
        app.idle(1500);
        DuangFragment list = (DuangFragment) main.getSupportFragmentManager().findFragmentByTag("IMFragment");
        RecyclerView rows = rows(list);
        View confirm = rows.getChildAt(0).findViewById(R.id.tv_confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        app.idle(1500);

        assertEquals(1, app.server().calls("link/enterDuang.do").size());
        assertEquals("1", app.server().store().find(UserdefinedRoutes.DUANG, "duangCode", "DG3").get("entCount").getAsString());
    }

    @Test
    public void aFullPageWithAHiddenDuangStillLoadsTheOlderOnes() throws Exception {
        for (int i = 10; i < 30; i++) {
            keep("DG" + i, "0", "0");
        }
        JsonObject hidden = new JsonObject();
        hidden.addProperty("duangCode", "DG15");
        hidden.addProperty("state", "-1");
        app.server().store().update(UserdefinedRoutes.DUANG, "duangCode", hidden);

        MainFragmentActivity main = app.open(MainFragmentActivity.class, new Intent()
                .putExtra("fragmentTag", "IMFragment").putExtra("PARAM_TAG", DuangFragment.class.getName()));
        app.idle(1500);
        DuangFragment list = (DuangFragment) main.getSupportFragmentManager().findFragmentByTag("IMFragment");
        // The user reloads the list from the server (the footer's tap).
        list.loadMoreView.performClick();
        app.idle(1500);
        assertEquals(19, list.adapter.getItems().size());
        RecyclerView rows = rows(list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 40);
        rows.scrollBy(0, 5000);
        app.idle(1500);

        List<String> calls = app.server().calls("link/getDuang.do");
        assertTrue(calls.toString(), calls.get(calls.size() - 1).contains("\"handStyle\":\"2\""));
    }

    /** The fragment's list, laid out. */
    private static RecyclerView rows(DuangFragment list) {
        RecyclerView rows = null;
        for (int i = 0; i < list.refreshView.getChildCount(); i++) {
            if (list.refreshView.getChildAt(i) instanceof RecyclerView) {
                rows = (RecyclerView) list.refreshView.getChildAt(i);
            }
        }
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    /**
     * Keeps a duang on the server, sent by the user when isMyCreate is "1", not yet confirmed by
     * the user when isMyNoEnt is "1".
     */
    private void keep(String code, String isMyCreate, String isMyNoEnt) {
        JsonObject duang = new JsonObject();
        duang.addProperty("duangCode", code);
        duang.addProperty("uid", "200001");
        duang.addProperty("name", "Alice");
        duang.addProperty("content", "Duang " + code);
        duang.addProperty("createon", String.valueOf(System.currentTimeMillis()));
        duang.addProperty("entCount", "0");
        duang.addProperty("allCount", "2");
        duang.addProperty("isMyNoEnt", isMyNoEnt);
        duang.addProperty("isMyCreate", isMyCreate);
        duang.addProperty("updateon", "1000");
        app.server().store().add(UserdefinedRoutes.DUANG, "duangCode", duang);
    }
}
