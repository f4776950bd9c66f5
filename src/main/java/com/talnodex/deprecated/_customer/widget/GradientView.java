/*
 * Fills its whole area with a vertical colour gradient that runs top to bottom through red,
 * yellow, green, cyan and blue, over a white background. The shader is rebuilt on every draw from
 * the current size, so the gradient always spans the full height.
 */
package com.talnodex.deprecated._customer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.talnodex.util.DensityUtil2;

public class GradientView extends View {
    private Paint fillPaint  = new Paint();
    private Paint textPaint = new Paint();
    private float textWidth;
    private static final int[] gradientColors = new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00,0xFF00FFFF,0xFF0000FF};

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 200 out of 255 makes the gradient partly translucent, so the white background set
        // below lightens it.
        fillPaint.setAlpha(200);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtil2.dpToPx(context, 17.0F));
        textWidth = textPaint.measureText(" 密集 ");
        setBackgroundColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGradient(canvas);
    }

    private void drawGradient(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();

        Shader shader;
        // Start and end share the same x, so the colour varies only with y. A null positions array
        // spaces the five colours evenly, and CLAMP extends the edge colours beyond the range.
        shader = new LinearGradient(width / 3, 0, width / 3, height, gradientColors, null, Shader.TileMode.CLAMP);

        fillPaint.setShader(shader);
        canvas.drawRect(0, 0, width, height, fillPaint);
    }

}
