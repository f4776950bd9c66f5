package com.talnodex.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.location.LocationClient;
import com.talnodex.testing.SignedInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Taking one photo: the camera opens on the preview surface, the picture the camera hands over is
 * saved as a JPEG under the account's photo folder, and confirming returns its path.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePhotoTest {

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void takenPhotoIsSavedAndReturned() throws Exception {
        CameraActivity camera = openCamera();
        shoot(camera);
        assertTrue(SignedInRule.view(camera, "camera_preview_confirm_or_not").isShown());

        SignedInRule.view(camera, "confirm").performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String path = shadowOf(camera).getResultIntent().getStringExtra("imgfilepath");
        File photo = new File(path);
        assertTrue(path, photo.isFile());
        assertTrue(path, path.contains("photoInfo"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertNotNull(saved);
        assertEquals(64 * 48, saved.getWidth() * saved.getHeight());
    }

    /** The place the device finds while the camera is open comes back with the photo as "longitude,latitude". */
    @Test
    public void photoCarriesThePlaceFoundWhileShooting() throws Exception {
        LocationClient.setMockLocation(31.25, 121.5, "1 Main St", "SH", "Shanghai", "Pudong");
        try {
            CameraActivity camera = openCamera();
            app.until(() -> !camera.getPoiInfo().isEmpty());
            shoot(camera);
            SignedInRule.view(camera, "confirm").performClick();

            assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
            // The fix (Baidu's coordinates) is handed over converted to GPS ones, a few hundred metres off.
            String[] place = shadowOf(camera).getResultIntent().getStringExtra("poiInfo").split(",");
            assertEquals(2, place.length);
            assertEquals(121.5, Double.parseDouble(place[0]), 0.05);
            assertEquals(31.25, Double.parseDouble(place[1]), 0.05);
        } finally {
            LocationClient.clearMockLocation();
        }
    }

    /** Opens the camera screen on a phone with a back camera and lets its preview start. */
    private CameraActivity openCamera() {
        shadowOf(app.app()).grantPermissions(Manifest.permission.CAMERA);
        // The phone has a back camera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        CameraActivity camera = app.open(CameraActivity.class);
        SurfaceView preview = (SurfaceView) SignedInRule.view(camera, "camera_preview");
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        assertNotNull(CameraActivity.camera);
        assertTrue(shadowOf(CameraActivity.camera).isPreviewing());
        return camera;
    }

    /** The device camera's shot handed to the screen. */
    private static void shoot(CameraActivity camera) {
        // The device camera hands over its JPEG (Robolectric's camera gives an empty picture).
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xff40a040);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        camera.pictureCallback.onPictureTaken(jpeg.toByteArray(), CameraActivity.camera);
    }
}
