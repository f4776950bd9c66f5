package com.talnodex.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.talnodex.im.ImSignedInRule;
import com.talnodex.picselect.ImageSelectorActivity;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Send pictures: the chat's "+" panel item "pictures" opens the image picker (request 19); each
 * picture it returns ("all_path") is sent to the colleague as an image message. The item "take a
 * photo" starts the camera (request 18) on a file of the chat's own (the phone mounted); the photo
 * the camera leaves there is sent as an image message.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SendImagesTest {

    @Rule
    public final ImSignedInRule app = new ImSignedInRule();

    @Test
    public void pickedPicturesAreSentAsImages() throws Exception {
        File first = picture("a.jpg");
        File second = picture("b.jpg");
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(1500);
        SignedInRule.view(chat, "more_input").performClick();
        app.idle(300);
        View item = withText(chat.getWindow().getDecorView(), chat.getString(com.talnodex.waiqin.R.string.zhaopian));
        assertNotNull("the panel offers pictures", item);
        ((View) item.getParent()).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(19, pick.requestCode);

        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra("all_path", new String[] {first.getAbsolutePath(), second.getAbsolutePath()}));
        app.idle(500);

        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation(ImSignedInRule.COLLEAGUE).getAllMessages();
        assertEquals(2, sent.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(EMMessage.Type.IMAGE, sent.get(i).getType());
            assertEquals(ImSignedInRule.COLLEAGUE, sent.get(i).getTo());
        }
        assertEquals(first.getAbsolutePath(), ((EMImageMessageBody) sent.get(0).getBody()).getLocalUrl());
        assertEquals(second.getAbsolutePath(), ((EMImageMessageBody) sent.get(1).getBody()).getLocalUrl());
    }

    @Test
    public void takenPhotoIsSentAsAnImage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaScanner scanner = new MediaScanner();
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        scanner.attachInfo(app.app(), media);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, scanner);
        ChatActivity chat = app.open(ChatActivity.class, new Intent()
                .putExtra("chatType", ChatActivity.CHAT_TYPE_CHAT).putExtra("userId", ImSignedInRule.COLLEAGUE));
        app.idle(1500);
        SignedInRule.view(chat, "more_input").performClick();
        app.idle(300);
        ((View) withText(chat.getWindow().getDecorView(), chat.getString(com.talnodex.waiqin.R.string.paizhao)).getParent()).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertEquals(18, shot.requestCode);
        assertNotNull("the photo's file is handed to the camera", scanner.scanned);
        // the camera app writes the photo into the file it was given
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(scanner.scanned));

        shadowOf(chat).receiveResult(shot.intent, Activity.RESULT_OK, null);
        app.idle(500);

        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation(ImSignedInRule.COLLEAGUE).getAllMessages();
        assertEquals(1, sent.size());
        assertEquals(EMMessage.Type.IMAGE, sent.get(0).getType());
        assertEquals(scanner.scanned, ((EMImageMessageBody) sent.get(0).getBody()).getLocalUrl());
    }

    private File picture(String name) throws Exception {
        File file = new File(app.app().getFilesDir(), name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The phone's media scanner, as the system hands a camera's file output to it before starting
     * the camera: it notes the file and answers a content address for it.
     */
    static final class MediaScanner extends ContentProvider {
        String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
