package com.talnodex.zxing;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.talnodex.scan.decode.ScanFormats;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs the scanning of one screen on the main thread: it asks {@link CameraManager} for preview
 * frames, has them decoded on a worker thread, keeps the camera focusing, and hands the first code
 * read to {@link CaptureActivity#handleDecode(Result, Bitmap)}. {@link #quit()} ends it.
 */
public final class CaptureHandler extends Handler {

    private static final int MSG_AUTO_FOCUS = 1;
    private static final int MSG_DECODE = 2;
    private static final int MSG_DECODE_SUCCEEDED = 3;
    private static final int MSG_DECODE_FAILED = 4;
    /**
     * Time to focus again, one interval after the last focus ended.
     */
    private static final int MSG_FOCUS_AGAIN = 5;
    /**
     * Pause between two focus runs, in milliseconds.
     */
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    private final CaptureActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private boolean running;

    /**
     * Starts scanning at once.
     *
     * @param decodeFormats the formats to look for; null or empty means all known formats
     * @param characterSet  the character set of the codes' text, or null to let the reader guess
     */
    public CaptureHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>(2);
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.addAll(ScanFormats.oneDFormats);
            decodeFormats.addAll(ScanFormats.qrFormats);
            decodeFormats.addAll(ScanFormats.otherFormats);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        final MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        decodeThread = new HandlerThread("CaptureDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decode(reader, (byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        running = true;
        CameraManager.get().startPreview();
        CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
        CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
        activity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running) {
            return;
        }
        switch (msg.what) {
            case MSG_AUTO_FOCUS:
                sendEmptyMessageDelayed(MSG_FOCUS_AGAIN, AUTO_FOCUS_INTERVAL_MS);
                break;
            case MSG_FOCUS_AGAIN:
                CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
                break;
            case MSG_DECODE_SUCCEEDED:
                running = false;
                activity.handleDecode((Result) msg.obj, msg.getData().<Bitmap>getParcelable("barcode_bitmap"));
                break;
            case MSG_DECODE_FAILED:
                CameraManager.get().requestPreviewFrame(decodeHandler, MSG_DECODE);
                break;
            default:
                break;
        }
    }

    /**
     * Stops scanning: the preview stops and the worker thread ends.
     */
    public void quit() {
        running = false;
        CameraManager.get().stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the worker thread: reads one frame and reports success (with a greyscale picture of
     * the scanned area) or failure back to this handler.
     */
    private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // Nothing readable in this frame; the next one is asked for.
        } finally {
            reader.reset();
        }
        if (result == null) {
            obtainMessage(MSG_DECODE_FAILED).sendToTarget();
            return;
        }
        Message message = obtainMessage(MSG_DECODE_SUCCEEDED, result);
        int[] pixels = source.renderThumbnail();
        Bitmap bitmap = Bitmap.createBitmap(pixels, 0, source.getThumbnailWidth(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        message.getData().putParcelable("barcode_bitmap", bitmap);
        message.sendToTarget();
    }
}
