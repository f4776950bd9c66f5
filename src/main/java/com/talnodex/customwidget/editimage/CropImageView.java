package com.talnodex.customwidget.editimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted into the view with a crop frame over it. Dragging inside the frame moves
 * it, dragging near a corner resizes it; in square mode the frame keeps equal sides. The bitmap a
 * view drops (on a new image or {@link #clear()}) goes to the recycler.
 */
public class CropImageView extends View {

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int RESIZE = 2;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Matrix matrix = new Matrix();
    /** Where the bitmap is drawn, in view coordinates. */
    private final RectF imageRect = new RectF();
    /** The crop frame, in view coordinates, always inside imageRect. */
    private final RectF frame = new RectF();
    private final float touchSlop;
    private final float minSide;

    private Bitmap bitmap;
    private BitmapCallback recycler;
    private boolean square = true;
    private int touchMode = NONE;
    /** The corner being dragged: its x and y are the frame's left/right and top/bottom. */
    private boolean dragLeft;
    private boolean dragTop;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        minSide = 48 * density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        shadePaint.setColor(0x99000000);
    }

    public void setRecycler(BitmapCallback recycler) {
        this.recycler = recycler;
    }

    /**
     * Shows the bitmap with a frame over its middle; the one shown before goes to the recycler.
     */
    public void setImageBitmap(Bitmap bitmap) {
        Bitmap old = this.bitmap;
        this.bitmap = bitmap;
        if (old != null && old != bitmap && recycler != null) {
            recycler.onBitmap(old);
        }
        layoutImage();
        resetFrame();
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /**
     * Square (true) or free (false) frame; switching to square makes the frame square again.
     */
    public void setSquare(boolean square) {
        this.square = square;
        resetFrame();
        invalidate();
    }

    /**
     * The frame in the bitmap's own pixels, or null without a bitmap.
     */
    public Rect getCropRect() {
        if (bitmap == null || imageRect.width() <= 0 || imageRect.height() <= 0) {
            return null;
        }
        float scale = bitmap.getWidth() / imageRect.width();
        Rect rect = new Rect(Math.round((frame.left - imageRect.left) * scale),
                Math.round((frame.top - imageRect.top) * scale),
                Math.round((frame.right - imageRect.left) * scale),
                Math.round((frame.bottom - imageRect.top) * scale));
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return rect;
    }

    /**
     * Drops the bitmap (handing it to the recycler) and the frame.
     */
    public void clear() {
        Bitmap old = bitmap;
        bitmap = null;
        imageRect.setEmpty();
        frame.setEmpty();
        if (old != null && recycler != null) {
            recycler.onBitmap(old);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
        resetFrame();
    }

    private void layoutImage() {
        matrix.reset();
        imageRect.setEmpty();
        if (bitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        RectF source = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.setRectToRect(source, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.mapRect(imageRect, source);
    }

    /**
     * A frame of 80% of the image's shorter side (both sides in free mode), centred.
     */
    private void resetFrame() {
        if (imageRect.isEmpty()) {
            frame.setEmpty();
            return;
        }
        float w = imageRect.width() * 0.8f;
        float h = imageRect.height() * 0.8f;
        if (square) {
            w = h = Math.min(w, h);
        }
        frame.set(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2,
                imageRect.centerX() + w / 2, imageRect.centerY() + h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, shadePaint);
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (frame.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = NONE;
                boolean nearLeft = Math.abs(x - frame.left) < touchSlop;
                boolean nearRight = Math.abs(x - frame.right) < touchSlop;
                boolean nearTop = Math.abs(y - frame.top) < touchSlop;
                boolean nearBottom = Math.abs(y - frame.bottom) < touchSlop;
                if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
                    touchMode = RESIZE;
                    dragLeft = nearLeft;
                    dragTop = nearTop;
                } else if (frame.contains(x, y)) {
                    touchMode = MOVE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MOVE) {
                    moveFrame(x - lastX, y - lastY);
                } else if (touchMode == RESIZE) {
                    resizeFrame(x, y);
                }
                invalidate();
                break;
            default:
                touchMode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, dx));
        dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, dy));
        frame.offset(dx, dy);
    }

    /**
     * Moves the dragged corner to (x, y) within the image; the opposite corner stays.
     */
    private void resizeFrame(float x, float y) {
        float fixedX = dragLeft ? frame.right : frame.left;
        float fixedY = dragTop ? frame.bottom : frame.top;
        x = Math.max(imageRect.left, Math.min(imageRect.right, x));
        y = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
        float w = Math.max(minSide, Math.abs(x - fixedX));
        float h = Math.max(minSide, Math.abs(y - fixedY));
        if (square) {
            float maxW = dragLeft ? fixedX - imageRect.left : imageRect.right - fixedX;
            float maxH = dragTop ? fixedY - imageRect.top : imageRect.bottom - fixedY;
            w = h = Math.min(Math.max(w, h), Math.min(maxW, maxH));
        }
        float left = dragLeft ? fixedX - w : fixedX;
        float top = dragTop ? fixedY - h : fixedY;
        frame.set(Math.max(imageRect.left, left), Math.max(imageRect.top, top),
                Math.min(imageRect.right, left + w), Math.min(imageRect.bottom, top + h));
    }
}
