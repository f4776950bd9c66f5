package com.talnodex.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.log.Logger;
import com.talnodex.server.BdPointFetcher;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

import java.util.Collections;
import java.util.List;

/**
 * Takes one photo: camera preview, flash and front/back switch, capture, then a confirm/cancel
 * step. The result carries "imgfilepath" (the saved JPEG) and "poiInfo" (the location fetched
 * while shooting, "longitude,latitude"). With "CARD_SCAN" the screen shows the business-card
 * hint. Reached from the H5 bridge (biz.util.uploadImageFromCamera, rc2), attendance, visits,
 * customer entry, the gallery pickers and the avatar picker.
 * <p>
 * It uses the continuous camera's layout (activity_continuous_camera), whose ids cover the same
 * preview, buttons, confirm panel and progress views.
 */
public class CameraActivity extends UserTrackActivity {

    /**
     * The open device camera; null while none is open (no permission, no camera, released).
     */
    static Camera camera;

    Context context;

    int cameraId = CameraInfo.CAMERA_FACING_BACK;

    SurfaceHolder surfaceHolder;

    Parameters cameraParameters;

    CameraOrientationListener orientationListener;

    int displayOrientation = 90;

    boolean hasFlash;

    boolean hasAutoFocus;

    /**
     * Business-card shooting scales the picture to 1280 wide and shows it in the preview image;
     * an ordinary photo is shown in the confirm panel at the user's picture quality.
     */
    boolean resizeEnabled = false;

    boolean cardScan = false;

    int imageWidth = 1280;

    String imageName;

    String imagePath;

    double longitude;

    double latitude;

    ImageView flashButton;

    ImageView frontButton;

    ImageView takePhotoButton;

    ImageView previewImage;

    ImageView resultImage;

    View confirmLayout;

    View hintLayout;

    ViewGroup recognitionGroup;

    ProgressBar progressBar;

    TextView progressText;

    SurfaceView previewSurface;

    AlphaAnimation alphaAnimation;

    BdPointFetcher fetcher;

    final SurfaceHolder.Callback surfaceCallback = new PreviewSurfaceCallback(this);

    final Camera.PictureCallback pictureCallback = new PhotoTakenCallback(this);

    public int getCameraId() {
        return cameraId;
    }

    @Override
    public String getUserTrackPageName() {
        return cardScan ? "mpsm" : "photo";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_continuous_camera);
        context = this;
        cardScan = getIntent().getBooleanExtra("CARD_SCAN", false);
        resizeEnabled = cardScan;
        imageName = System.currentTimeMillis() + ".jpg";

        recognitionGroup = (ViewGroup) findViewById(R.id.group_recognition);
        recognitionGroup.setOnTouchListener(new CameraTouchConsumer(this));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressText = (TextView) findViewById(R.id.txtProgress);
        confirmLayout = findViewById(R.id.camera_preview_confirm_or_not);
        confirmLayout.setVisibility(View.GONE);
        previewImage = (ImageView) findViewById(R.id.still_imageview);
        resultImage = (ImageView) findViewById(R.id.still_imageview_common);
        findViewById(R.id.confirm).setOnClickListener(new ConfirmClickListener(this));
        findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
        hintLayout = findViewById(R.id.group_scan_tip);

        if (!DensityUtil2.hasPermission(this, Manifest.permission.CAMERA)) {
            Toast.makeText(this, StringResources.getString(R.string.baoqian_ninweishouquangaiyingyong), Toast.LENGTH_SHORT)
                    .show();
            finish();
            return;
        }
        PackageManager pm = getPackageManager();
        hasFlash = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        hasAutoFocus = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
        previewSurface = (SurfaceView) findViewById(R.id.camera_preview);
        takePhotoButton = (ImageView) findViewById(R.id.takephoto);
        takePhotoButton.setOnClickListener(new CaptureClickListener(this));
        flashButton = (ImageView) findViewById(R.id.btn_flash);
        flashButton.setOnClickListener(new FlashClickListener(this));
        frontButton = (ImageView) findViewById(R.id.btn_front);
        frontButton.setOnClickListener(new CameraSwitchButtonListener(this));
        findViewById(R.id.btn_back).setOnClickListener(new ExitClickListener(this));
        View close = findViewById(R.id.cancel_close);
        if (close != null) {
            close.setOnClickListener(new CloseClickListener(this));
        }
        surfaceHolder = previewSurface.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
        if (cardScan) {
            hintLayout.setVisibility(View.VISIBLE);
            frontButton.setVisibility(View.GONE);
            alphaAnimation = new AlphaAnimation(1.0f, 0f);
            alphaAnimation.setDuration(1000);
            alphaAnimation.setStartOffset(4000);
            alphaAnimation.setAnimationListener(new HideAnimationListener(this));
            hintLayout.startAnimation(alphaAnimation);
        } else if (hintLayout != null) {
            hintLayout.setVisibility(View.GONE);
        }
        fetcher = new BdPointFetcher(getApplicationContext());
        fetcher.setHandler(new LocationResultHandler(this));
        fetcher.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Stops locating and frees the camera; safe to call more than once.
     */
    final void releaseResources() {
        if (fetcher != null) {
            fetcher.stopLocating();
            fetcher = null;
        }
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (camera != null) {
            releaseCamera(true);
        }
    }

