package com.talnodex.userdefined.myachievement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Points: My achievements asks the server for the monthly ranks and shows them in the honour gallery. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AchievementRankTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void monthlyRanksFillTheHonourGallery() throws Exception {
        rank("2026-10", 120, 3);
        rank("2026-11", 200, 1);
        app.server().account(SignedInRule.PHONE).set("PRE_INTEGRAL_RANK", "2").set("SELF_CURRENT_INTEGRA_SUM", "80");

        AchievementActivity achievements = app.open(AchievementActivity.class);
        app.idle(1500);

        assertFalse(app.server().calls("integral/getIntegralMonthHistoryRank.do").isEmpty());
        assertEquals(2, achievements.integralList.size());
        assertEquals("2026-11", achievements.integralList.get(1).getIntegralMm());
        assertEquals(1, achievements.integralList.get(1).getRankNum());
    }

    private void rank(String month, int sum, int rank) {
        JsonObject r = new JsonObject();
        r.addProperty("INTEGRAL_MM", month);
        r.addProperty("INTEGRAL_SUM", sum);
        r.addProperty("RANK_NUM", rank);
        r.addProperty("IS_RECEIVE", 0);
        app.server().store().add(UserdefinedRoutes.RANK, null, r);
    }
}
