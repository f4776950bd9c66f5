/*
 * Paints a top-to-bottom color gradient over the whole view, on a white background. Each draw
 * calls drawGradient, which builds a new LinearGradient from the current width and height, so the
 * gradient always matches the view's size.
 */
package com.talnodex.customer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.talnodex.util.DensityUtil2;

public class GradientView extends View {
    private Paint fillPaint = new Paint();
    private Paint textPaint = new Paint();
    private static final int[] gradientColors = {
            0xffff0000, 0xffffff00, 0xff00ff00,
            0xff00ffff, 0xff0000ff,
    };
    private float textWidth;

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 200 out of 255 scales the shader's colors, so the white background shows through
        // slightly.
        fillPaint.setAlpha(200);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtil2.sp2px(context, 17.0F));
        textWidth = textPaint.measureText(" 密集 ");
        setBackgroundColor(0xffffffff);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGradient(canvas);
    }
    private void drawGradient(Canvas canvas) {
        int l = getWidth();
        int h = getHeight();


        // Start and end x are both l/3, so colors change only with height. A null positions array
        // spaces the five colors evenly; for h = 400, there is a stop every 100 px. CLAMP holds
        // the end colors past the ends.
        Shader shader = new LinearGradient(l / 3, 0, l / 3, h, gradientColors,
                null, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);
        canvas.drawRect(0, 0, l, h, fillPaint);
    }

}
