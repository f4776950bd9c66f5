package com.talnodex.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.homepage.homepagelist.HomePageFragment;
import com.talnodex.homepage.setting.HomePageSettingActivity;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.userdefined.approve.ApproveActivity;
import com.talnodex.waiqin.R;
import com.talnodex.work.logic.WorkMenuManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Home tab: the main screen's first tab shows the work grid (the work menu's entries) and the
 * subscription cards (VIP customers, visit navigation, approvals waiting for me; the approval card
 * opens the approvals waiting for me); its "setting" opens the arrange screen, where a card removed and saved is gone from the home page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeTabTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void homeTabShowsWorkAndCardsAndItsSettingsRemoveACard() throws Exception {
        MainFragmentActivity main = app.main();
        homeTab(main).performClick();
        app.idle(300);
        HomePageFragment home = (HomePageFragment) main.getSupportFragmentManager()
                .findFragmentByTag("HomePageFragment");
        assertNotNull("the home tab is on the main screen", home);
        assertTrue(home.isVisible());
        RecyclerView work = (RecyclerView) ScreenDump.findById(home.getView(), "rv_workroot");
        assertEquals(WorkMenuManager.getInstance().getMainEntries().size(), work.getAdapter().getItemCount());
        String vip = StringResources.getString(R.string.vipkehu);
        String navigation = StringResources.getString(R.string.baifangdaohang);
        String approve = StringResources.getString(R.string.daiwoshenpi);
        assertEquals(Arrays.asList(vip, navigation, approve), texts(home.getView(), "tv_subscription_name"));

        row(home.getView(), "tv_subscription_name", approve).performClick();
        Intent approval = app.waitFor(ApproveActivity.class, 5);
        assertEquals("ISWAITMEAPPROVAL", approval.getStringExtra("TYPE"));

        ScreenDump.findById(home.getView(), "tv_setting").performClick();
        Intent next = app.waitFor(HomePageSettingActivity.class, 5);
        HomePageSettingActivity settings = app.open(HomePageSettingActivity.class, next);
        View cards = SignedInRule.view(settings, "rv_card");
        assertEquals(Arrays.asList(vip, navigation, approve), texts(cards, "tv_content").subList(1, 4));
        row(cards, "tv_content", navigation).findViewById(R.id.iv_delete).performClick();
        SignedInRule.view(settings, "tv_save").performClick();
        app.idle(300);
        assertTrue(settings.isFinishing());

        assertEquals(Arrays.asList(vip, approve), texts(home.getView(), "tv_subscription_name"));
    }

    /** The main screen's tab button of the home page (titled "shouye", or its tag while that string is missing). */
    public static View homeTab(MainFragmentActivity main) {
        int titleId = main.getResources().getIdentifier("shouye", "string", main.getPackageName());
        String title = titleId != 0 ? StringResources.getString(titleId) : "HomePageFragment";
        ArrayList<View> views = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) {
            if (Integer.valueOf(0).equals(v.getTag())) {
                return v;
            }
        }
        throw new AssertionError("the main screen has a home tab");
    }

    /** Texts of the views with that id under root, in order (laid-out rows only). */
    static List<String> texts(View root, String idName) {
        layout(root);
        List<String> texts = new ArrayList<>();
        collect(root, idName, texts, null, null);
        return texts;
    }

    /** The row (direct child of a RecyclerView) holding the view with that id and text. */
    static View row(View root, String idName, String text) {
        layout(root);
        View[] found = new View[1];
        collect(root, idName, new ArrayList<String>(), text, found);
        assertNotNull("a row shows " + text, found[0]);
        View v = found[0];
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Measures and lays out the window holding the view, so that lists make their rows. */
    static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 3200);
    }

    private static void collect(View v, String idName, List<String> texts, String text, View[] found) {
        if (v instanceof TextView && idName.equals(ScreenDump.idName(v))) {
            String t = ((TextView) v).getText().toString();
            texts.add(t);
            if (t.equals(text) && found != null && found[0] == null) {
                found[0] = v;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), idName, texts, text, found);
            }
        }
    }
}
