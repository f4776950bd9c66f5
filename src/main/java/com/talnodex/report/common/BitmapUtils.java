/*
 * Builds bitmaps from drawables and text: text drawn over a resource image, a square image cut to
 * a circle over a background drawable, and a label with a circle of department text above a bar
 * holding the label. loadScaledCircleBitmap reads only the resource's bounds, picks a sample size
 * with calculateInSampleSize, decodes, scales to a square and passes the result to toCircleBitmap.
 * The drawing methods return a new bitmap and recycle the intermediate bitmaps they decoded
 * themselves. toCircleBitmap also recycles the caller's bitmap when it has to rescale it.
 */
package com.talnodex.report.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import com.talnodex.StringResources;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;

public class BitmapUtils {

    /**
     * @return the Bitmap which composite drawable and text .
     */
    public static Bitmap drawTextOnBitmap(Context context, int resId, String text) {
        // The decoded resource is only a source. It is copied into dstBitmap and recycled before
        // returning, so the caller owns only dstBitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        Bitmap dstBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(dstBitmap);
        canvas.drawColor(Color.TRANSPARENT); // set bg to transparent

        Paint paint = new Paint();
        // The font family name comes from the songti string resource, and the 16dp text size is
        // converted to pixels by DateFormatHelper.dpToPx.
        Typeface typeface = Typeface.create(StringResources.getString(R.string.songti), Typeface.NORMAL);
        paint.setColor(context.getResources().getColor(R.color.green));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(typeface);
        paint.setTextSize(DateFormatHelper.dpToPx(context, 16.0F));

        canvas.drawBitmap(bitmap, 0, 0, paint);
        // With Align.CENTER the text is centered on x, which is the horizontal middle of the
        // bitmap.
        int x = bitmap.getWidth() / 2;
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Places the font's top-to-bottom box in the middle of a span as long as the bitmap width.
        // Example: width 100, top -40, bottom 10 gives (100-50)/2+40 = 65, so the box runs from 25
        // to 75.
        int y = (bitmap.getWidth() - fm.bottom + fm.top) / 2 - fm.top;
        canvas.drawText(text, x, y, paint);
        // Recycling must follow drawBitmap, because drawing a recycled bitmap throws.
        bitmap.recycle();
        return dstBitmap;
    }

    /**
     * load scaled bitmap
     *
     * @return scaled bitmap
     */
    public static Bitmap loadScaledCircleBitmap(Context context, int backgroundId, int resId, int requestWidth) {
        Resources res = context.getResources();
        // 首先不加载图片,仅获取图片尺寸  
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 此时返回的bitmap为null  
        BitmapFactory.decodeResource(res, resId, options);

        // requestWidth is passed for both bounds because the result is always a requestWidth
        // square.
        options.inSampleSize = calculateInSampleSize(options, requestWidth, requestWidth);
        // 将inJustDecodeBounds设置为false  
        options.inJustDecodeBounds = false;
        //实际图片  
        Bitmap bm = BitmapFactory.decodeResource(res, resId, options);
        //调整图片，并完成切圆。  
        Bitmap resizeBitmap = Bitmap.createScaledBitmap(bm, requestWidth, requestWidth, false);
        // When createScaledBitmap made a copy, the sampled bitmap is no longer needed.
        if (resizeBitmap != bm) {
            bm.recycle();
        }
        // resizeBitmap already has the requested size here, so toCircleBitmap does not rescale or
        // recycle it.
        return toCircleBitmap(context, backgroundId, resizeBitmap, requestWidth);
    }

