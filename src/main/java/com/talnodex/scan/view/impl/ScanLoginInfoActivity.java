/*
 * Runs the login QR scanner. On create it sets up the presenter and CameraManager, checks the
 * camera permission, and starts the preview and a scan-line animation thread. On resume it opens
 * the camera once the preview surface exists and creates a CaptureHandler. Results decoded from
 * the camera arrive in handleDecode and go to ScanResultPresenterImpl, which calls back through
 * ScanLoginView. A picture chosen in the gallery is handed to ScanLoginDecodeTask on a pooled
 * thread.
 */
package com.talnodex.scan.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.activity.CustomGalleryActivity;
import com.talnodex.application.AppHelper;
import com.talnodex.base.ThreadPools;
import com.talnodex.log.Logger;
import com.talnodex.scan.result.FriendInfo;
import com.talnodex.scan.result.LoginInfo;
import com.talnodex.scan.presenter.ScanResultListener;
import com.talnodex.scan.presenter.impl.ScanResultPresenterImpl;
import com.talnodex.scan.view.ScanLoginView;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.zxing.CameraManager;
import com.talnodex.zxing.CaptureActivity;
import com.talnodex.zxing.CaptureHandler;
import com.talnodex.zxing.InactivityTimer;
import com.talnodex.zxing.ScanCallback;
import com.talnodex.zxing.ViewfinderView;

import java.io.IOException;
import java.net.URL;
import java.util.Vector;

/**
 * This activity opens the camera and scans a login QR code, either from the
 * preview or from a picture chosen in the gallery, and hands the decoded text
 * to the presenter.
 */
public class ScanLoginInfoActivity extends CaptureActivity implements ScanLoginView {

    /**
     * Set in initCamera and cleared in onPause, so getHandler returns null while the camera is not
     * running.
     */
    private CaptureHandler handler;
    @BindView(R.id.viewfinder_view) public ViewfinderView viewfinderView;
    /**
     * 摄像头预览view
     */
    @BindView(R.id.fl_capture) public FrameLayout fl_capture;

    /**
     * 扫描线
     */
    @BindView(R.id.capture_scan_line) public ImageView scanLine;

    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to decide between opening
     * the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Both this and characterSet are never given a value other than null, so CaptureHandler
     * receives null formats and a null character set.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private String action;
    /**
     * Scan-line animation thread; it stays null when the camera permission is missing, because
     * setupViews returns before creating it.
     */
    private Thread workerThread;

    ScanResultListener presenter;
    private Context appContext;
    Activity activity;

    @Override protected boolean canShowDuangDialog() {
        return false;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        setupViews();
    }

    private void initPresenter() {
        presenter = new ScanResultPresenterImpl(this);
        appContext = getApplicationContext();
        activity = this;
        // Registers this activity as the camera callback; showCameraDenied unregisters it before
        // finishing.
        CameraManager.init(getApplicationContext());
        CameraManager.get().setCallback((ScanCallback) this);
        this.action = getIntent().getStringExtra("action");
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    private void setupViews() {
        setContentView(R.layout.activity_scan_qr_code);
        ButterKnife.bind(this);

        //判断是否开启相机权限
        boolean isOpenCamera = DensityUtil2.hasPermission(this, "android.permission.CAMERA");
        // Without camera permission the screen shows a toast and finishes before the viewfinder,
        // preview and scan-line thread are set up.
        if (!isOpenCamera) {
            Toast toast = Toast.makeText(this, StringResources.getString(R.string.baoqian_ninweishouquangaiyingyong), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            finish();
            return;
        }

        //绘制扫描区域
        viewfinderView.setCallBack(new ScanLoginRectCallback(this));

        //打开相机
        try {
            // A failure to start the preview is only printed, and the activity keeps running.
            CameraManager.get().startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //绘制扫描线
        workerThread = new Thread(new ScanLineAnimationTask(this));
        workerThread.start();
    }

    @Override protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // On the first resume the surface does not exist yet, so the holder callback opens the
        // camera later in surfaceCreated; on later resumes with a live surface the camera opens
        // directly.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // 取消解码的方式
        characterSet = null;
        decodeFormats = null;
        playBeep = true;
        // 播放声音
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep is skipped when the ringer is silent or set to vibrate only.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeep();
        // 是否震动
        vibrate = true;

        AppHelper.releaseAppHelper(this);
    }

    @Override protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Quitting and dropping the handler lets the next initCamera build a new one, since it
            // only creates a handler while the field is null.
            handler.quit();
            handler = null;
        }
        CameraManager.get().stopPreview();

        AppHelper.initAppHelper(this);
    }

