package com.talnodex.im.model;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.talnodex.StringResources;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.user.view.createEnt.CreateEntInputEntNameActivity;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The server's command 311 (the user was removed from the enterprise) signs the user out and sends
 * him to create an enterprise, with the removal notice. One test alone in its class: the sign-out
 * leaves the app signed out for whatever would run after it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RemovedFromEnterpriseTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void removalCommandSignsOutToCreateAnEnterprise() throws Exception {
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.addBody(new EMCmdMessageBody("sys"));
        cmd.setFrom(ImSignedInRule.COLLEAGUE);
        cmd.setTo(EMClient.getInstance().getCurrentUser());
        cmd.setAttribute("type", "311");
        cmd.setAttribute("id", "");
        cmd.setAttribute("content", "");
        EMClient.getInstance().chatManager().sendMessage(cmd);

        Intent next = app.waitFor(CreateEntInputEntNameActivity.class, 100);
        assertEquals(StringResources.getString(R.string.ninyijingbeiguanliyuanyichuqi), next.getStringExtra("message"));
    }
}
