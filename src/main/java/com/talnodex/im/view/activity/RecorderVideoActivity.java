package com.talnodex.im.view.activity;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.waiqin.R;

import java.io.File;
import java.io.IOException;

/**
 * Records a video for the chat (opened from the first cell of ImageGridFragment, request code
 * 100): a camera preview with one record/stop button. After a recording the user is asked whether
 * to send it; sending has the media scanner index the file (VideoScanConnectionClient), which
 * then answers RESULT_OK with the file's MediaStore uri in the extra "uri". Cancelling closes the
 * screen without a result.
 */
public class RecorderVideoActivity extends UserTrackActivity implements SurfaceHolder.Callback {

    Camera camera;
    SurfaceHolder surfaceHolder;
    MediaScannerConnection mediaScanner;
    String videoPath;

    private MediaRecorder mediaRecorder;
    private ImageButton recordButton;
    private boolean recording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        SurfaceView surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        recordButton = new ImageButton(this);
        recordButton.setImageResource(android.R.drawable.ic_media_play);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (recording) {
                    stopRecording();
                } else {
                    startRecording();
                }
            }
        });
        root.addView(recordButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * Opens the back camera in portrait; on failure camera stays null and nothing is recorded.
     */
    void openCamera() {
        try {
            camera = Camera.open();
            if (camera != null) {
                camera.setDisplayOrientation(90);
            }
        } catch (RuntimeException e) {
            EMLog.e("video", "open camera fail " + e.getMessage());
            camera = null;
        }
    }

    /**
     * The screen is back to previewing: the button starts a new recording.
     */
    void showPreviewControls() {
        recording = false;
        recordButton.setImageResource(android.R.drawable.ic_media_play);
        recordButton.setVisibility(View.VISIBLE);
    }

    private void startRecording() {
        if (camera == null) {
            openCamera();
        }
        if (camera == null) {
            return;
        }
        File file = new File(PathUtil.getInstance().getVideoPath(), "video_" + System.currentTimeMillis() + ".mp4");
        file.getParentFile().mkdirs();
        videoPath = file.getAbsolutePath();
        try {
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setOrientationHint(90);
            mediaRecorder.setOutputFile(videoPath);
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
            recordButton.setImageResource(android.R.drawable.ic_media_pause);
        } catch (Exception e) {
            EMLog.e("video", "start recording fail " + e.getMessage());
            releaseRecorder();
            videoPath = null;
        }
    }

    private void stopRecording() {
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after the start leaves no usable file.
            videoPath = null;
        }
        releaseRecorder();
        recording = false;
        recordButton.setVisibility(View.GONE);
        if (videoPath == null) {
            showPreviewControls();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(StringResources.getString(R.string.fasongshipin))
                .setPositiveButton(R.string.send, new RecorderVideoSendDialogListener(this))
                .setNegativeButton(R.string.cancel, new RecorderVideoCancelListener(this))
                .setCancelable(false)
                .create();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Has the recorded file indexed; VideoScanConnectionClient returns its uri and closes the
     * screen. Without a recording the screen just closes.
     */
    void sendVideo(View view) {
        if (videoPath == null || !new File(videoPath).exists()) {
            finish();
            return;
        }
        mediaScanner = new MediaScannerConnection(this, new VideoScanConnectionClient(this));
        mediaScanner.connect();
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException e) {
                // The camera may already be released.
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            openCamera();
        }
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            showPreviewControls();
        } catch (IOException e) {
            EMLog.e("video", "start preview fail " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (recording) {
            releaseRecorder();
            recording = false;
        }
        releaseCamera();
    }
}
