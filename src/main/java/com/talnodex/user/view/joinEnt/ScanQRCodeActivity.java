/*
 * QR scanning screen that reads an enterprise code from a scanned image and hands it to the join
 * flow. onCreate checks the Guest phone number and the camera permission, registers itself as the
 * camera manager's callback, starts the preview and starts the scan-line animation. onResume opens
 * the camera once the preview surface exists, either at once or later from surfaceCreated, and
 * prepares the beep and vibration. onPause stops decoding and the preview. handleDecode gives
 * feedback, parses the scanned text into enterprise and department codes, and opens the
 * register-and-apply page or the apply page according to the Guest guideline flag; unreadable text
 * shows a toast and closes the screen.
 */
package com.talnodex.user.view.joinEnt;

import android.Manifest;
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.application.AppHelper;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.entity.QrInfo;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.user.avatar.ActivityCollector;
import com.talnodex.util.ToastUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;
import com.talnodex.zxing.CaptureActivity;
import com.talnodex.zxing.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class ScanQRCodeActivity extends CaptureActivity {


    /**
     * Volume as a 0 to 1 fraction applied to both channels, so 0.10 plays the beep at a tenth of
     * the stream volume.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Vibration length in milliseconds after each decode.
     */
    private static final long VIBRATE_DURATION = 200L;
    ImageView scanLine;
    private ViewfinderView viewfinderView;
    /**
     * Decode handler. initCamera creates it only when it is null, and onPause quits and clears it,
     * so each resume gets a new one.
     */
    private com.talnodex.zxing.CaptureHandler handler;
    /**
     * Set when the preview surface is created and cleared when it is destroyed; onResume reads it
     * to decide whether the camera can open now or must wait for surfaceCreated.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private com.talnodex.zxing.InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on each resume from the ringer mode.
     */
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Thread that starts the scan-line animation; onDestroy interrupts it.
     */
    private Thread scanThread;
    private String userName;
    private String phone;
    private String action;
    private FrameLayout captureFrame;
    private Guest userEntity;

    /**
     * 当照相机被拒绝后
     */
    @Override
    public void showCameraDenied() {
        Toast toast = Toast.makeText(this,
                StringResources.getString(R.string.paizhaobeijinzhi_qingzaishouquan),
                Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
        // Clears the camera manager's callback before finishing, so the manager no longer reports
        // to this activity.
        com.talnodex.zxing.CameraManager.get().setCallback(null);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.add(this);
        userEntity = Guest.getInstance();
        phone = userEntity.getPhoneNumber();
        // A null or empty phone number shows a long toast and finishes the screen.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showLongToast(this, StringResources.getString(R.string.wufahuoqushoujihao));
            finish();
        }
        userName = userEntity.getPasswordMD5();
        setContentView(R.layout.activity_scan_qr_code);

        ButterKnife.bind(this);
        // 相机权限判断
        if (!DensityUtil2.hasPermission(this, Manifest.permission.CAMERA)) {
            Toast toast = Toast.makeText(this,
                    StringResources.getString(R.string.baoqian_ninweishouquangaiyingyong),
                    Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            this.finish();
            // Returning here skips the camera manager setup, the timer and the scan-line thread,
            // so those fields stay null.
            return;
        }
        // init runs before get(), so the manager exists when this activity registers as its
        // callback; showCameraDenied clears that registration.
        com.talnodex.zxing.CameraManager.init(getApplicationContext());
        com.talnodex.zxing.CameraManager.get().setCallback(this);
        action = getIntent().getStringExtra("action");
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        captureFrame = (FrameLayout) findViewById(R.id.fl_capture);

        // Scan-frame changes from the viewfinder go to a callback that ignores them.
        viewfinderView.setCallBack(new ScanQRCodeViewfinderCallback(this));

        // Starts false, so the first resume waits for surfaceCreated before opening the camera.
        hasSurface = false;
        inactivityTimer = new com.talnodex.zxing.InactivityTimer(this);
        try {
            // A failed preview start is only logged, and the screen stays open.
            com.talnodex.zxing.CameraManager.get().startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 扫描线动画
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        // The animation is started from a separate thread, which onDestroy interrupts.
        scanThread = new Thread(new ScanLineAnimationRunnable(this));
        scanThread.start();
    }


    @Override
    protected void onResume() {

        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {

            // Until the surface exists, this activity listens for surfaceCreated, and that
            // callback opens the camera.
            surfaceHolder.addCallback(this);
            // Push buffers are the surface type that camera previews on older platform versions
            // require.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Cleared on each resume; initCamera passes both values to any handler it builds.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // A silent or vibrate ringer mode turns the beep off for this resume, while vibration
        // stays on in every mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

        // Paired with initAppHelper in onPause.
        AppHelper.releaseAppHelper(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Quitting the handler stops decoding; clearing it lets initCamera build a new one on the
        // next resume.
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        com.talnodex.zxing.CameraManager.get().stopPreview();
        AppHelper.initAppHelper(this);
    }

    @Override
    protected void onDestroy() {
        // Both checks cover an onCreate that returned early because the camera permission was
        // missing, which leaves these fields null.
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        if (scanThread != null) {
            scanThread.interrupt();
        }

        super.onDestroy();

    }

    @Override
    protected boolean canShowDuangDialog() {
        return false;
    }

    /**
     * 扫描成功后的回调方法
     */
    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        // The timer is told of the activity, and the beep and vibration run before the text is
        // checked, so even an unusable code gives feedback.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String qrInfoStr = result.getText();
        // An empty scan and text that QrInfo cannot parse both show the same toast and close the
        // scanner.
        if (qrInfoStr.equals("")) {
            ToastUtil.showLongToast(this, StringResources.getString(R.string.wufacongcierweimazhongsaomiao1));
            finish();
        } else {
            QrInfo qrInfo = QrInfo.parseUrl(qrInfoStr);
            if (qrInfo == null) {
                ToastUtil.showLongToast(this, StringResources.getString(R.string.wufacongcierweimazhongsaomiao1));
                finish();
            } else {
                String entCode = qrInfo.getUserEntCode();
                String deptCode = qrInfo.getDeptCode();
                // The scanned enterprise and department codes, with the stored phone, go to the
                // page that the guideline flag selects; the scanner itself stays open.
                if (userEntity.isGuideLine()) {
                    UserPageNavigator.openRegisterAndApplyJoinEnt(this, entCode, deptCode, phone);
                } else {
                    UserPageNavigator.openApplyJoinEnt(this, entCode, deptCode, phone);
                }
            }
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // If the driver cannot open, the method returns without a handler, so no decoding
            // starts.
            com.talnodex.zxing.CameraManager.get().openDriver(surfaceHolder);

        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // A repeated call keeps the existing handler rather than creating a second one.
        if (handler == null) {
            handler = new com.talnodex.zxing.CaptureHandler(this, decodeFormats, characterSet);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

        // The guard lets only the first creation open the camera.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(surfaceHolder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared so that the next resume waits for a new surface instead of opening the camera on
        // a destroyed one.
        hasSurface = false;
    }

    @Override
    public ViewfinderView getViewfinderView() {

        return viewfinderView;
    }

    @Override
    public Handler getHandler() {

        // This is null before the camera opens and after onPause, so callers must handle a missing
        // handler.
        return handler;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    private void initBeepSound() {
        // The player is built once: creation is skipped when beeping is off or a player already
        // exists.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            // The raw resource is opened as a descriptor with an offset and length; the player
            // reads only that range, and the descriptor is closed once the source is set.
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // If loading fails, the player is dropped and playBeepAndVibrate skips the beep.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        // Both flags are checked, because the player can exist from an earlier resume while the
        // current ringer mode is silent.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * A field initialiser, so the listener already exists when onResume first calls initBeepSound.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new BeepCompletionListener(this);

    @OnClick(R.id.top_left_text)
    public void backOnClick() {
        finish();
    }
}
