package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.talnodex.testing.SignedInRule;
import com.talnodex.util.AppSettings;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Locale;

/**
 * Switch language: on MultiLangagesActivity the user picks English and saves; the app's locale
 * and saved language become "en" and the main screen is restarted; the screen then shows English
 * checked.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LanguageSwitchTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void choosingEnglishSavesItAndRestartsTheMainScreen() throws Exception {
        Locale before = Locale.getDefault();
        try {
            MultiLangagesActivity languages = app.open(MultiLangagesActivity.class);
            SignedInRule.view(languages, "english").performClick();
            SignedInRule.view(languages, "top_right_text").performClick();

            assertEquals("en", AppSettings.getLanguage());
            assertEquals("en", Locale.getDefault().getLanguage());
            Intent main = app.waitFor(MainFragmentActivity.class, 5);
            assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(languages.isFinishing());

            MultiLangagesActivity again = app.open(MultiLangagesActivity.class);
            assertEquals(View.VISIBLE, again.findViewById(R.id.english_check).getVisibility());
            assertEquals(View.INVISIBLE, again.findViewById(R.id.chinese_check).getVisibility());
        } finally {
            Locale.setDefault(before);
        }
    }
}
