package com.talnodex.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.homepage.addsubscription.AddSubscriptionActivity;
import com.talnodex.homepage.data.HomePageDataSource;
import com.talnodex.homepage.data.entity.SubscriptionItem;
import com.talnodex.homepage.setting.HomePageSettingActivity;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Subscribe: back on the subscribe or arrange screen changes nothing. On the arrange screen two
 * cards are removed; "add" on the card list opens the
 * subscribe screen with every card, the one left ticked; ticking another and confirming adds it
 * after the kept one, and saving keeps that order for the home page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SubscribeCardTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void backChangesNothingAndATickedCardIsAddedAfterTheKeptOne() throws Exception {
        String vip = StringResources.getString(R.string.vipkehu);
        String navigation = StringResources.getString(R.string.baifangdaohang);
        String approve = StringResources.getString(R.string.daiwoshenpi);
        // Back on either screen changes nothing: the subscribe screen answers cancelled, nothing is saved.
        HomePageSettingActivity settings = app.open(HomePageSettingActivity.class);
        View cards = SignedInRule.view(settings, "rv_card");
        HomeTabTest.row(cards, "tv_content", vip).findViewById(R.id.iv_delete).performClick();
        app.idle(100);
        ScreenDump.findById(cards, "tv_add").performClick();
        AddSubscriptionActivity add = app.open(AddSubscriptionActivity.class, subscribeScreen(settings));
        SignedInRule.view(add, "tv_back").performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(add).getResultCode());
        app.idle(100);
        SignedInRule.view(settings, "tv_back").performClick();
        assertTrue(settings.isFinishing());
        assertEquals(3, new HomePageDataSource().getSubscribedItems(HomePageDataSource.TYPE_CARD).size());

        settings = app.open(HomePageSettingActivity.class);
        cards = SignedInRule.view(settings, "rv_card");
        HomeTabTest.row(cards, "tv_content", vip).findViewById(R.id.iv_delete).performClick();
        app.idle(100);
        HomeTabTest.row(cards, "tv_content", approve).findViewById(R.id.iv_delete).performClick();
        app.idle(100);
        assertEquals(Arrays.asList(navigation), HomeTabTest.texts(cards, "tv_content").subList(1, 2));

        ScreenDump.findById(cards, "tv_add").performClick();
        Intent started = subscribeScreen(settings);
        assertEquals(2, started.getIntExtra("item_type", -1));
        add = app.open(AddSubscriptionActivity.class, started);
        app.idle(200);
        HomeTabTest.layout(add.getWindow().getDecorView());
        app.idle(100);
        View page = SignedInRule.view(add, "rv_subscription_list");
        assertEquals(Arrays.asList(vip, navigation, approve), HomeTabTest.texts(page, "tv_name"));
        HomeTabTest.row(page, "tv_name", approve).performClick();
        app.idle(100);
        SignedInRule.view(add, "tv_confirm").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        Intent result = shadowOf(add).getResultIntent();
        List<SubscriptionItem> chosen = result.getParcelableArrayListExtra("selected_items");
        assertEquals(Arrays.asList(navigation, approve), names(chosen));

        shadowOf(settings).receiveResult(started, Activity.RESULT_OK, result);
        app.idle(100);
        assertEquals(Arrays.asList(navigation, approve), HomeTabTest.texts(cards, "tv_content").subList(1, 3));
        SignedInRule.view(settings, "tv_save").performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Arrays.asList(navigation, approve),
                names(new HomePageDataSource().getSubscribedItems(HomePageDataSource.TYPE_CARD)));
    }

    /** The subscribe screen the arrange screen started for a result. */
    private static Intent subscribeScreen(HomePageSettingActivity settings) {
        for (ShadowActivity.IntentForResult next = shadowOf(settings).getNextStartedActivityForResult();
             next != null; next = shadowOf(settings).getNextStartedActivityForResult()) {
            if (AddSubscriptionActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                return next.intent;
            }
        }
        throw new AssertionError("\"add\" opens the subscribe screen");
    }

    private static List<String> names(List<SubscriptionItem> items) {
        List<String> names = new ArrayList<>();
        for (SubscriptionItem item : items) {
            names.add(item.getName());
        }
        return names;
    }
}
