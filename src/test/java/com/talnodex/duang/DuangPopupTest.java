package com.talnodex.duang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.talnodex.im.model.CmdMessageProcessor;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.Base64;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A duang pushed while the main screen is in front pops up over it with its text; tapping the
 * popup opens the duang; left alone, the popup goes after 6 s.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DuangPopupTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void pushedDuangPopsUpAndOpensWhenTapped() throws Exception {
        DialogFragment popup = push("DG1");
        assertEquals("Call the customer back",
                ((TextView) popup.getView().findViewById(R.id.tv_content)).getText().toString());

        popup.getView().findViewById(R.id.ll_duang_dialog).performClick();
        Intent open = app.waitFor(DuangDetailActivity.class, 20);
        assertEquals("DG1", open.getStringExtra("PARAM_DUANG_CODE"));
    }

    @Test
    public void thePopupGoesByItselfAfterSixSeconds() throws Exception {
        push("DG2");
        app.idle(7000);
        assertNull(app.main().getSupportFragmentManager().findFragmentByTag("duang_dialog"));
    }

    /** Pushes a duang from a colleague (IM command 302) and returns the popup it brought up. */
    private DialogFragment push(String code) throws Exception {
        JsonObject duang = new JsonObject();
        duang.addProperty("duangCode", code);
        duang.addProperty("uid", "200001");
        duang.addProperty("name", "Alice");
        duang.addProperty("content", "Call the customer back");
        duang.addProperty("createon", String.valueOf(System.currentTimeMillis()));
        duang.addProperty("entCount", "0");
        duang.addProperty("allCount", "2");
        duang.addProperty("isMyNoEnt", "1");
        duang.addProperty("isMyCreate", "0");
        duang.addProperty("updateon", "1000");
        EMMessage push = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        push.addBody(new EMCmdMessageBody("duang"));
        push.setAttribute("type", "302");
        push.setAttribute("id", code);
        push.setAttribute("content", Base64.encode(duang.toString().getBytes("UTF-8")));
        CmdMessageProcessor.process(app.app(), push);
        app.until(() -> app.main().getSupportFragmentManager().findFragmentByTag("duang_dialog") != null);
        DialogFragment popup = (DialogFragment) app.main().getSupportFragmentManager().findFragmentByTag("duang_dialog");
        assertNotNull("no popup over the main screen", popup);
        return popup;
    }
}
