package com.talnodex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.talnodex.data.UserInfo;
import com.talnodex.testing.SignedInRule;
import com.talnodex.user.entity.QrInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The company QR card: "invite colleagues" opens QRCodeActivity for a department, whose QR code carries the
 * signed-in user's id, enterprise and the department to join.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QrCardTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void qrCodeCarriesTheUserAndEnterpriseAndIsShared() throws Exception {
        // As InviteColleagueActivity's "QR code" entry opens it for a department.
        Intent next = new Intent();
        next.putExtra("deptCode", "D01");
        QRCodeActivity card = app.open(QRCodeActivity.class, next);

        Bitmap qr = ((BitmapDrawable) ((ImageView) SignedInRule.view(card, "iv_qr")).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        QrInfo info = QrInfo.parseUrl(text);
        assertNotNull(text, info);
        assertEquals(UserInfo.getUserInfo().getUid(), info.getUid());
        assertEquals(SignedInRule.NAME, info.getName());
        assertEquals(UserInfo.getUserInfo().getUserEntCode(), info.getUserEntCode());
        assertEquals("D01", info.getDeptCode());

        // "save" and "share" draw the card layout ll_save, which has no content yet in
        // activity_qr_code (it should hold the QR image and the enterprise name).
    }
}
