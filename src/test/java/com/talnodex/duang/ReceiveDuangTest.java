package com.talnodex.duang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.talnodex.db.entity.Duang;
import com.talnodex.db.repo.DuangRepository;
import com.talnodex.im.model.CmdMessageProcessor;
import com.talnodex.standin.server.UserdefinedRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.Base64;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Duang received: the pushed duang (an IM command of type 302) is stored on the phone; opening it
 * and looking at who has read it confirms the receipt on the server. A push of a duang already
 * stored replaces it only when it is newer (updateon).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReceiveDuangTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void pushedDuangIsStoredAndOpeningItConfirmsReceipt() throws Exception {
        JsonObject duang = new JsonObject();
        duang.addProperty("duangCode", "DG1");
        duang.addProperty("uid", "200001");
        duang.addProperty("name", "Alice");
        duang.addProperty("content", "Call the customer back");
        duang.addProperty("createon", String.valueOf(System.currentTimeMillis()));
        duang.addProperty("entCount", "0");
        duang.addProperty("allCount", "2");
        duang.addProperty("isMyNoEnt", "1");
        duang.addProperty("isMyCreate", "0");
        duang.addProperty("updateon", "1000");
        app.server().store().add(UserdefinedRoutes.DUANG, "duangCode", duang);

        push(duang);
        Duang stored = stored("DG1");
        assertNotNull(stored);
        assertEquals("Call the customer back", stored.getContent());

        DuangDetailActivity detail = app.open(DuangDetailActivity.class,
                new Intent().putExtra("PARAM_DUANG_CODE", "DG1"));
        detail.findViewById(R.id.tv_watch_partner).performClick();
        app.idle(1500);

        assertFalse(app.server().calls("link/enterDuang.do").isEmpty());
        assertEquals("1", app.server().store().find(UserdefinedRoutes.DUANG, "duangCode", "DG1").get("entCount").getAsString());
        Duang confirmed = new DuangRepository().loadByKey("DG1");
        assertEquals("1", confirmed.getReveiveMyState());
        assertEquals("0", confirmed.getIsMyNoEnt());
    }

    @Test
    public void aKnownDuangIsReplacedOnlyByANewerPush() throws Exception {
        JsonObject duang = new JsonObject();
        duang.addProperty("duangCode", "DG2");
        duang.addProperty("content", "first");
        duang.addProperty("updateon", "2000");
        push(duang);
        assertNotNull(stored("DG2"));

        duang.addProperty("content", "stale");
        duang.addProperty("updateon", "1500");
        push(duang);
        app.idle(1000);
        assertEquals("first", stored("DG2").getContent());

        duang.addProperty("content", "newer");
        duang.addProperty("updateon", "3000");
        push(duang);
        app.until(() -> "newer".equals(new DuangRepository().loadByKey("DG2").getContent()));
        assertEquals("newer", stored("DG2").getContent());
    }

    /** The duang as the IM command (type 302, Base64 JSON) that pushes it to the phone. */
    private void push(JsonObject duang) throws Exception {
        EMMessage push = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        push.addBody(new EMCmdMessageBody("duang"));
        push.setAttribute("type", "302");
        push.setAttribute("id", duang.get("duangCode").getAsString());
        push.setAttribute("content", Base64.encode(duang.toString().getBytes("UTF-8")));
        CmdMessageProcessor.process(app.app(), push);
    }

    /** The duang stored on the phone, once it has arrived. */
    private Duang stored(String code) throws InterruptedException {
        app.until(() -> new DuangRepository().loadByKey(code) != null);
        return new DuangRepository().loadByKey(code);
    }
}
