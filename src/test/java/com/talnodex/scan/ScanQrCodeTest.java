package com.talnodex.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talnodex.StringResources;
import com.talnodex.activity.CustomGalleryActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.scan.repository.impl.ScanRepositoryImpl;
import com.talnodex.scan.result.LoginInfo;
import com.talnodex.scan.view.impl.AuthorizeLoginActivity;
import com.talnodex.scan.view.impl.ScanLoginInfoActivity;
import com.talnodex.scan.view.impl.ScanWebBroserActivity;
import com.talnodex.standin.server.StandInAnswer;
import com.talnodex.standin.server.StandInServer;
import com.talnodex.waiqin.R;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Scanning a QR code from a gallery picture, decoded through zxing: a PC-login code opens the
 * authorize screen, and confirming there tells the server the PC key; a URL opens the scanned-page
 * viewer; any other text only tells the user it cannot be read.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanQrCodeTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void galleryQrCodeAuthorizesThePcLogin() throws Exception {
        scanFromGallery("{\"pcKey\":\"PC-42\",\"osTypeName\":\"Windows\"}");
        Intent authorize = app.waitFor(AuthorizeLoginActivity.class, 50);
        LoginInfo info = (LoginInfo) authorize.getSerializableExtra("scan_login_info");
        assertNotNull(info);
        assertEquals("PC-42", info.getPcKey());
        assertEquals("PC-42", UserInfo.getUserInfo().getPcKey());

        AuthorizeLoginActivity confirm = app.open(AuthorizeLoginActivity.class, authorize);
        SignedInRule.view(confirm, "bt_authorize_login").performClick();
        app.idle(1500);
        String call = app.server().calls("user/setPcQuickMarkInfo.do").toString();
        assertTrue(app.server().calls().toString(), call.contains("PC-42"));
        assertTrue(call, call.contains("Windows"));
    }

    @Test
    public void urlQrCodeOpensTheScannedPage() throws Exception {
        ScanLoginInfoActivity scan = scanFromGallery("http://example.com/a?b=1");
        Intent web = app.waitFor(ScanWebBroserActivity.class, 50);
        assertEquals("http://example.com/a?b=1", web.getStringExtra("scan_url"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void plainTextQrCodeOnlyTellsItCannotBeRead() throws Exception {
        ScanLoginInfoActivity scan = scanFromGallery("just some words");
        app.idle(1500);
        assertEquals(StringResources.getString(R.string.wufasaomiaochuxinxi), ShadowToast.getTextOfLatestToast());
        assertTrue(!scan.isFinishing());
        Intent next;
        while ((next = app.nextStartedActivity()) != null) {
            String started = String.valueOf(next.getComponent());
            assertTrue(started, !started.contains("AuthorizeLogin") && !started.contains("ScanWeb"));
        }
    }

    @Test
    public void friendQrCodeOpensNoPcLogin() throws Exception {
        ScanLoginInfoActivity scan = scanFromGallery("{\"name\":\"Li\"}");
        app.idle(1500);
        assertTrue(scan.isFinishing());
        Intent next;
        while ((next = app.nextStartedActivity()) != null) {
            String started = String.valueOf(next.getComponent());
            assertTrue(started, !started.contains("AuthorizeLogin"));
        }
    }

    @Test
    public void pcLoginTheServerRefusesAsksForANewScan() throws Exception {
        String pcLogin = StandInServer.ENT + "user/setPcQuickMarkInfo.do";
        app.server().route(pcLogin, call -> StandInAnswer.result("1", "unknown pc"));
        // The authorize screen as the scanner opens it, the scanned code kept first.
        LoginInfo info = new LoginInfo("PC-42", "Windows");
        new ScanRepositoryImpl().saveLoginInfo(info);
        AuthorizeLoginActivity confirm = app.open(AuthorizeLoginActivity.class,
                new Intent(app.app(), AuthorizeLoginActivity.class).putExtra("scan_login_info", info));
        SignedInRule.view(confirm, "bt_authorize_login").performClick();
        app.idle(1500);
        assertEquals(1, app.server().calls("user/setPcQuickMarkInfo.do").size());
        assertEquals(StringResources.getString(R.string.saomiaoxinxiqueshi__qingzhong),
                ShadowToast.getTextOfLatestToast());
        assertTrue(!confirm.isFinishing());
    }

    /** Opens the scanner, picks a gallery picture holding the text's QR code and lets it decode. */
    private ScanLoginInfoActivity scanFromGallery(String text) throws Exception {
        shadowOf(app.app()).grantPermissions(Manifest.permission.CAMERA);
        // The beep the scanner plays is a short sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ScanLoginInfoActivity scan = app.open(ScanLoginInfoActivity.class);
        SignedInRule.view(scan, "top_right_text").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(CustomGalleryActivity.class.getName(), pick.intent.getComponent().getClassName());
        File qr = qrPicture(text);
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("all_path", new String[]{qr.getAbsolutePath()}));
        return scan;
    }

    /** A PNG of the text's QR code, black on white with a quiet zone. */
    private File qrPicture(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                bitmap.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File file = new File(app.app().getCacheDir(), "qr.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
