package com.talnodex.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: it darkens everything outside the scan frame of
 * {@link CameraManager#getFramingRect()} and marks the frame's corners. The
 * {@link ScanFrameCallback} is told where the frame lies when it is first drawn or changes.
 */
public final class ViewfinderView extends View {

    /**
     * Colour laid over the preview outside the frame.
     */
    private static final int MASK_COLOR = 0x60000000;
    /**
     * Colour of the frame's corner marks.
     */
    private static final int CORNER_COLOR = 0xFF00C853;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frameInView = new Rect();
    private Rect lastFrame;
    private ScanFrameCallback callBack;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets who is told where the scan frame lies.
     */
    public void setCallBack(ScanFrameCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Redraws the plain frame over the live preview.
     */
    public void clearResultBitmap() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        if (manager == null) {
            return;
        }
        // The frame is known in screen coordinates; this view may not start at the screen's top.
        int[] location = new int[2];
        getLocationOnScreen(location);
        Rect frame = manager.getFramingRect();
        frameInView.set(frame);
        frameInView.offset(-location[0], -location[1]);
        int width = getWidth();
        int height = getHeight();

        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frameInView.top, paint);
        canvas.drawRect(0, frameInView.top, frameInView.left, frameInView.bottom, paint);
        canvas.drawRect(frameInView.right, frameInView.top, width, frameInView.bottom, paint);
        canvas.drawRect(0, frameInView.bottom, width, height, paint);

        paint.setColor(CORNER_COLOR);
        int len = frameInView.width() / 10;
        int thick = Math.max(4, len / 6);
        Rect f = frameInView;
        canvas.drawRect(f.left, f.top, f.left + len, f.top + thick, paint);
        canvas.drawRect(f.left, f.top, f.left + thick, f.top + len, paint);
        canvas.drawRect(f.right - len, f.top, f.right, f.top + thick, paint);
        canvas.drawRect(f.right - thick, f.top, f.right, f.top + len, paint);
        canvas.drawRect(f.left, f.bottom - thick, f.left + len, f.bottom, paint);
        canvas.drawRect(f.left, f.bottom - len, f.left + thick, f.bottom, paint);
        canvas.drawRect(f.right - len, f.bottom - thick, f.right, f.bottom, paint);
        canvas.drawRect(f.right - thick, f.bottom - len, f.right, f.bottom, paint);

        if (callBack != null && !frameInView.equals(lastFrame)) {
            lastFrame = new Rect(frameInView);
            callBack.onScanRectChanged(new Rect(frameInView), frameInView.height());
        }
    }
}
