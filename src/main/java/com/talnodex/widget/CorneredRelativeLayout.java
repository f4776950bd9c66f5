/*
 * RelativeLayout whose children are drawn clipped to a rounded rectangle covering the whole
 * canvas, with an 8 dp corner radius.
 */
package com.talnodex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class CorneredRelativeLayout extends RelativeLayout {

    private float cornerRadius;

    public CorneredRelativeLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CorneredRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CorneredRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Example: at density 2.0, 8 dp is 16 px.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        // Software layer, because clipPath is unsupported on hardware-accelerated canvases in
        // older Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // save and restoreToCount keep the clip from reaching drawing done after the children. The
        // view's own background is drawn before dispatchDraw and is not clipped.
        int save = canvas.save();
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()),
                cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(path, Region.Op.INTERSECT);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
