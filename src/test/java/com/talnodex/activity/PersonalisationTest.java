package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnodex.standin.server.CoreRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.database.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Personalisation (PersonalDesignActivity): turning on "show revoked visits" is kept and uploaded
 * to the server with the work settings; "first day of the week" opens the choice list.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PersonalisationTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void revokedVisitsSwitchIsKeptAndUploaded() throws Exception {
        PersonalDesignActivity design = app.open(PersonalDesignActivity.class);
        SignedInRule.view(design, "iv_show_canceled").performClick();
        app.until(() -> !app.server().store().list(CoreRoutes.CLIENT_SETTING).isEmpty());
        assertTrue(PreferenceStore.getInstance(design).getBoolean("SHOW_CANCEL_WORK"));
        assertEquals("0", lastWorkSettings().get("isShowCancelSchedule").getAsString());

        SignedInRule.view(design, "week_begin").performClick();
        Intent next = app.waitFor(PersonalDesignDetailActivity.class, 5);
        assertEquals(0, next.getIntExtra("type", -1));
        // The detail list (PersonalDesignDetailActivity) cannot be shown yet: its row layout
        // personal_design_item lacks the "text" and "image" views its adapter fills.
    }

    /** The value of the type "4" (work) settings in the last upload the stand-in kept. */
    private JsonObject lastWorkSettings() {
        List<JsonObject> uploads = app.server().store().list(CoreRoutes.CLIENT_SETTING);
        assertTrue("settings uploaded", !uploads.isEmpty());
        JsonArray settings = new JsonParser().parse(uploads.get(uploads.size() - 1).get("clientData").getAsString())
                .getAsJsonArray();
        for (JsonElement setting : settings) {
            JsonObject pair = setting.getAsJsonObject();
            if ("4".equals(pair.get("type").getAsString())) {
                JsonElement value = pair.get("value");
                return value.isJsonObject() ? value.getAsJsonObject()
                        : new JsonParser().parse(value.getAsString()).getAsJsonObject();
            }
        }
        throw new AssertionError("no work settings in " + settings);
    }
}
