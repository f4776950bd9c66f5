/*
 * Runs a full-screen camera screen for taking a series of photos, with an optional card-scan mode
 * chosen by the "CARD_SCAN" intent extra. onCreate checks the camera permission, wires the buttons
 * and registers surfaceCallback on the preview holder; initCamera expects that surface, and opens,
 * orients and sizes the shared static camera before starting the preview. takePhoto hands the shot
 * to pictureCallback, and restartPreview later returns the screen to live preview with the cached
 * cameraParameters. imagePaths holds the saved photo paths: refreshPreview shows the latest one
 * with a taken/limit count, and the list goes back to the caller through onBackPressed.
 */
package com.talnodex.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.AppHelper;
import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.talnodex.server.BdPointFetcher;
import com.talnodex.util.ActivityHelper;
import com.talnodex.util.CardRecognizer;
import com.talnodex.util.DensityUtil2;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Implements ClickCallback because onCreate registers this activity as the RectView listener, so
 * taps on that view reach onClick and trigger autofocus.
 */
@SuppressLint("NewApi")
public class ContinuousCameraActivity extends UserTrackActivity implements ClickCallback {

    private LinearLayout imgCountLayout;//右上角project布局显示的地方  包括照片选中箭头图标与照片总数/限制数

    private TextView cancelCloseButton;//左上角X

    private ImageView previewImage;//彩已选预览

    private TextView completeButton;//完成

    private TextView howMuchText;//已拍摄照片/拍摄照片上限

    private FrameLayout cameraPreviewLayout;//拍摄预览frameLayout

    private FrameLayout cameraPreviewConfirmOrNot;

    private ImageView stillImage;

    private ImageView stillImageCommon;

    private ImageView confirmButton;

    private ImageView cancelButton;

    /**
     * Static, so one open camera is shared across instances; null means no camera is open, and
     * most uses check for null before touching it.
     */
    static Camera camera;

    private ViewGroup recognitionGroup;

    //识别提示文字变量
    private SeekBar progressBar;
    private TextView progressText;
    //演示动画变量
    private ViewGroup scanTipGroup;
    ImageView scanTipImage;
    private AlphaAnimation alphaAnimation;

    private TextView backButton;

    private TextView backRecButton;

    ImageView flashButton;

    private ImageView frontButton;

    private ImageView takePhotoButton;

    /**
     * cancelTimer cancels it and resets it to null, so calling that twice is harmless.
     */
    private CardRecognizer timer;//拍摄倒计时类

    private SurfaceView previewSurface;

    private RectView rectView;

    /**
     * Filled in onCreate from the display's current width and height; chooseSize divides x by y,
     * so it must be set before any camera is configured.
     */
    private android.graphics.Point screenSize;//屏幕像素宽高

    /**
     * Set in initCamera from the width of the chosen picture size.
     */
    int pictureWidth;//拍摄照片宽 像素

    private boolean hasAutoFocus;//自动聚焦支持

    private Camera.AutoFocusCallback autoFocusCallback;//自动聚焦相关

    /**
     * Written only by toggleFlash: true after switching from off, false after switching to off.
     */
    private boolean flashOn = false;//flash的开启与否

    //照片地址集合/页面传送
    ArrayList<String> imagePaths = new ArrayList<String>();

    /**
     * Passed to Camera.open and Camera.getCameraInfo; initCamera only turns on auto flash when
     * this is 0.
     */
    int cameraId = 0;

    Context context;

    double scale = 0.0;

    double offset = 0.0;

    public int getCameraId() {
        return cameraId;
    }

    /**
     * Read from the "count" extra, 0 when absent; refreshPreview shows it as the denominator of
     * the count text.
     */
    int maxCount;

    String typeFileFolder = "";

    /**
     * Changes the tracking page name, shows and animates the scan tip, hides the camera switch
     * button, and gates cancelFadeAnimation.
     */
    boolean cardScan = false;

    SurfaceHolder surfaceHolder;

    String tipText = "";//显示时间文字内容

    boolean hasFlash;//flash支持

    /**
     * Read once in initCamera, then edited in place and pushed back by restartPreview and
     * toggleFlash, so those must run only after initCamera has filled it.
     */
    Parameters cameraParameters;

    /**
     * A new listener is created on each successful initCamera and enabled after the preview is
     * started.
     */
    OrientationChangeListener orientationListener;

