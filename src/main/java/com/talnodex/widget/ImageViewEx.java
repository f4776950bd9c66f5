/*
 * Button that, after its normal drawing, paints a drawable centred at 80% of its intrinsic size;
 * while no drawable is set, only the button itself is drawn.
 */
package com.talnodex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class ImageViewEx extends Button {

    private RectF contentRect = new RectF();
    private Drawable drawable;
    private Paint paint;

    public ImageViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setTextSize(30);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        contentRect.set(0, 0, width, height);
        contentRect.inset(1, 1);
        paint.setShader(null);

        if (drawable == null) {
            return;
        }
        int bw = drawable.getIntrinsicHeight();
        int bh = drawable.getIntrinsicWidth();

        // 始终按 0.8 的比例缩放绘制
        float ratio = 0.8f;

        if (bh != width && bw != height && (bh >= width || bw >= height)) {
            Math.min((float) width / bh, (float) height / bw);
        }

        // Centres the scaled drawable with rounding: in a 100x100 view a 50x50 drawable is drawn
        // 40x40 with left 30 and top 30.
        int left = (int) ((width - bh * ratio) * 0.5f + 0.5f);
        int top = (int) ((height - bw * ratio) * 0.5f + 0.5f);

        drawable.setBounds(left, top, (int) (bh * ratio + left),
                (int) (bw * ratio + top));

        drawable.draw(canvas);
    }
}