    /**
     * Converts a immutable bitmap to a circle bitmap.
     *
     * @param bitmap The source bitmap.
     * @return circle bitmap
     */
    public static Bitmap toCircleBitmap(Context context, int backgroundId, Bitmap bitmap, int requestWidth) {
        // Any non-square or wrongly sized input is stretched to a requestWidth square, not
        // cropped.
        if (bitmap.getWidth() != requestWidth || bitmap.getHeight() != requestWidth) {
            Bitmap temp = Bitmap.createScaledBitmap(bitmap, requestWidth, requestWidth, false);
            // The caller's bitmap is recycled on this path, so the caller must not use it after
            // this call.
            bitmap.recycle();
            bitmap = temp;
        }

        Bitmap avatarBackground = BitmapFactory.decodeResource(context.getResources(), backgroundId);
        // Decoded resources are immutable, so the background is drawn into a new ARGB_8888 bitmap
        // that a Canvas can draw on.
        Bitmap backgroundBackBitmap = Bitmap.createBitmap(avatarBackground.getWidth(), avatarBackground.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backgroundBackBitmap);
        // Colour 0 is fully transparent, so pixels the background does not cover stay clear.
        canvas.drawColor(0);

        Paint paint = new Paint();
        canvas.drawBitmap(avatarBackground, 0, 0, paint);

        // Both centre coordinates use the background width, so the circle sits at the middle of a
        // square background.
        int x = backgroundBackBitmap.getWidth() / 2;
        int y = x;
        int r = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2;
        // Example: background 120 wide and avatar 80 gives centre (60,60), r 40 and offset 20, so
        // the avatar covers 20..100 and the circle just fits inside it. The same offset is used
        // vertically.
        int offset = backgroundBackBitmap.getWidth() / 2 - bitmap.getWidth() / 2;

        Path path = new Path();
        path.addCircle(x, y, r, Path.Direction.CW);
        // The clip is set after the background is drawn, so only the avatar is cut to the circle.
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, offset, offset, paint);
        avatarBackground.recycle();
        return backgroundBackBitmap;
    }

    /**
     * Raises the sample size one step at a time until width/sampleSize fits. Example: width 1000,
     * request 300 gives 1000, 500, 333, 250, so the result is 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int requestWidth, int requestHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int sampleSize = 1;
        while (width / sampleSize > requestWidth) {
            sampleSize++;
        }
        // This loop starts from the width result, so the returned value meets both the width and
        // the height bound.
        while (height / sampleSize > requestHeight) {
            sampleSize++;
        }
        return sampleSize;
    }

    /**
     * Create text label bitmap.
     */
    public static Bitmap createLabelBitmap(Context context, String label, String dept) {
        Paint paint = new Paint();
        Typeface typeface = Typeface.create(StringResources.getString(R.string.songti), Typeface.NORMAL);
        paint.setColor(context.getResources().getColor(R.color.white));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(typeface);
        float textSize = DateFormatHelper.dpToPx(context, 15.0F);
        paint.setTextSize(textSize);

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Adding 0.5 before the int cast rounds the measured width to the nearest pixel.
        int textWidth = (int) (paint.measureText(label) + 0.5);
        // The text row covers the font's top to its descent, plus 2 extra pixels.
        int textHeight = (int) Math.ceil(fm.descent - fm.top) + 2;
        int padding = DateFormatHelper.dpToPx(context, 2.0F);

        int w = DateFormatHelper.dpToPx(context, 20.0F);
        // Stacks the circle's diameter (2w), two paddings and the text row. The width depends only
        // on the label: textWidth plus a padding on each side.
        int imageHeight = w * 2 + padding * 2 + textHeight;
        Bitmap emptyBitmap = Bitmap.createBitmap(textWidth + padding * 2, imageHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(emptyBitmap);
        canvas.drawColor(Color.TRANSPARENT); // set bg to transparent

        // The circle's alpha byte (0x80) is lower than the bar's (0xa0), so the circle is more
        // see-through.
        paint.setColor(0x80e15151);
        // The circle has radius w and touches the top edge, centred horizontally.
        canvas.drawCircle(emptyBitmap.getWidth() / 2, w, w, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(DateFormatHelper.dpToPx(context, 20.0F));
        // the font metrics measured at the label size are reused here
        int y = (w * 2 - fm.bottom + fm.top) / 2 - fm.top;
        canvas.drawText(dept, emptyBitmap.getWidth() / 2, y, paint);

        // Moves the origin to the label row, leaving one padding between circle and bar and one
        // padding below the bar.
        canvas.translate(0, padding + w * 2);
        paint.setColor(0xa0e15151);
        canvas.drawRect(0, 0, emptyBitmap.getWidth(), textHeight, paint);
        paint.setColor(Color.WHITE);
        // Restores the label size after the department text was drawn at 20dp.
        paint.setTextSize(textSize);
        y = (textHeight - fm.bottom + fm.top) / 2 - fm.top;
        canvas.drawText(label, emptyBitmap.getWidth() / 2, y, paint);
        return emptyBitmap;
    }
}
