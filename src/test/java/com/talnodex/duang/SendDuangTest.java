package com.talnodex.duang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.util.ArrayList;
import java.util.List;

/** Duang: a text duang to a chosen receiver is sent in-app at once and the send screen closes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SendDuangTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void textDuangIsSentToTheServer() throws Exception {
        ArrayList<PopMenuItem> receivers = new ArrayList<PopMenuItem>();
        receivers.add(new PopMenuItem(false, "Alice", "EMP2", null));
        Intent intent = new Intent().putExtra("PARAM_ITEMS", receivers).putExtra("PARAM_COUNT", 1);
        DuangSendActivity send = app.open(DuangSendActivity.class, intent);

        ((EditText) send.findViewById(R.id.et_duang_content)).setText("Meeting in 5 minutes");
        send.findViewById(R.id.top_right).performClick();
        app.idle(2000);

        assertEquals(1, app.server().calls("link/duang.do").size());
        List<JsonObject> kept = app.server().store().list(UserdefinedRoutes.DUANG);
        assertEquals(1, kept.size());
        assertEquals("Meeting in 5 minutes", kept.get(0).get("content").getAsString());
        assertEquals("0", kept.get(0).get("type").getAsString());
        assertEquals("0", kept.get(0).get("sendType").getAsString());
        assertTrue(send.isFinishing());
    }
}
