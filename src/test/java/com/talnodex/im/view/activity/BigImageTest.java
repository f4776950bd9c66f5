package com.talnodex.im.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.activity.ShareActivity;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.testing.ScreenDump;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * A picture in a chat: tapping it opens the full-screen pictures of the chat at that picture
 * (ChatShowBigImage), whose menu forwards the picture (ShareActivity in forward mode).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BigImageTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void tappedPictureOpensFullScreenAndIsForwarded() throws Exception {
        File file = new File(app.app().getFilesDir(), "photo.jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        EMMessage picture = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        picture.setTo(ImSignedInRule.COLLEAGUE);
        picture.addBody(new EMImageMessageBody(file));
        EMClient.getInstance().chatManager().sendMessage(picture);

        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(1500);
        ListView list = (ListView) SignedInRule.view(chat, "list");
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ScreenDump.findById(row, "iv_sendPicture").performClick();
        Intent big = app.waitFor(ChatShowBigImage.class, 10);
        assertEquals(picture.getMsgId(), big.getStringExtra("message_id"));

        ChatShowBigImage screen = app.open(ChatShowBigImage.class, big);
        app.idle(500);
        SignedInRule.view(screen, "menu").performClick();
        SignedInRule.view(screen, "forward").performClick();
        Intent forward = app.waitFor(ShareActivity.class, 10);
        assertEquals("start_mode_forward", forward.getStringExtra("start_mode"));
        assertEquals(picture.getMsgId(), forward.getStringExtra("message_id"));
    }
}
