package com.talnodex.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.talnodex.waiqin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The enterprise-state notice that sign-in shows (codes 5-9): its layout comes from the app's
 * resources, and its button closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the app's own Application is not in the build yet
public class TitleHintAlertDialogTest {

    @Test
    public void showsTitleHintAndButtonAndClosesOnTheButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new TitleHintAlertDialog(activity, "title", "hint", "ok").show();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("title", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("hint", ((TextView) dialog.findViewById(R.id.tv_hint_text)).getText().toString());
        TextView button = (TextView) dialog.findViewById(R.id.tv_button);
        assertEquals("ok", button.getText().toString());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
