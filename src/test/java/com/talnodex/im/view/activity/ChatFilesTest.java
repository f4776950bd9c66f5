package com.talnodex.im.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

/**
 * The chat's files: the chat settings' "files" screen lists the files (and images, links) of the
 * chat with a colleague, not its plain text (nothing when the device keeps no conversation with
 * them); tapping a file not yet on the device opens the download screen for it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatFilesTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void listsTheChatsFilesAndOpensOne() throws Exception {
        EMNormalFileMessageBody body = new EMNormalFileMessageBody();
        body.setFileName("plan.pdf");
        body.setRemoteUrl(app.server().fileUrl("nofile"));
        body.setLocalUrl(new File(app.app().getFilesDir(), "im/files/plan.pdf").getAbsolutePath());
        EMMessage file = EMMessage.createReceiveMessage(EMMessage.Type.FILE);
        file.setFrom(ImSignedInRule.COLLEAGUE);
        file.addBody(body);
        EMClient.getInstance().chatManager().saveMessage(file);
        EMMessage text = EMMessage.createTxtSendMessage("see the plan", EMClient.getInstance().getCurrentUser());
        text.setFrom(ImSignedInRule.COLLEAGUE);
        EMClient.getInstance().chatManager().sendMessage(text);

        GridView grid = openFiles();
        assertEquals("only the file is listed", 1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);

        Intent download = app.waitFor(ShowNormalFileActivity.class, 10);
        assertEquals("plan.pdf", ((EMNormalFileMessageBody) download.getParcelableExtra("msgbody")).getFileName());
    }

    @Test
    public void aChatWithNoConversationKeptListsNothing() throws Exception {
        EMClient.getInstance().chatManager().deleteConversation(ImSignedInRule.COLLEAGUE, true);

        GridView grid = openFiles();
        assertEquals(0, grid.getAdapter().getCount());
    }

    /** The colleague's chat settings -> "files": the files screen's grid. */
    private GridView openFiles() throws Exception {
        IMUserSettingActivity settings = app.open(IMUserSettingActivity.class,
                new Intent().putExtra("userId", ImSignedInRule.COLLEAGUE));
        SignedInRule.view(settings, "ll_group_file").performClick();
        GroupSettingFileActivity files = app.open(GroupSettingFileActivity.class,
                app.waitFor(GroupSettingFileActivity.class, 10));
        return (GridView) SignedInRule.view(files, "gridView");
    }
}
