/*
 * Turns the captured JPEG bytes into the final photo for the camera screen. The bytes are decoded,
 * rotated, flipped for the front camera and optionally scaled, then written as JPEG to a path
 * built from the current account and imageName. That path is stored on the activity. Finally the
 * flash is switched off and the bitmap is shown, either for preview in resize mode or beside the
 * confirm layout.
 */
package com.talnodex.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

import java.io.File;
import java.io.FileOutputStream;

class PhotoTakenCallback implements Camera.PictureCallback {
    final CameraActivity activity;

    PhotoTakenCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {

        camera.stopPreview();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4, halving the decoded bitmap's memory.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        Bitmap photo_bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        try {
            Matrix matrix = new Matrix();

            int rotation = activity.getRotation();

            matrix.postRotate(rotation);
            // Front-camera images are flipped on the y axis after the rotation is applied.
            if (activity.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                matrix.postScale(1f, -1f);
            }
            if (activity.resizeEnabled) {
                // Scales both sides by the same factor: an imageWidth of 2560 gives 0.5.
                float scale = 1280f / activity.imageWidth;
                matrix.postScale(scale, scale);
            }
            photo_bitmap = Bitmap.createBitmap(photo_bitmap, 0, 0,
                    photo_bitmap.getWidth(), photo_bitmap.getHeight(), matrix, true);
            Logger.debug("Camera", StringResources.getString(R.string.shengchengdetupiandaxiao_wi)
                    + photo_bitmap.getWidth() + ", height="
                    + photo_bitmap.getHeight());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            activity.imagePath = DensityUtil2.buildImagePath(ApiConfig.getCurrentAccount(),
                    activity.imageName);
            File file = new File(activity.imagePath);
            FileOutputStream outStream = new FileOutputStream(file);
            // Resize mode always saves at 85; otherwise the user's save rank picks 50 for rank 3,
            // 70 for rank 2 and 85 for anything else.
            int quality = 85;
            if (!activity.resizeEnabled) {
                int rank = UserInfo.getUserInfo().getPicSaveRank();
                if (rank == 3) {
                    quality = 50;
                } else if (rank == 2) {
                    quality = 70;
                }
            }

            Logger.debug("Camera", "zip qulity=" + quality);
            photo_bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
            outStream.flush();
            outStream.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Only parameters that report a flash mode are changed, turning the flash off once the
            // shot is done.
            if (!TextUtils.isEmpty(activity.cameraParameters.getFlashMode())) {
                activity.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(activity.cameraParameters);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Resize mode goes on to the preview and showResult step; otherwise the photo waits on the
        // confirm layout.
        if (activity.resizeEnabled) {
            activity.previewImage.setImageBitmap(photo_bitmap);
            activity.showResult();
        } else {
            activity.resultImage.setImageBitmap(photo_bitmap);
            activity.confirmLayout.setVisibility(View.VISIBLE);
        }
    }
}
