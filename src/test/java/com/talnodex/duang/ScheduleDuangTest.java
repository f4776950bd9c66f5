package com.talnodex.duang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A scheduled duang: the send screen's time row opens the time screen; "set time" with a date a
 * year ahead, confirmed, comes back to the send screen, and the duang goes to the server as
 * scheduled (sendType "1") at that date.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScheduleDuangTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void duangIsSentForTheChosenDate() throws Exception {
        ArrayList<PopMenuItem> receivers = new ArrayList<PopMenuItem>();
        receivers.add(new PopMenuItem(false, "Alice", "EMP2", null));
        DuangSendActivity send = app.open(DuangSendActivity.class,
                new Intent().putExtra("PARAM_ITEMS", receivers).putExtra("PARAM_COUNT", 1));
        send.findViewById(R.id.rl_send_time).performClick();
        Intent timeIntent = app.waitFor(DuangSendTimeActivity.class, 20);

        DuangSendTimeActivity time = app.open(DuangSendTimeActivity.class, new Intent(timeIntent));
        time.findViewById(R.id.rl_send_settime).performClick();
        time.findViewById(R.id.tv_date).performClick();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.YEAR, 1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle(200);
        time.findViewById(R.id.top_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(time).getResultCode());
        shadowOf(send).receiveResult(timeIntent, Activity.RESULT_OK, shadowOf(time).getResultIntent());

        ((EditText) send.findViewById(R.id.et_duang_content)).setText("Quarterly review");
        send.findViewById(R.id.top_right).performClick();
        app.idle(2000);

        List<JsonObject> kept = app.server().store().list(UserdefinedRoutes.DUANG);
        assertEquals(1, kept.size());
        assertEquals("1", kept.get(0).get("sendType").getAsString());
        long sendTime = Long.parseLong(kept.get(0).get("sendTime").getAsString());
        Calendar sent = Calendar.getInstance();
        sent.setTimeInMillis(sendTime);
        assertEquals(next.get(Calendar.YEAR), sent.get(Calendar.YEAR));
        assertEquals(next.get(Calendar.DAY_OF_YEAR), sent.get(Calendar.DAY_OF_YEAR));
        assertTrue(send.isFinishing());
    }
}
