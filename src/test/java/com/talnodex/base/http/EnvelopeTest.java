package com.talnodex.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.testing.SignedInRule;
import com.talnodex.user.view.login.loginByPhoneNumber.LoginInputPasswordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;
import java.util.Map;

/**
 * The answer envelope {result, desc, data} as the app's handlers read it: "0" carries data, "-1" the
 * server's message, "-800" (session timed out) sends the user back to the password login, "-10"
 * (trial limit) is told apart for the screens that check it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EnvelopeTest {

    private static final String PATH = "test/envelope.do";

    @Rule
    public final SignedInRule app = new SignedInRule();

    private ResponseResult<Map<String, String>> answer;
    private String failure;

    private void call(String url) throws Exception {
        SOSApplication.getAppDataHelper().post(app.app(), url, RequestBuilder.create().put("k", "v").buildUserStr(),
                new ResultResponseHandler<Map<String, String>>() {
                    @Override
                    protected void onSuccess(ResponseResult<Map<String, String>> result, String raw) {
                        answer = result;
                    }

                    @Override
                    protected void onFailure(int statusCode, boolean networkok, String errorResponse) {
                        failure = statusCode + " " + errorResponse;
                    }
                });
        app.until(() -> answer != null || failure != null);
    }

    @Test
    public void successCarriesDataAndErrorCarriesDesc() throws Exception {
        app.server().route(StandInServer.BASE + PATH,
                call -> StandInAnswer.ok(Collections.singletonMap("echo", call.userStr().get("k").getAsString())));
        call(ApiConfig.getVersionedBaseUrl() + PATH);
        assertTrue(answer.isSuccess());
        assertEquals("v", answer.getConvertedData().get("echo"));

        answer = null;
        app.server().route(StandInServer.BASE + PATH, call -> StandInAnswer.error("no such record"));
        call(ApiConfig.getVersionedBaseUrl() + PATH);
        assertEquals("-1", answer.getResult());
        assertEquals("no such record", answer.getDesc());
        assertNull(answer.getConvertedData());
    }

    @Test
    public void sessionTimeoutSendsTheUserToLogin() throws Exception {
        app.server().route(StandInServer.BASE + "rcm/e/{ent}/" + PATH, call -> StandInAnswer.ok());
        while (app.nextStartedActivity() != null) {
            // the screens the sign-in started
        }
        app.server().expireSession(app.server().account(SignedInRule.PHONE));
        call(ApiConfig.getEntApiUrl() + PATH);
        assertTrue(answer.isSessionTimeout());
        Intent next = app.nextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginInputPasswordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void trialLimitIsToldApart() throws Exception {
        app.server().route(StandInServer.BASE + "rcm/e/{ent}/" + PATH, call -> StandInAnswer.ok());
        app.server().account(SignedInRule.PHONE).setTrialLimited(true);
        call(ApiConfig.getEntApiUrl() + PATH);
        assertTrue(answer.isTrialLimit());
        assertTrue(!answer.isSuccess());
    }
}
