package com.talnodex.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talnodex.standin.server.UserRoutes;
import com.talnodex.testing.SignedInRule;
import com.talnodex.testing.StandInServerRule;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.entity.QrInfo;
import com.talnodex.user.view.WelcomeActivity;
import com.talnodex.user.view.guide.CheckPhoneNumberStatusBeforeJoinEntActivity;
import com.talnodex.user.view.joinEnt.InputEntCodeActivity;
import com.talnodex.user.view.guide.RegisterAndApplyJoinEntActivity;
import com.talnodex.user.view.joinEnt.ScanQRCodeActivity;
import com.talnodex.waiqin.R;
import com.talnodex.zxing.CameraManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Job 9, the QR code way: on the enterprise-code page a new user scans the enterprise's QR code
 * (as the app's own QrInfo writes it) with the camera; the code read from a preview frame opens the
 * apply page for that enterprise and department, which shows the enterprise from the server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class JoinByQrCodeTest {

    private static final String PHONE = "13900000031";
    private static final String ENT = "E0031";

    @Rule
    public final StandInServerRule app = new StandInServerRule();

    @Test
    public void scannedEnterpriseCodeOpensItsApplyPage() throws Exception {
        UserRoutes.addEnterprise(app.server(), ENT, "Scanned Team", "Boss");
        WelcomeActivity welcome = open(WelcomeActivity.class, new Intent());
        SignedInRule.view(welcome, "rl_join_ent").performClick();
        CheckPhoneNumberStatusBeforeJoinEntActivity check = open(CheckPhoneNumberStatusBeforeJoinEntActivity.class,
                waitFor(CheckPhoneNumberStatusBeforeJoinEntActivity.class));
        SignInTest.type(check, "et_phone_number", PHONE);
        SignedInRule.view(check, "tv_request_verify_code").performClick();
        waitForCall("user/sendSmsCode.do");
        SignInTest.type(check, "et_verify_code", UserRoutes.smsCode(app.server(), PHONE));
        SignedInRule.view(check, "bt_next").performClick();
        InputEntCodeActivity entCode = open(InputEntCodeActivity.class, waitFor(InputEntCodeActivity.class));

        SignedInRule.view(entCode, "ll_scan_QR_code_link").performClick();
        shadowOf(app.app()).grantPermissions(Manifest.permission.CAMERA);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ScanQRCodeActivity scan = open(ScanQRCodeActivity.class, waitFor(ScanQRCodeActivity.class));
        SurfaceView preview = scan.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = camera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(640, 480);
        camera.setParameters(parameters);
        shadowOf(camera).invokePreviewCallback(frame(QrInfo.toUrl(new QrInfo("9", ENT, "Boss", "Scanned Team", "D7")),
                640, 480));

        RegisterAndApplyJoinEntActivity apply = open(RegisterAndApplyJoinEntActivity.class,
                waitFor(RegisterAndApplyJoinEntActivity.class));
        assertEquals(ENT, Guest.getInstance().getEntCode());
        assertEquals("D7", Guest.getInstance().getDeptCode());
        waitForCall("user/getEntInfo.do");
        assertEquals("Scanned Team", ((TextView) SignedInRule.view(apply, "tv_ent_name")).getText().toString());
    }

    /** The camera the scanner opened (the device has one camera, the stand-in's). */
    private static Camera camera() throws Exception {
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(CameraManager.get());
    }

    /** A preview frame (its luminance plane) showing the text's QR code in the middle, on white. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        int side = 200;
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, (byte) 0xff);
        int left = (width - m.getWidth()) / 2;
        int top = (height - m.getHeight()) / 2;
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                if (m.get(x, y)) {
                    data[(top + y) * width + left + x] = 0;
                }
            }
        }
        return data;
    }

    <T extends Activity> T open(Class<T> activity, Intent intent) {
        intent.setClass(app.app(), activity);
        T opened = Robolectric.buildActivity(activity, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    Intent waitFor(Class<? extends Activity> activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        app.until(() -> {
            Intent next;
            while (started[0] == null && (next = shadowOf(app.app()).getNextStartedActivity()) != null) {
                started[0] = next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return started[0] != null;
        });
        assertNotNull("the app did not start " + activity.getSimpleName() + "; calls " + app.server().calls(), started[0]);
        return started[0];
    }

    void waitForCall(String path) throws InterruptedException {
        app.until(() -> !app.server().calls(path).isEmpty());
    }
}
