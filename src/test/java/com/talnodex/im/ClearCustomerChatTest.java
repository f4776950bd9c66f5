package com.talnodex.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.talnodex.activity.IMCustomerConversationActivity;
import com.talnodex.activity.IMCustomerSetActivity;
import com.talnodex.im.model.dao.IMCustomerConversation;
import com.talnodex.standin.server.CoreRoutes;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A customer chat's settings (IMCustomerSetActivity, opened from the chat's title button): its
 * "clear messages" row deletes the chat's locally kept messages, and only that customer's.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ClearCustomerChatTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void clearMessagesRowDeletesTheCustomersKeptMessages() throws Exception {
        memo("C1", "First visit done", 1000L);
        memo("C1", "Quote sent", 2000L);
        IMCustomerConversation other = new IMCustomerConversation();
        other.setCustomerCode("C2");
        other.setId("M9");
        other.setType("-1");
        other.setCreateon(3000L);
        IMCustomerConversation.Dao dao = new IMCustomerConversation.Dao(app.app());
        dao.saveOrUpdate(other);

        IMCustomerConversationActivity conversation = app.open(IMCustomerConversationActivity.class,
                new Intent().putExtra("customerCode", "C1").putExtra("customerName", "Acme"));
        app.until(() -> !app.server().calls("link/getCircleMessageForCustomer.do").isEmpty());
        app.idle(500);
        assertEquals(2, dao.getListByCustomer("C1", 0, 100).size());

        SignedInRule.view(conversation, "top_right_btn").performClick();
        IMCustomerSetActivity settings = app.open(IMCustomerSetActivity.class, app.waitFor(IMCustomerSetActivity.class, 20));
        SignedInRule.view(settings, "clear_msg").performClick();

        assertEquals(0, dao.getListByCustomer("C1", 0, 100).size());
        assertEquals(1, dao.getListByCustomer("C2", 0, 100).size());
    }

    private void memo(String customerCode, String content, long createon) {
        JsonObject memo = new JsonObject();
        memo.addProperty("customerCode", customerCode);
        memo.addProperty("content", content);
        memo.addProperty("type", "-1");
        memo.addProperty("uid", "100999");
        memo.addProperty("createon", createon);
        app.server().store().add(CoreRoutes.CUSTOMER_MEMO, "code", memo);
    }
}
