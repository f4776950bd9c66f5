package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.talnodex.config.ApiConfig;
import com.talnodex.testing.SignedInRule;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Invitation code: "invite friends" (InviteFriend, from the Me tab) fetches the enterprise's code
 * from {@code invitation/getInvitationCode.do} and shares the invitation with the download link;
 * the explanation page (InvitationCodeDescActivity) loads the invitation H5 page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InvitationCodeTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void inviteFriendFetchesTheCodeAndSharesTheInvitation() throws Exception {
        InviteFriend invite = app.open(InviteFriend.class);
        app.until(() -> invite.inviteText != null);
        assertEquals(1, app.server().calls("invitation/getInvitationCode.do").size());
        assertEquals(SignedInRule.ENT_CODE, invite.inviteText);

        SignedInRule.view(invite, "invitebutton").performClick();
        Intent chooser = app.nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(DensityUtil2.defaultLink));

        InvitationCodeDescActivity desc = Robolectric.buildActivity(InvitationCodeDescActivity.class).setup().get();
        WebView page = (WebView) desc.findViewById(R.id.webview);
        assertEquals(ApiConfig.getInvitationPageUrl(), shadowOf(page).getLastLoadedUrl());
    }
}
