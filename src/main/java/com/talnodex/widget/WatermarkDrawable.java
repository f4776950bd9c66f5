/*
 * Drawable that fills its bounds with an optional background color and tiles a rotated watermark
 * of two texts. nameText is the enterprise name, or the app name when there is no user, and
 * nameAndPhone is the user's name plus the last four phone digits. The watermark is also gated by
 * ConfigConstant.isWatermark, and every fourth row the two texts swap places.
 */
package com.talnodex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.dao.config.ConfigConstant;
import com.talnodex.data.UserInfo;
import com.talnodex.waiqin.R;

public class WatermarkDrawable extends Drawable {

    private static final String TAG = WatermarkDrawable.class.getSimpleName();
    /**
     * One tile step in pixels; rows advance by stepX / 2.5, and text pairs repeat every 2 * stepX.
     */
    private static final int stepX = dpToPx(SOSApplication.getInstance(), 120);

    private final static int textSizePx = dpToPx(SOSApplication.getInstance(), 13);
    /**
     * Static, so it is read once when the class loads: the user's enterprise name at that time, or
     * the app name when no user exists.
     */
    private static final String defaultName = UserInfo.getUserInfo() == null ? SOSApplication.getAppContext().getResources().getString(R.string.app_name) : UserInfo.getUserInfo().getEntName();

    private final int rotation = -12;

    private boolean showBackground = true;
    private boolean showWatermark = true;

    private String nameText = defaultName;
    private String nameAndPhone;

    private Paint bgPaint;
    private int bgColor;
    private Paint textPaint;

    public WatermarkDrawable(int bgColor) {
        nameAndPhone = buildDefaultText();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSizePx);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setTextColor(0xffececec);

        setBgColor(bgColor);
    }

    public WatermarkDrawable() {
        this(0);
    }

    /**
     * For example, the name AB and a phone ending in 5678 give AB5678. A missing user, a phone
     * shorter than four characters or an empty name falls back to defaultName.
     */
    private String buildDefaultText() {
        UserInfo userInfo = UserInfo.getUserInfo();
        if (userInfo == null) {
            return defaultName;
        }
        String telphone = userInfo.getTelPhone();
        if (!TextUtils.isEmpty(telphone) && telphone.length() >= 4) {
            String name = userInfo.getName();
            if (!TextUtils.isEmpty(name)) {
                return name + telphone.substring(telphone.length() - 4);
            }
        }
        return defaultName;
    }

    private static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel; for example, 13 dp at density
        // 1.5 gives 19.5 + 0.5 = 20.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        // A transparent color, including the 0 from the no-argument constructor, leaves bgPaint
        // null, and draw skips the background.
        if (this.bgColor != Color.TRANSPARENT) {
            bgPaint = new Paint();
            bgPaint.setColor(bgColor);
        } else {
            bgPaint = null;
        }
    }

    public void setTextColor(int textColor) {
        textPaint.setColor(textColor);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isVisible()) {
            return;
        }
        if (this.bgColor != Color.TRANSPARENT && showBackground) {
            canvas.drawRect(getBounds(), bgPaint);
        }
        if (ConfigConstant.isWatermark() && showWatermark && (!TextUtils.isEmpty(nameText) || !TextUtils.isEmpty(nameAndPhone))) {
            canvas.save();
            canvas.rotate(rotation, getBounds().centerX(), getBounds().centerY());
            int level = 0;
            int margin = 0;
            boolean isNameFirst = true;
            String activeName;
            String activeNameAndPhone;
            // Rows run from one step above the bounds to one step below, so the rotated tiles
            // still cover the corners; with a stepX of 240, rows fall at -240, -144, -48, 48, and
            // margin grows by 60 per row.
            for (int startY = -stepX; startY < getBounds().height() + stepX; startY = (int) (startY + stepX / 2.5)) {
                // Every fourth row the margin resets to 0 and the two texts swap order, so the
                // stagger starts over.
                if (level > 0 && level % 4 == 0) {
                    isNameFirst = !isNameFirst;
                    margin = 0;
                }
                for (int startX = -stepX; startX <= getBounds().width() + stepX; startX += 2 * stepX) {
                    int drawX = margin + startX;
                    if (isNameFirst) {
                        activeName = nameText;
                        activeNameAndPhone = nameAndPhone;
                    } else {
                        activeName = nameAndPhone;
                        activeNameAndPhone = nameText;
                    }
                    if (!TextUtils.isEmpty(activeName)) {
                        canvas.drawText(activeName, drawX, startY, textPaint);
                    }
                    if (!TextUtils.isEmpty(activeNameAndPhone)) {
                        // The second text sits one step to the right of the first, filling the gap
                        // before the next pair at 2 * stepX.
                        canvas.drawText(activeNameAndPhone, stepX + drawX, startY, textPaint);
                    }
                }
                level++;
                margin += stepX / 4;
            }
            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
