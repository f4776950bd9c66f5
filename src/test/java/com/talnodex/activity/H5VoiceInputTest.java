package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.talnodex.exreport.widget.AlertActivity;
import com.talnodex.plugin.PluginActivity;
import com.talnodex.testing.SignedInRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * Voice or text input for an H5 page (biz.util.voiceInput): the input screen shows the page's text,
 * and the edited text goes back to the page. Without a speech engine (none is here) dictation says
 * it recognised nothing, as it does when speech ends and no answer comes within 20 s (the wait's
 * timer thread is then let go); blank text cannot be confirmed, and backing out rejects the page's
 * call.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class H5VoiceInputTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void editedTextGoesBackToThePage() throws Exception {
        PluginActivity page = PluginPages.open(app);
        PluginPages.call(page, 8, "biz.util.voiceInput", "{\"text\":\"Hello\"}");
        ShadowActivity.IntentForResult start = PluginPages.started(app, page, H5VocoiceInputActivity.class);
        H5VocoiceInputActivity input = app.open(H5VocoiceInputActivity.class, start.intent);
        EditText content = (EditText) SignedInRule.view(input, "content");
        assertEquals("Hello", content.getText().toString());
        assertEquals("yuyinshuru", ((TextView) SignedInRule.view(input, "top_activity_name")).getText().toString());

        content.setText("Hello world");
        SignedInRule.view(input, "top_right_text").performClick();

        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        shadowOf(page).receiveResult(start.intent, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        JSONObject answer = PluginPages.answer(app, page, 8);
        assertTrue(answer.toString(), answer.getBoolean("success"));
        assertEquals("Hello world", answer.getJSONObject("result").getString("data"));
    }

    @Test
    public void dictationWithoutAnEngineSaysNothingWasRecognisedAndBackingOutRejectsTheCall() throws Exception {
        PluginActivity page = PluginPages.open(app);
        PluginPages.call(page, 9, "biz.util.voiceInput", "{}");
        ShadowActivity.IntentForResult start = PluginPages.started(app, page, H5VocoiceInputActivity.class);
        H5VocoiceInputActivity input = app.open(H5VocoiceInputActivity.class, start.intent);
        assertFalse("blank text cannot be confirmed", SignedInRule.view(input, "top_right_text").isEnabled());

        long down = SystemClock.uptimeMillis();
        SignedInRule.view(input, "img_voice").dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        AlertActivity alert = app.open(AlertActivity.class, app.waitFor(AlertActivity.class, 20));
        assertTrue(hasText(alert.getWindow().getDecorView(), "wufashibie"));

        SignedInRule.view(input, "top_left_text").performClick();
        assertTrue(input.isFinishing());
        shadowOf(page).receiveResult(start.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        JSONObject answer = PluginPages.answer(app, page, 9);
        assertFalse(answer.toString(), answer.getBoolean("success"));
        assertEquals("ERROR_USER_CANCELLED", answer.getString("errorCode"));
    }

    @Test
    public void recognitionThatTimesOutSaysNothingWasRecognisedAndLeavesNoTimerThreadWaiting() throws Exception {
        PluginActivity page = PluginPages.open(app);
        PluginPages.call(page, 10, "biz.util.voiceInput", "{}");
        H5VocoiceInputActivity input = app.open(H5VocoiceInputActivity.class, PluginPages.started(app, page, H5VocoiceInputActivity.class).intent);

        new H5VoiceRecognizerListener(input).onEndOfSpeech();
        AlertActivity alert = app.open(AlertActivity.class, app.waitFor(AlertActivity.class, 20));
        assertTrue(hasText(alert.getWindow().getDecorView(), "wufashibie"));

        app.until(() -> !timeoutTaskRunning());
        assertFalse("the timeout's thread is still held in its task", timeoutTaskRunning());
    }

    private static boolean timeoutTaskRunning() {
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(frame -> frame.getClassName().equals(H5VoiceTimerTask.class.getName()));
    }

    private static boolean hasText(android.view.View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