    /**
     * Holds 90 until updateDisplayOrientation stores the computed value.
     */
    int displayOrientation = 90;//显示方向

    @Override
    public String getUserTrackPageName() {
        // The card-scan flag picks which page name is reported to the tracking base class.
        return cardScan ? "mpsm" : "photo";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "count" is read first; when missing it stays 0, and the count text then reads like
        // "1/0".
        maxCount = getIntent().getIntExtra("count", 0);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        setContentView(R.layout.activity_continuous_camera);
        recognitionGroup = (ViewGroup) findViewById(R.id.group_recognition);
        //消费触摸
        recognitionGroup.setOnTouchListener(new ConsumeTouchListener(this));
        progressBar = (SeekBar) findViewById(R.id.progressBar);
        //消费触摸
        progressBar.setOnTouchListener(new ContinuousCameraTouchConsumer(this));
        progressText = (TextView) findViewById(R.id.txtProgress);
        typeFileFolder = this.getIntent().getStringExtra("typeFileFolder");
        cardScan = this.getIntent().getBooleanExtra("CARD_SCAN", false);
        rectView = (RectView) this.findViewById(R.id.rectView1);
        rectView.setListener(this);
        cameraPreviewLayout = (FrameLayout) findViewById(R.id.camera_preview_framelayout);
        cameraPreviewConfirmOrNot = (FrameLayout) findViewById(R.id.camera_preview_confirm_or_not);
        cameraPreviewConfirmOrNot.setVisibility(View.GONE);
        stillImage = (ImageView) findViewById(R.id.still_imageview);
        stillImageCommon = (ImageView) findViewById(R.id.still_imageview_common);
        confirmButton = (ImageView) findViewById(R.id.confirm);
        cancelButton = (ImageView) findViewById(R.id.cancel);
        // Without the camera permission the activity shows a toast and finishes, so none of the
        // camera setup in the else branch runs.
        if (!DensityUtil2.hasPermission(this, Manifest.permission.CAMERA)) {
            Toast.makeText(this, StringResources.getString(R.string.baoqian_ninweishouquangaiyingyong), Toast.LENGTH_SHORT)
                    .show();
            this.finish();
        } else {
            scanTipGroup = (ViewGroup) findViewById(R.id.group_scan_tip);
            scanTipImage = (ImageView) findViewById(R.id.imageview_scan_tip);
            context = this;
            PackageManager pm = getPackageManager();
            // Both flags are device-wide features, not per camera; isFlashModeSupported still
            // checks the open camera's supported modes.
            hasFlash = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
            hasAutoFocus = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
            previewSurface = (SurfaceView) findViewById(R.id.camera_preview);
            takePhotoButton = (ImageView) findViewById(R.id.takephoto);
            takePhotoButton.setOnClickListener(new PhotoLimitClickListener(this));
            flashButton = (ImageView) findViewById(R.id.btn_flash);
            frontButton = (ImageView) findViewById(R.id.btn_front);
            backButton = (TextView) findViewById(R.id.btn_back);
            backButton.setOnClickListener(new LogAndFinishClickListener(this));
            cancelCloseButton = (TextView) findViewById(R.id.cancel_close);
            cancelCloseButton.setOnClickListener(new FinishClickListener(this));
            completeButton = (TextView) findViewById(R.id.complete);
            completeButton.setOnClickListener(new ReturnResultClickListener(this));
            imgCountLayout = (LinearLayout) findViewById(R.id.img_count);
            previewImage = (ImageView) findViewById(R.id.preview_img);
            previewImage.setOnClickListener(new OpenPhotoViewsClickListener(this));
            howMuchText = (TextView) findViewById(R.id.how_much);
            backRecButton = (TextView) findViewById(R.id.btn_back_rec);
            backRecButton.setOnClickListener(new LogPauseAndFinishClickListener(this));

            //flash开关按钮
            flashButton.setOnClickListener(new FlashToggleClickListener(this));
            //前置、后置摄像头切换按钮
            frontButton.setOnClickListener(new CameraSwitchClickListener(this));
            // Registers surfaceCallback, which is already non-null because field initializers run
            // before onCreate.
            initSurfaceHolder();
            autoFocusCallback = new ContinuousCameraEmptyAutoFocusCallback(this);
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Point screenSize = new Point();
            @SuppressWarnings("deprecation")
            Display display = wm.getDefaultDisplay();
            // Width and height follow the current rotation, so a portrait screen gives x smaller
            // than y.
            screenSize = new android.graphics.Point(display.getWidth(), display.getHeight());
            this.screenSize = screenSize;
            // Card-scan mode starts the tip animation and hides the front-camera button, so
            // scanning stays on the camera chosen by cameraId.
            if (cardScan) {//读名片
                scanTipGroup.setVisibility(View.VISIBLE);
                startHintAnimation();
                frontButton.setVisibility(View.GONE);
            }
            // Starts the location fetch here; its results reach LocationMessageHandler, which is
            // built with this activity.
            requestData();
            initHelper();
            // On first start the list is empty, so this hides the count and complete button and
            // shows the close button.
            refreshPreview();//刷新preview图片
        }
    }

