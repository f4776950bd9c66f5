/*
 * Handles a captured JPEG: it pauses the preview, decodes, rotates, mirrors and optionally
 * rescales the image, stamps the location watermark, writes it to a per-account folder, records
 * the path, then turns the flash off and restarts the preview. Each stage catches its own
 * exceptions, so later stages still run after a failure.
 */
package com.talnodex.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

import java.io.File;
import java.io.FileOutputStream;

class PictureSaveCallback implements Camera.PictureCallback {
    final ContinuousCameraActivity activity;
    PictureSaveCallback(ContinuousCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // bloqueia o preview
        camera.stopPreview();

        // modifica o formato da imagem para ocupar menos memoria
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;

        android.graphics.Bitmap orgImage = BitmapFactory.decodeByteArray(data, 0, data.length, opt);

        // roda a imagem, espelha a camera frontal e adiciona a marca d'agua
        try {
            Matrix m = new Matrix();
            m.postRotate(activity.getDisplayOrientation());
            // When the camera id equals CAMERA_FACING_FRONT, the rotated image is also flipped top
            // to bottom.
            if(activity.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                m.postScale(1F, -1F);
            }
            if (activity.cardScan) {
                // For card scans the image is scaled so that pictureWidth maps to 1280; a
                // pictureWidth of 2560 gives 0.5 and halves both sides.
                float scale = 1280 / (float)activity.pictureWidth;
                m.postScale(scale, scale);
            }
            orgImage = Bitmap.createBitmap(orgImage, 0, 0, orgImage.getWidth(), orgImage.getHeight(), m, true);
            orgImage = activity.addWatermark(orgImage, TextUtils.isEmpty(activity.tipText) ? "定位失败" : activity.tipText);
            Logger.debug("Camera", StringResources.getString(R.string.shengchengdetupiandaxiao_wi) + orgImage.getWidth() + ", height=" + orgImage.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // save the photo
        try {
            String path = DensityUtil2.createFilePath(ApiConfig.getCurrentAccount(),activity.typeFileFolder);
            File photo = new File(path);
            FileOutputStream out = new FileOutputStream(photo);
            int quality;
            // Quality follows the user's picture-save rank: rank 2 gives 70, rank 3 gives 50, any
            // other rank 85; card scans always use 85.
            if (!activity.cardScan) {
                UserInfo userInfo = UserInfo.getUserInfo();
                int level = userInfo.getPicSaveRank();
                quality = 85;
                switch (level) {
                    case 2:
                        quality = 70;
                        break;
                    case 3:
                        quality = 50;
                        break;
                    default:
                        break;
                }
            } else {
                quality = 85;
            }
            Logger.debug("Camera", "zip qulity=" + quality);
            orgImage.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
            // The path is recorded only after the file is written and closed, so a failed write
            // leaves imagePaths unchanged.
            activity.imagePaths.add(photo.getAbsolutePath());
            activity.refreshPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // desligar o flash
        try {
            // The flash is switched off only when the cached parameters report a flash mode, and
            // the cached parameters are then pushed back to the camera.
            if (!TextUtils.isEmpty(activity.cameraParameters.getFlashMode())) {
                activity.cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(activity.cameraParameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even when the save or flash step fails, so the preview stopped at the top is
        // resumed.
        activity.restartPreview();
    }
}
