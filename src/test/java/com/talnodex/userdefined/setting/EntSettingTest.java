package com.talnodex.userdefined.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.talnodex.plugin.PluginActivity;
import com.talnodex.standin.server.StandInAccount;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Enterprise management for an administrator (the sign-in says isSysAdmin "1"): the menu shows
 * employee management, which opens the enterprise plugin page; the waiqin build hides the
 * template and product rows.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EntSettingTest {

    @Rule
    public final SignedInRule app = new SignedInRule() {
        @Override
        protected void beforeSignIn(StandInAccount account) {
            account.set("isSysAdmin", "1");
        }
    };

    @Test
    public void administratorOpensEmployeeManagement() throws Exception {
        EntSettingActivity menu = app.open(EntSettingActivity.class);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.rl_ent_manage).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.rl_template_manage).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.rl_product_manage).getVisibility());

        menu.findViewById(R.id.rl_ent_manage).performClick();
        Intent page = app.waitFor(PluginActivity.class, 20);
        String url = page.getStringExtra("url");
        assertTrue(url, url.endsWith("enterprise/index.html"));
    }
}