    /**
     * 初始化帮助类
     */
    private void initHelper() {
        ActivityHelper.refresh(this);
    }

    /**
     * 刷新preview图片
     */
    final void refreshPreview() {
        if (imagePaths.isEmpty()) {
            this.imgCountLayout.setVisibility(View.GONE);
            this.completeButton.setVisibility(View.GONE);
            this.cancelCloseButton.setVisibility(View.VISIBLE);
        } else {
            this.imgCountLayout.setVisibility(View.VISIBLE);
            this.completeButton.setVisibility(View.VISIBLE);
            this.cancelCloseButton.setVisibility(View.GONE);
            String imgCount = imagePaths.size() + "/" + maxCount;
            howMuchText.setText(imgCount);
            SOSApplication.getGlobalImageLoader().displayImage("file://" + imagePaths.get(imagePaths.size() - 1),
                    previewImage);
        }
    }

    /**
     * The fetcher is built on the application context, and its handler holds this activity.
     */
    private void requestData() {
        BdPointFetcher fetcher = new BdPointFetcher(SOSApplication.getAppContext());
        fetcher.setHandler(new LocationMessageHandler(this));
        fetcher.start();
    }

    /**
     * 拍照结束  转为预览状态/重启预览
     */
    final void restartPreview() {
        cameraPreviewLayout.setVisibility(View.VISIBLE);
        cameraPreviewConfirmOrNot.setVisibility(View.GONE);
        stillImage.setVisibility(View.GONE);
        stillImage.setImageBitmap(null);
        recognitionGroup.setVisibility(View.GONE);//识别倒计时
        camera.setParameters(cameraParameters);
        try {
            camera.startPreview();
        } catch (Exception e) {
            // On a failed startPreview the camera is released without stopPreview, and the shutter
            // button is still re-enabled below.
            releaseCamera(false);
            Toast.makeText(this, StringResources.getString(R.string.nindexiangjikenengsunhuai), Toast.LENGTH_SHORT).show();
        }
        takePhotoButton.setEnabled(true);
    }

    /**
     * 拍照
     */
    final void takePhoto() {
        if (camera != null) {
            // Clears any one-shot preview callback so no preview frame is delivered during
            // capture.
            camera.setOneShotPreviewCallback(null);
            takePhotoButton.setEnabled(false);
            doTakePicture();//执行拍摄
        }
    }

