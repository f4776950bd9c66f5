package com.talnodex.im.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.service.LoginService;
import com.talnodex.util.Base64;
import com.talnodex.util.database.DaoConfigFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * Server commands about the account that reach the app as IM command messages: an authority change
 * (type 364) starts the sign-in service again for a new token; a template change (type 390) keeps
 * the changed work template on the phone and asks the server for its fields; a new colleague
 * (type 3) is kept in the phone's IM table.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountCommandsTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void authorityChangeSignsInAgain() throws Exception {
        while (shadowOf(app.app()).getNextStartedService() != null) {
            // the services started with the sign-in
        }
        command("364", "");
        app.until(() -> shadowOf(app.app()).peekNextStartedService() != null);

        Intent service = shadowOf(app.app()).getNextStartedService();
        assertNotNull("a service is started", service);
        assertEquals(LoginService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void templateChangeKeepsTheTemplateAndFetchesItsFields() throws Exception {
        command("390", "{\"type\":\"template\",\"action\":\"update\",\"hasTemplates\":true,\"items\":[{\"templateId\":\"t900\","
                + "\"templateName\":\"Field visit\",\"templateType\":\"visit\",\"lastUpdateTime\":\"1\"}]}");
        app.until(() -> app.server().calls("template/queryTemplateFields.do").stream().anyMatch(c -> c.contains("t900")));

        List<WorkTemplate> kept = TemplateManager.getInstance().listTemplates("visit");
        assertTrue("the template is kept", kept.stream().anyMatch(t -> "t900".equals(t.getTemplateId())
                && "Field visit".equals(t.getTemplateName())));
        assertTrue("its fields are asked for",
                app.server().calls("template/queryTemplateFields.do").stream().anyMatch(c -> c.contains("t900")));
    }

    @Test
    public void aNewColleagueIsKeptOnThePhone() throws Exception {
        command("3", "{\"imAccount\":\"newcomer1\",\"uid\":\"u-new\",\"userCode\":\"E-NEW\",\"name\":\"Newcomer\"}");
        app.until(() -> EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, "newcomer1") != null);

        IMFriend kept = DbUtils.create(DaoConfigFactory.createConfig(app.app(), ApiConfig.getImDbName()))
                .findFirst(Selector.from(IMFriend.class).where("loginId", "=", "newcomer1"));
        assertNotNull("the new colleague is not in the IM table", kept);
        assertEquals("Newcomer", kept.getName());
    }

    /** The server's command to the signed-in user (its content Base64, as the server sends it). */
    private void command(String type, String content) throws Exception {
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.addBody(new EMCmdMessageBody("sys"));
        cmd.setFrom(ImSignedInRule.COLLEAGUE);
        cmd.setTo(EMClient.getInstance().getCurrentUser());
        cmd.setAttribute("type", type);
        cmd.setAttribute("id", "cmd-" + System.nanoTime());
        cmd.setAttribute("content", Base64.encode(content.getBytes("UTF-8")));
        EMClient.getInstance().chatManager().sendMessage(cmd);
    }
}