    final void releaseCamera(boolean stopPreview) {
        if (camera != null) {
            if (stopPreview) {
                camera.stopPreview();
            }
            camera.release();
            camera = null;
        }
    }

    /**
     * Opens the selected camera onto the preview surface; without a camera the screen finishes.
     */
    final void initCamera(SurfaceHolder holder) {
        if (camera != null) {
            releaseCamera(true);
        }
        try {
            camera = Camera.open(getCameraId());
        } catch (Exception e) {
            Logger.error("Camera", "open camera: " + e);
        }
        if (camera == null) {
            Toast.makeText(this, StringResources.getString(R.string.paizhaobeijinzhi_qingzaishouquan), Toast.LENGTH_SHORT)
                    .show();
            finish();
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            releaseCamera(false);
            return;
        }
        cameraParameters = camera.getParameters();
        List<Integer> formats = cameraParameters.getSupportedPictureFormats();
        if (formats != null && formats.contains(ImageFormat.JPEG)) {
            cameraParameters.setPictureFormat(ImageFormat.JPEG);
        }
        List<Camera.Size> sizes = cameraParameters.getSupportedPictureSizes();
        if (sizes != null && !sizes.isEmpty()) {
            Collections.sort(sizes, new CameraSizeComparator(this));
            Camera.Size size = sizes.get(0);
            cameraParameters.setPictureSize(size.width, size.height);
            imageWidth = size.width;
        }
        updateDisplayOrientation();
        camera.setParameters(cameraParameters);
        try {
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera(false);
            Toast.makeText(this, StringResources.getString(R.string.nindexiangjikenengsunhuai), Toast.LENGTH_SHORT).show();
            return;
        }
        orientationListener = new CameraOrientationListener(this, this);
        orientationListener.enable();
    }

    private void updateDisplayOrientation() {
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(getCameraId(), info);
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        displayOrientation = result;
        camera.setDisplayOrientation(result);
    }

    /**
     * Rotation to apply to a taken picture so it stands the way the phone was held.
     */
    final int getRotation() {
        return displayOrientation;
    }

    final void takePhoto() {
        if (camera != null) {
            takePhotoButton.setEnabled(false);
            try {
                camera.takePicture(null, null, pictureCallback);
            } catch (Exception e) {
                takePhotoButton.setEnabled(true);
                Toast.makeText(this, StringResources.getString(R.string.paizhaofashengyichangqingzhongshi), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Switches the flash between off and auto; returns whether it is now on.
     */
    final boolean toggleFlash() {
        if (camera == null || cameraParameters == null) {
            return false;
        }
        String mode = cameraParameters.getFlashMode();
        if (mode == null || mode.length() == 0) {
            return false;
        }
        boolean on = Parameters.FLASH_MODE_OFF.equals(mode);
        cameraParameters.setFlashMode(on ? Parameters.FLASH_MODE_AUTO : Parameters.FLASH_MODE_OFF);
        camera.setParameters(cameraParameters);
        return on;
    }

    /**
     * Business-card shots: the photo stands in the preview image with the confirm panel.
     */
    final void showResult() {
        previewImage.setVisibility(View.VISIBLE);
        confirmLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Drops the taken photo and goes back to the live preview.
     */
    final void cancelPhoto() {
        confirmLayout.setVisibility(View.GONE);
        previewImage.setImageBitmap(null);
        resultImage.setImageBitmap(null);
        resetRecognition();
        takePhotoButton.setEnabled(true);
        if (camera != null) {
            try {
                camera.startPreview();
            } catch (Exception e) {
                releaseCamera(false);
            }
        }
    }

    /**
     * Hides the business-card recognition progress.
     */
    final void resetRecognition() {
        recognitionGroup.setVisibility(View.GONE);
        progressBar.setProgress(0);
    }

    /**
     * The location fetched while shooting, "longitude,latitude", or "" when none arrived.
     */
    final String getPoiInfo() {
        if (longitude == 0 && latitude == 0) {
            return "";
        }
        return longitude + "," + latitude;
    }

    /**
     * Picks an existing image instead of shooting; its path is returned like a taken photo.
     */
    final void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String path = uri.getPath();
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
            imagePath = path;
            Bundle b = new Bundle();
            b.putString("imgfilepath", imagePath);
            b.putString("poiInfo", getPoiInfo());
            setResult(Activity.RESULT_OK, getIntent().putExtras(b));
            finish();
        }
    }
}
