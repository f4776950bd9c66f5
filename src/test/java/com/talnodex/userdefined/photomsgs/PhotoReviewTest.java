package com.talnodex.userdefined.photomsgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.talnodex.camera.ContinuousCameraActivity;
import com.talnodex.camera.ContinuousShootingTest;
import com.talnodex.testing.SignedInRule;
import com.talnodex.waiqin.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Reviewing the photos taken in a row: the continuous camera's preview opens the photo pager
 * (PhotoViewsActivity) on the shots; deleting the one shown removes its file, and going back
 * hands the remaining shots to the camera, whose count follows.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoReviewTest.ShootingCamera.class)
public class PhotoReviewTest {

    /**
     * The device camera: Robolectric's camera with a native handle (the continuous camera checks it
     * to tell a usable camera from a blocked one), answering each shot with a small JPEG.
     */
    @Implements(Camera.class)
    public static class ShootingCamera extends ShadowCamera {
        @RealObject
        Camera real;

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

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            shot.eraseColor(0xff40a040);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }

    @Rule
    public final SignedInRule app = new SignedInRule();

    @Test
    public void deletingTheShownShotLeavesTheOtherToTheCamera() throws Exception {
        // As a page's continuousUploadImageFromCamera opens it (plugin CameraHandler), for three shots.
        ContinuousCameraActivity camera = ContinuousShootingTest.openWithBackCamera(app, new Intent().putExtra("count", 3));
        View shoot = SignedInRule.view(camera, "takephoto");
        shoot.performClick();
        app.idle(100);
        shoot.performClick();
        app.idle(100);
        TextView count = (TextView) SignedInRule.view(camera, "how_much");
        assertEquals("2/3", count.getText().toString());

        SignedInRule.view(camera, "preview_img").performClick();
        ShadowActivity.IntentForResult review;
        do {
            review = shadowOf(camera).getNextStartedActivityForResult();
            assertNotNull("the photo pager was not opened", review);
        } while (review.intent.getComponent() == null
                || !PhotoViewsActivity.class.getName().equals(review.intent.getComponent().getClassName()));
        // Copies, as the parcelled intent gives the pager its own list.
        ArrayList<String> shots = new ArrayList<String>(review.intent.getStringArrayListExtra("imgs"));
        assertEquals(2, shots.size());
        assertTrue(new File(shots.get(0)).isFile());

        PhotoViewsActivity pager = app.open(PhotoViewsActivity.class,
                new Intent(review.intent).putStringArrayListExtra("imgs", new ArrayList<String>(shots)));
        pager.findViewById(R.id.delete).performClick();
        assertFalse(new File(shots.get(0)).exists());
        pager.findViewById(R.id.back).performClick();
        assertTrue(pager.isFinishing());
        assertEquals(2, shadowOf(pager).getResultCode());
        Intent left = shadowOf(pager).getResultIntent();
        assertEquals(java.util.Collections.singletonList(shots.get(1)), left.getStringArrayListExtra("imgs"));

        shadowOf(camera).receiveResult(review.intent, 2, left);
        assertEquals("1/3", count.getText().toString());
    }
}
