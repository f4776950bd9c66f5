package com.talnodex.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talnodex.config.ApiConfig;
import com.talnodex.plugin.PluginActivity;
import com.talnodex.plugin.PluginManager;
import com.talnodex.plugin.jsbridge.JsBridgeCore;
import com.talnodex.testing.SignedInRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Continuous shooting from a plugin page: the page asks for up to two photos, the continuous
 * camera keeps each picture taken (counting them against the limit), "complete" hands the list
 * back, and the page gets the uploaded pictures' URLs. The back key hands the pictures back too.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ContinuousShootingTest.WorkingCamera.class)
public class ContinuousShootingTest {

    /**
     * The device camera: Robolectric's camera with a native handle, which the continuous camera
     * checks to tell a usable camera from a blocked one.
     */
    @Implements(Camera.class)
    public static class WorkingCamera extends ShadowCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            Camera camera = ShadowCamera.open(cameraId);
            try {
                Field handle = Camera.class.getDeclaredField("mNativeContext");
                handle.setAccessible(true);
                if (handle.getType() == int.class) {
                    handle.setInt(camera, 1);
                } else {
                    handle.setLong(camera, 1L);
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            return camera;
        }
    }

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void photosTakenInARowAreUploadedForThePage() throws Exception {
        PluginManager.openUrl(app.main(), ApiConfig.templateIndexUrl());
        PluginActivity page = app.open(PluginActivity.class, app.waitFor(PluginActivity.class, 5));
        WebView web = find(page.getWindow().getDecorView());
        assertNotNull(web);
        JsBridgeCore bridge = (JsBridgeCore) shadowOf(web).getJavascriptInterface("cjNative");
        bridge.callNative(9, "biz.util.continuousUploadImageFromCamera", "{\"size\":\"2\"}");
        app.idle(200);
        ShadowActivity.IntentForResult shoot;
        do {
            shoot = shadowOf(page).getNextStartedActivityForResult();
            assertNotNull("the continuous camera was not opened", shoot);
        } while (shoot.intent.getComponent() == null
                || !ContinuousCameraActivity.class.getName().equals(shoot.intent.getComponent().getClassName()));
        assertEquals(2, shoot.intent.getIntExtra("count", 0));

        ContinuousCameraActivity camera = openWithBackCamera(app, new Intent(shoot.intent));
        assertNotNull(ContinuousCameraActivity.camera);

        // Two pictures from the device camera.
        camera.pictureCallback.onPictureTaken(jpeg(0xff40a040), ContinuousCameraActivity.camera);
        camera.pictureCallback.onPictureTaken(jpeg(0xff4040a0), ContinuousCameraActivity.camera);
        assertEquals("2/2", ((TextView) SignedInRule.view(camera, "how_much")).getText().toString());

        View complete = SignedInRule.view(camera, "complete");
        assertEquals(View.VISIBLE, complete.getVisibility());
        complete.performClick();
        assertTrue(camera.isFinishing());
        assertEquals(1, shadowOf(camera).getResultCode());
        Intent result = shadowOf(camera).getResultIntent();
        ArrayList<String> paths = result.getStringArrayListExtra("resultlist");
        assertEquals(2, paths.size());
        assertTrue(new File(paths.get(0)).isFile());
        assertTrue(new File(paths.get(1)).isFile());

        shadowOf(page).receiveResult(shoot.intent, 1, result);
        app.until(() -> shadowOf(web).getLastLoadedUrl().contains("_onResult({\"callId\":9,"));
        JSONObject answer = null;
        String script = shadowOf(web).getLastLoadedUrl();
        if (script != null && script.contains("_onResult({\"callId\":9,")) {
            answer = new JSONObject(script.substring(script.indexOf("_onResult(") + 10, script.lastIndexOf(')')));
        }
        assertNotNull("the page got no answer", answer);
        assertTrue(answer.toString(), answer.getBoolean("success"));
        assertEquals(1, app.server().calls("attachment/upload.do").size());
        String[] urls = answer.getJSONObject("result").getString("url").split(";");
        assertEquals(2, urls.length);
    }

    @Test
    public void theBackKeyHandsBackThePhotosTaken() throws Exception {
        ContinuousCameraActivity camera = openWithBackCamera(app,
                new Intent(app.app(), ContinuousCameraActivity.class).putExtra("count", 2));
        camera.pictureCallback.onPictureTaken(jpeg(0xff40a040), ContinuousCameraActivity.camera);

        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(camera.isFinishing());
        assertEquals(1, shadowOf(camera).getResultCode());
        ArrayList<String> paths = shadowOf(camera).getResultIntent().getStringArrayListExtra("resultlist");
        assertEquals(1, paths.size());
        assertTrue(new File(paths.get(0)).isFile());
    }

    @Test
    public void withoutCameraPermissionTheCameraClosesWithoutACrash() {
        Intent intent = new Intent(app.app(), ContinuousCameraActivity.class);
        intent.putExtra("count", 2);
        ActivityController<ContinuousCameraActivity> camera =
                Robolectric.buildActivity(ContinuousCameraActivity.class, intent).create();
        assertTrue(camera.get().isFinishing());
        camera.destroy();
    }

    /** Opens the continuous camera with the given intent, camera permission and a back camera whose preview surface is made. */
    public static ContinuousCameraActivity openWithBackCamera(SignedInRule app, Intent intent) throws Exception {
        shadowOf(app.app()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        ContinuousCameraActivity camera = app.open(ContinuousCameraActivity.class, intent);
        SurfaceView preview = (SurfaceView) SignedInRule.view(camera, "camera_preview");
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        return camera;
    }

    private static byte[] jpeg(int color) {
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shot.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView w = find(((ViewGroup) view).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