    /**
     * Called through RectView; it asks for autofocus with the shared callback, and a device
     * without the feature gets a toast instead.
     */
    @Override
    public void onClick() {
        //自动取景
        if (hasAutoFocus) {
            if (camera != null) {
                try {
                    // Autofocus can throw, for example while the camera is busy; that failure is
                    // only logged.
                    camera.autoFocus(autoFocusCallback);
                } catch (Exception e) {
                    Logger.info("Test", "camera auto focus failed");
                }
            }
        } else {
            Toast.makeText(this, StringResources.getString(R.string.baoqian_nindeshoujibuzhichi), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected void onResume() {
        // The AppHelper calls in onResume and onPause mirror each other: release on resume, init
        // on pause.
        super.onResume();
        //耗电板块
        AppHelper.releaseAppHelper(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //耗电板块
        AppHelper.initAppHelper(this);
    }

    /**
     * Removes the surface callback before releasing the camera, then stops the tip animation and
     * the timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.surfaceHolder != null) {
            this.surfaceHolder.removeCallback(surfaceCallback);
        }
        if (camera != null) {
            Logger.debug("Camera", "onDestroy: to stop camera");
            releaseCamera(true);
        }
        //演示动画
        cancelFadeAnimation();
        //拍照计时器
        cancelTimer();
    }

    //关闭演示动画
    private void cancelFadeAnimation() {
        // The animation is only created in card-scan mode, so the flag and null check keep other
        // modes from touching it.
        if (cardScan && alphaAnimation != null && !alphaAnimation.hasEnded()) {
            alphaAnimation.cancel();
        }
    }

    /**
     * Pass false when the preview never started or may be broken; both paths release and null the
     * static field so later null checks skip the camera.
     */
    void releaseCamera(boolean stopPreview) {
        if (camera != null) {
            if (stopPreview) {
                camera.stopPreview();
            }
            camera.release();
            camera = null;
        }
    }

    private void initSurfaceHolder() {
        surfaceHolder = previewSurface.getHolder();
        this.surfaceHolder.addCallback(surfaceCallback);
    }

    /**
     * 拍照
     */
    private void doTakePicture() {
        System.gc();
        if (camera != null) {
            try {
                camera.takePicture(null, null, pictureCallback);
            } catch (Exception e) {
                Toast.makeText(this, StringResources.getString(R.string.paizhaofashengyichangqingzhongshi), Toast.LENGTH_SHORT)
                        .show();
                Logger.debug("Camera", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 相片打水印
     * @param btImage 原图
     * @param address 地址文字
     * @return 加了水印的新图
     */
    final Bitmap addWatermark(Bitmap btImage, String address) {

        int width = btImage.getWidth();
        int height = btImage.getHeight();
        android.graphics.Bitmap.Config bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
        // 创建一个相同尺寸的可变的位图区,用于绘制调色板
        Bitmap bitmap = Bitmap.createBitmap(width, height, bitmapConfig);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(30);
        paint.setAntiAlias(true);
        canvas.drawBitmap(btImage, 0, 0, paint);
        Paint btPaint = new Paint();
        btPaint.setStyle(Paint.Style.FILL);
        int alpha = 0x77;
        int red = 0x33;
        int green = 0x33;
        int blue = 0x33;
        int color = Color.argb(alpha, red, green, blue);
        btPaint.setColor(color);
        canvas.drawRect(new RectF(0, height - 135, width, height), btPaint);

        // The time is formatted when the watermark is drawn, not when the photo was taken, and the
        // first line is the current user's name plus a fixed label.
        String dataFormat = "yyyy-MM-dd hh:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(dataFormat);
        String time = sdf.format(new Date());
        String person = UserInfo.getUserInfo().getName();
        String workPlace = "  拍照信息";

        canvas.drawText(person + workPlace, 10, height - 85, paint);
        canvas.drawText(time, 10, height - 55, paint);
        canvas.drawText(address, 10, height - 25, paint);

        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return bitmap;
    }

    /**
     * @param flashMode flash开关
     * @return 当前摄像头是否支持该flash模式
     */
    private boolean isFlashModeSupported(String flashMode) {
        boolean supported = false;
        if ((hasFlash || flashMode == Parameters.FLASH_MODE_OFF) && null != camera) {
            Parameters params = camera.getParameters();
            List<String> supportedModes = params.getSupportedFlashModes();
            if (supportedModes != null && supportedModes.contains(flashMode)) {
                supported = true;
            }
        }
        return supported;
    }

    //自动flash
    private boolean isAutoFlashSupported() {
        return isFlashModeSupported(Parameters.FLASH_MODE_AUTO);
    }

    /**
     * preview的surface准备好之后
     * @param surfaceHolder 预览用的surfaceHolder
     */
    void initCamera(SurfaceHolder surfaceHolder) {

        Logger.debug("Camera", "initCamera");

        try {
            if (camera != null) {
                //释放camera
                Logger.debug("Camera", "camera exist, to stop");
                releaseCamera(true);
            }
            try {
                // An exception leaves camera null, which the check below turns into a toast and
                // finish.
                camera = Camera.open(getCameraId());
            } catch (Exception e) {
                Logger.error("Camera", "open camera: " + Log.getStackTraceString(e));
            }
            if (camera == null) {
                Logger.debug("Camera", "camera open fail");
                Toast.makeText(this, StringResources.getString(R.string.paizhaobeijinzhi_qingzaishouquan), Toast.LENGTH_SHORT)
                        .show();
                finish();
                return;
            }
            Logger.debug("Camera", "camera open success");
            // 原生句柄为0时说明摄像头实际不可用
            Field mNativeContextField = camera.getClass()
                    .getDeclaredField("mNativeContext");
            mNativeContextField.setAccessible(true);
            Object v = mNativeContextField.get(camera);
            if (v instanceof Integer) {
                if (((Integer) v).intValue() == 0) {
                    Toast.makeText(this, StringResources.getString(R.string.paizhaobeijinzhi_qingzaishouquan), Toast.LENGTH_SHORT)
                            .show();
                    camera = null;
                    finish();
                    return;
                }
            } else if (v instanceof Long) {
                if (((Long) v).longValue() == 0) {
                    Toast.makeText(this, StringResources.getString(R.string.paizhaobeijinzhi_qingzaishouquan), Toast.LENGTH_SHORT)
                            .show();
                    camera = null;
                    finish();
                    return;
                }
            }
            //将preview放入surfaceHolder中显示
            camera.setPreviewDisplay(surfaceHolder);

        } catch (Exception exception) {
            if (camera != null) {
                Logger.debug("Camera", "to release camera");
                releaseCamera(false);
            }
        }
        if (camera != null) {
            // Stops any running preview before parameters change, since several settings, such as
            // preview size, cannot be changed while preview runs.
            camera.stopPreview();
            cameraParameters = camera.getParameters();
            orientationListener = new OrientationChangeListener(this, this);
            // 优先使用JPEG格式保存相片
            List<Integer> list = cameraParameters.getSupportedPictureFormats();
            if (list.contains(ImageFormat.JPEG)) {
                Logger.info("testBitmap", "support JPEG");
                cameraParameters.setPictureFormat(ImageFormat.JPEG);
            } else if (list.contains(ImageFormat.RGB_565)) {
                Logger.info("testBitmap", "support RGB_565");
                cameraParameters.setPictureFormat(ImageFormat.RGB_565);
            }
            if (camera == null) {
                finish();
                return;
            }
            updateDisplayOrientation();
            //图片尺寸
            android.graphics.Point previewSize = chooseSize(true);
            android.graphics.Point pictureSize = chooseSize(false);
            Log.d("Camera", StringResources.getString(R.string.yulandaxiao_) + previewSize + ", 拍照大小=" + pictureSize);

            pictureWidth = pictureSize.x;
            //设置图片尺寸
            cameraParameters.setPreviewSize(previewSize.x, previewSize.y);
            cameraParameters.setPictureSize(pictureSize.x, pictureSize.y);
            //后置摄像头更改flash模式为auto
            if (getCameraId() == 0 && isAutoFlashSupported()) {
                Parameters pr = cameraParameters;
                pr.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
            }
            // Parameters are applied before startPreview so the preview starts at the chosen size.
            camera.setParameters(cameraParameters);
            //开始preview
            try {
                camera.startPreview();
            } catch (Exception e) {
                releaseCamera(false);
                Toast.makeText(this, StringResources.getString(R.string.nindexiangjikenengsunhuai), Toast.LENGTH_SHORT).show();
            }
            // This runs after a possible release above, so it is skipped when camera is null.
            if (camera != null) {
                camera.cancelAutoFocus();
            }
            orientationListener.enable();
        }
    }

    /**
     * Works out how far to rotate the preview for the current screen rotation and stores the
     * result. Back camera with sensor 90 at rotation 0: (90 - 0 + 360) % 360 = 90; at rotation 90
     * it is 0. Front camera with sensor 270 at rotation 0: 270, then (360 - 270) % 360 = 90, which
     * also offsets the mirror image.
     */
    private void updateDisplayOrientation() {
        //获取camera相关信息
        CameraInfo info = new CameraInfo();
        //获取rotation
        int rotation = this.getWindowManager().getDefaultDisplay()
                .getRotation();
        //获取display metrics
        DisplayMetrics dm = new DisplayMetrics();
        Camera.getCameraInfo(getCameraId(), info);
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int degrees = 0;
        // Any rotation value not listed keeps degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int impl;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            impl = (info.orientation + degrees);
            impl = (360 - impl % 360) % 360;
        } else {
            impl = (info.orientation - degrees + 360) % 360;
        }

        this.displayOrientation = impl;
        camera.setDisplayOrientation(impl);
    }

    /**
     * Switches the flash mode between off and auto.
     *
     * @return the resolved status of the flash
     */
    public boolean toggleFlash() {
        boolean result = false;
        if (camera != null) {
            String flashMode = cameraParameters.getFlashMode();
            if (flashMode == null || "".equals(flashMode)) {
                return result;
            }
            if (flashMode.equals(Parameters.FLASH_MODE_OFF)) {
                if (isAutoFlashSupported()) {
                    cameraParameters.setFlashMode(Parameters.FLASH_MODE_AUTO);
                    camera.setParameters(cameraParameters);
                }
                flashOn = true;
            } else {
                cameraParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParameters);
                flashOn = false;
            }
            result = flashOn;
        }
        return result;
    }

    final int getDisplayOrientation() {
        return displayOrientation;
    }

    /**
     * 所已拍照片/预览像素尺寸确定
     * @param preview 是否是预览
     * @return 大小(Size)
     */
    private android.graphics.Point chooseSize(boolean preview) {
        Camera.Size defaultSize = preview ? cameraParameters.getPreviewSize() : cameraParameters.getPictureSize();
        List<Camera.Size> supportedList = preview ? cameraParameters.getSupportedPreviewSizes() : cameraParameters
                .getSupportedPictureSizes();
        if (supportedList != null && supportedList.size() > 0) {
            List<Camera.Size> supportedSizeList = new ArrayList<Camera.Size>(supportedList);
            Collections.sort(supportedSizeList, new SizeAreaComparator(this));
            double rate = ((double) screenSize.x) / ((double) screenSize.y);
            for (Iterator<Size> it = supportedSizeList.iterator(); it.hasNext(); ) {
                Size size = it.next();
                // Removing in place with the iterator avoids a concurrent modification error while
                // filtering.
                if (size.width * size.height < 1280 * 720) {
                    it.remove();
                    continue;
                }
                boolean landscape = size.width > size.height;
                // 短边与长边之比
                double aR = landscape ? ((double) size.height) / ((double) size.width) : ((double) size.width)
                        / ((double) size.height);
                if (Math.abs(aR - rate) > 0.15) {
                    it.remove();
                    continue;
                }
            }
            if (!supportedSizeList.isEmpty()) {
                Size selectedSize = supportedSizeList.get(preview ? 0 : supportedSizeList.size() - 1);
                return new android.graphics.Point(selectedSize.width, selectedSize.height);
            }
        }
        int iWidth = defaultSize.width;
        int iHeight = defaultSize.height;

        return new android.graphics.Point(iWidth, iHeight);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With photos taken, back hands them back through onBackPressed; with none it finishes
        // with RESULT_OK and no data. Returning false still lets the key event propagate further.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!imagePaths.isEmpty()) {
                onBackPressed();
            } else {
                this.setResult(Activity.RESULT_OK);
                finish();
            }
        }
        return false;
    }

    /**
     * 拍照预览演示动画
     */
    private void startHintAnimation() {
        final int duration = 1000;
        final int offset = 4000;
        alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setStartOffset(offset);
        alphaAnimation.setAnimationListener(new HideAfterAnimationListener(this));
        scanTipImage.setAnimation(alphaAnimation);
        alphaAnimation.startNow();
    }


    /******
     * 拍照识别取消倒计时
     *********/

    final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 2 replaces the whole list with the returned "imgs" extra; if that extra is
            // absent the list stays empty and the screen returns to its empty state.
            case 2:
                imagePaths.clear();
                ArrayList<String> imgs = data.getStringArrayListExtra("imgs");
                if (imgs != null) {
                    imagePaths.addAll(imgs);
                }
                refreshPreview();
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Result code 1 with the "resultlist" extra is set before super, because the default back
        // handling finishes the activity and the result must be in place first.
        Intent intent = new Intent();
        intent.putExtra("resultlist", imagePaths);
        this.setResult(1, intent);
        super.onBackPressed();
    }

    /**
     * Initialized at construction, before onCreate, so initSurfaceHolder and onDestroy can rely on
     * it being non-null.
     */
    SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

    /**
     * Given to takePicture as the JPEG callback in doTakePicture.
     */
    Camera.PictureCallback pictureCallback = new PictureSaveCallback(this);


}
