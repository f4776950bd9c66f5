package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.talnodex.im.model.dao.IMCustomerConversation;
import com.talnodex.im.model.dao.IMCustomerSettings;
import com.talnodex.standin.server.CoreRoutes;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;


/**
 * A customer's conversation (IMCustomerConversationActivity, as the messages tab opens a customer
 * conversation): the memos the server keeps for the customer are shown, oldest first; a memo typed
 * and sent goes to the server, and the shown memo takes the code the server gave it. Its settings
 * screen keeps the conversation's switches and uploads them.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CustomerMemoTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void keptMemosAreShownAndASentMemoIsKeptUnderTheServersCode() throws Exception {
        memo("C1", "First visit done", 1000L);
        memo("C1", "Quote sent", 2000L);
        memo("C2", "Another customer", 3000L);
        IMCustomerConversationActivity conversation = app.open(IMCustomerConversationActivity.class,
                new Intent().putExtra("customerCode", "C1").putExtra("customerName", "Acme"));
        app.until(() -> !app.server().calls("link/getCircleMessageForCustomer.do").isEmpty()
                && conversation.conversations != null && conversation.conversations.size() == 2);
        assertEquals(app.server().calls().toString(), 1, app.server().calls("link/getCircleMessageForCustomer.do").size());

        assertEquals(2, conversation.conversations.size());
        assertEquals("First visit done", conversation.conversations.get(0).getText());
        assertEquals("Quote sent", conversation.conversations.get(1).getText());
        assertTrue(conversation.conversations.get(1).isMemo());

        ((EditText) SignedInRule.view(conversation, "et_sendmessage")).setText("Call back Friday");
        SignedInRule.view(conversation, "btn_send").performClick();
        app.until(() -> {
            JsonObject memo = app.server().store().find(CoreRoutes.CUSTOMER_MEMO, "content", "Call back Friday");
            return !app.server().calls("link/sendCustomerMemo.do").isEmpty() && memo != null
                    && memo.get("code").getAsString().equals(
                    conversation.conversations.get(conversation.conversations.size() - 1).getId());
        });
        assertEquals(app.server().calls().toString(), 1, app.server().calls("link/sendCustomerMemo.do").size());

        JsonObject kept = app.server().store().find(CoreRoutes.CUSTOMER_MEMO, "content", "Call back Friday");
        assertNotNull(app.server().calls().toString(), kept);
        assertEquals("C1", kept.get("customerCode").getAsString());
        assertEquals(app.server().account(SignedInRule.PHONE).getUid(), kept.get("uid").getAsString());
        IMCustomerConversation sent = conversation.conversations.get(conversation.conversations.size() - 1);
        assertEquals("Call back Friday", sent.getText());
        assertEquals(kept.get("code").getAsString(), sent.getId());
        assertEquals("", ((EditText) SignedInRule.view(conversation, "et_sendmessage")).getText().toString());
    }

    /** A kept text memo whose filePath the server gives as null is shown with the others. */
    @Test
    public void aMemoWithANullFilePathIsShown() throws Exception {
        memo("C1", "First visit done", 1000L);
        JsonObject memo = new JsonObject();
        memo.addProperty("customerCode", "C1");
        memo.addProperty("content", "Quote sent");
        memo.addProperty("type", "-1");
        memo.addProperty("uid", "100999");
        memo.addProperty("createon", 2000L);
        memo.add("filePath", JsonNull.INSTANCE);
        app.server().store().add(CoreRoutes.CUSTOMER_MEMO, "code", memo);
        IMCustomerConversationActivity conversation = app.open(IMCustomerConversationActivity.class,
                new Intent().putExtra("customerCode", "C1").putExtra("customerName", "Acme"));
        app.until(() -> !app.server().calls("link/getCircleMessageForCustomer.do").isEmpty()
                && conversation.conversations != null && conversation.conversations.size() == 2);

        assertEquals(2, conversation.conversations.size());
        assertEquals("Quote sent", conversation.conversations.get(1).getText());
    }

    /** The conversation's settings: blocking its messages is kept and uploaded when the settings close. */
    @Test
    public void blockedMessagesSettingIsKeptAndUploaded() throws Exception {
        IMCustomerConversationActivity conversation = app.open(IMCustomerConversationActivity.class,
                new Intent().putExtra("customerCode", "C1").putExtra("customerName", "Acme"));
        SignedInRule.view(conversation, "top_right_btn").performClick();
        Intent setIntent = app.waitFor(IMCustomerSetActivity.class, 20);
        assertEquals("C1", setIntent.getStringExtra("customerCode"));
        IMCustomerSetActivity settings = app.open(IMCustomerSetActivity.class, setIntent);

        SignedInRule.view(settings, "tb_block_msg").performClick();
        SignedInRule.view(settings, "top_left_text").performClick();
        app.until(() -> !app.server().calls("client/setClientManager.do").isEmpty());
        assertEquals(app.server().calls().toString(), 1, app.server().calls("client/setClientManager.do").size());

        assertTrue(settings.isFinishing());
        assertTrue(IMCustomerSettings.get("C1").isBlockMsg());
        String upload = app.server().calls("client/setClientManager.do").get(0);
        assertTrue(upload, upload.contains("C1") && upload.contains("notDisturb"));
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
