package com.talnodex.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.talnodex.activity.GestureEditActivity;
import com.talnodex.testing.SignedInRule;
import com.talnodex.usercenter.activity.AccountAndSecurityActivity;
import com.talnodex.userdefined.gesture.GesturePathView;
import com.talnodex.util.GesturePasswordUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Switching the gesture lock on in Account and security: the pattern drawn twice is saved for the account. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GesturePasswordTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void patternDrawnTwiceIsSavedAndTheLockSwitchedOn() throws Exception {
        GesturePasswordUtil gesture = new GesturePasswordUtil();
        assertFalse(gesture.isGestureEnabled(app.app()));
        AccountAndSecurityActivity security = app.open(AccountAndSecurityActivity.class);
        CheckBox status = (CheckBox) SignedInRule.view(security, "rb_status");
        assertFalse(status.isChecked());
        status.performClick();
        GestureEditActivity edit = app.open(GestureEditActivity.class, app.waitFor(GestureEditActivity.class, 20));
        View path = ((ViewGroup) SignedInRule.view(edit, "gesture_container")).getChildAt(0);
        assertTrue(path instanceof GesturePathView);

        draw(path, 1, 2, 3, 6);
        app.idle(300);
        assertFalse(edit.isFinishing());
        draw(path, 1, 2, 3, 6);
        app.idle(300);

        assertTrue(edit.isFinishing());
        assertTrue(gesture.isGestureEnabled(app.app()));
        assertEquals("1236", gesture.getGesturePassword(app.app()));
    }

    @Test
    public void shortPatternIsNotKept() throws Exception {
        GestureEditActivity edit = app.open(GestureEditActivity.class);
        View path = ((ViewGroup) SignedInRule.view(edit, "gesture_container")).getChildAt(0);
        draw(path, 1, 2, 3);
        app.idle(1500);
        draw(path, 1, 2, 3);
        app.idle(1500);

        assertFalse(edit.isFinishing());
        assertFalse(new GesturePasswordUtil().isGestureEnabled(app.app()));
        assertEquals("", new GesturePasswordUtil().getGesturePassword(app.app()));
    }

    /** Drags a finger over the nodes (1..9, row by row) of the 3x3 grid. */
    private void draw(View path, int... nodes) {
        int cell = GesturePathView.getScreenSize(app.app())[0] / 3;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            float x = ((nodes[i] - 1) % 3) * cell + cell / 2f;
            float y = ((nodes[i] - 1) / 3) * cell + cell / 2f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            path.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, action, x, y, 0));
            if (i == nodes.length - 1) {
                path.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50 + 20, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