    @Override protected void onDestroy() {
        inactivityTimer.shutdown();
        // 未授权相机时扫描线线程不会被创建
        if (workerThread != null) {
            workerThread.interrupt();
        }
        super.onDestroy();
    }

    @Override public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String result = rawResult.getText();
        // An empty or null result shows a toast and closes the scanner; otherwise the text is
        // passed on unchanged.
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showToastAppContextOnUiThread(this, StringResources.getString(R.string.wufacongcierweimazhongsaomiao));
            finish();
        } else {
            presenter.onScanned(result);
        }
    }

    /**
     * Opens the camera driver on the given surface and, only if that succeeds, creates the
     * CaptureHandler; an IOException or RuntimeException leaves the handler as it was and returns
     * silently.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // The null check keeps a repeated surface or resume call from creating a second handler
        // while one is running.
        if (handler == null) {
            handler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }

    @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override public void surfaceCreated(SurfaceHolder holder) {
        // The flag makes the camera open once per surface even if this callback repeats.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override public Handler getHandler() {
        return handler;
    }

    @Override public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    /**
     * Listener called when the beep sound has finished playing.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener =
            new BeepReplayListener(this);

    private void initBeep() {
        // The player is built only when the beep is wanted and none exists yet, so repeated
        // resumes do not create new players.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor can be closed once setDataSource returns, because the player
                // keeps its own reference.
                file.close();
                // Sets both the left and right channels to a tenth of full volume.
                mediaPlayer.setVolume(0.1f, 0.1f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // A failed load leaves mediaPlayer null, so playBeepAndVibrate plays no sound; the
                // next resume tries again.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 milliseconds on every decode, because onResume always sets vibrate
            // to true.
            vibrator.vibrate(200);
        }
    }

    @Override public void showCameraDenied() {
        Toast toast = Toast.makeText(this, StringResources.getString(R.string.paizhaobeijinzhi_qingzaishouquan), Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
        // Clears the camera callback before finishing, so CameraManager no longer calls back into
        // this activity.
        CameraManager.get().setCallback((ScanCallback) null);
        finish();
    }

    @OnClick(R.id.top_left_text) public void backOnClick() {
        finish();
    }

    @OnClick(R.id.top_right_text) public void gotoChoosePic() {
        Intent intent = new Intent(this, CustomGalleryActivity.class);
        intent.putExtra("SHOW_CAMERA", true);
        intent.putExtra("IS_SINGLE_MODE", true);
        // 100 is the request code that onActivityResult checks for the gallery result.
        startActivityForResult(intent, 100);
    }


    @Override public void showToast(String msg) {
        // Runs on the UI thread, so the presenter may call this from a worker thread.
        runOnUiThread(new ScanLoginToastTask(this, msg));
    }

    @Override public void navigateToAuthorize(LoginInfo loginInfo) {
        Intent intent = new Intent(activity, AuthorizeLoginActivity.class);
        // This extra key must match the one AuthorizeLoginActivity reads.
        intent.putExtra("scan_login_info", loginInfo);
        startActivity(intent);
        finish();
    }

    @Override public void openWebPage(URL url) {
        // A null URL leaves the scanner open and does nothing.
        if (url != null) {
            Intent intent = new Intent(activity, ScanWebBroserActivity.class);
            intent.putExtra("scan_url", url.toString());
            startActivity(intent);
            finish();
        }
    }

    @Override public void onScanClosed(FriendInfo friendInfo) {
        finish();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode,
                                              Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the gallery request is handled; a cancel or any other
        // request code is ignored.
        if (data != null && requestCode == 100
                && resultCode == Activity.RESULT_OK) {
            String[] pathArr = data.getStringArrayExtra("all_path");
            if (pathArr != null && pathArr.length > 0) {
                // Only the first selected path is decoded, which matches the picker being opened
                // in single mode.
                String path = pathArr[0];
                Logger.info("ScanLoginInfoActivity", "========从相册选图片扫码============"+pathArr);
                // The file is decoded on a cached pool thread, off the UI thread.
                ThreadPools.getCachedPool().execute(new ScanLoginDecodeTask(this, path));
            } else {
                showToast(StringResources.getString(R.string.weixuanzerenhetupian));
            }
        }
    }
}
