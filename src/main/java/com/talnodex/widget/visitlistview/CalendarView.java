/*
 * Draws a 7-column by 6-row month grid of VisitPlanEntity days and turns touches into day taps and
 * horizontal month swipes reported through CalendarListener. setDays must supply exactly 42
 * entries before anything is drawn. onDraw and cellIndexAt both map a cell index to a rectangle
 * through cellRect, so drawing and hit-testing agree. Selection is kept in the entities' selected
 * flags plus selectedRow. onTouchEvent uses selectedRow together with DragFlags.downDragEnabled to
 * send touches outside the selected row to the default View handling. canSwipe is cleared after a
 * swipe notice and is not set back to true anywhere in this class.
 */
package com.talnodex.widget.visitlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.entity.VisitPlanEntity;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * 用于显示日历的View。
 */
public class CalendarView extends View {
    @SuppressWarnings("unused")
    private static final String TAG = CalendarView.class.getSimpleName();

    /**
     * 单位：Dp
     */
    private static int strokeWidthDp = 1;
    /**
     * 单位：Dp
     */
    private static int dayTextSizeDp = 14;
    /**
     * 单位：Dp
     */
    private static int itemTextSizeDp = 8;
    /**
     * 单位：Dp
     */
    private static int circleSizeDp = 26;
    /**
     * 单位：Dp
     * 圈的增量
     */
    private static int ringMarginDp = 2;
    /**
     * 单位：Dp
     * 标记的尺寸
     */
    private static int markerSizeDp = 3;

    /**
     * Resolved once, when the class loads, and drawn instead of the day number in today's cell.
     */
    private static final String specialDayLabel = StringResources.getString(R.string.jin);

    /**
     * 与CalendarView交互的监听器
     */
    private CalendarListener listener;
    /**
     * 在使用前必须设置
     */
    private List<VisitPlanEntity> days;

    /**
     * dayPaint draws both the day labels and the circles, and onDraw changes its color for each
     * cell, so each use must set the color first.
     */
    private Paint dayPaint;
    private TextPaint itemPaint;

    /**
     * px
     */
    private int cellHeight;

    /**
     * 按下的单元
     */
    private int pressedIndex = -1;
    /**
     * 释放的单元
     */
    private int releasedIndex = -1;

    /**
     * 是否已经设置过显示的日期
     */
    private boolean hasDays = false;

    /**
     * 选中的单元格所在的行, 计数从0开始；未选中表示为-1
     */
    private int selectedRow = -1;

    /**
     * 顶部边距
     */
    private int paddingTop = 0;

    /**
     * px;
     */
    private int strokeWidth;
    /**
     * px;
     */
    private int dayTextSize;
    /**
     * px;
     */
    private int itemTextSize;
    /**
     * px;
     */
    private int circleDiameter;
    /**
     * px;
     * 圈的增量
     */
    private int ringMargin;
    /**
     * px;
     * 标记的大小
     */
    private int markerSize;

    /**
     * px;
     */
    private int ringOffset;

    /**
     * Both values are computed once in init as descent minus ascent, and onDraw uses them to place
     * the baselines of the day label and the event-count line.
     */
    private float dayTextHeight;
    private float itemTextHeight;

    /**
     * px;
     * 滑动的触发距离
     */
    private int swipeThreshold;
    /**
     * 是否已经通知了滑动。有效期仅限滑动过程中
     */
    private boolean swipeNotified = false;
    /**
     * 是否可滑动（限制滑动速度）
     * Default: true
     */
    public boolean canSwipe = true;
    /**
     * 按下点X坐标（px）
     */
    private float downX = -1;
    /**
     * 按下点Y坐标（px）
     */
    private float downY = -1;

    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setListener(CalendarListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        // Cell height and swipe threshold are both 40dp, and onMeasure separately uses 40dp times
        // 6 rows, so changing cellHeight alone would make the touch rows and the measured height
        // differ.
        cellHeight = DateFormatHelper.dpToPx(context, 40.0F);
        swipeThreshold = DateFormatHelper.dpToPx(context, 40.0F);
        dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayTextSize = DateFormatHelper.dpToPx(context, dayTextSizeDp);
        itemTextSize = DateFormatHelper.dpToPx(context, itemTextSizeDp);
        markerSize = DateFormatHelper.dpToPx(context, markerSizeDp);
        dayPaint.setTextSize(dayTextSize);
        dayPaint.setColor(0xff333333);
        circleDiameter = DateFormatHelper.dpToPx(context, circleSizeDp);
        ringMargin = DateFormatHelper.dpToPx(context, ringMarginDp);
        strokeWidth = DateFormatHelper.dpToPx(context, strokeWidthDp);
        dayPaint.setStrokeWidth(strokeWidth);
        dayPaint.setTextAlign(Paint.Align.CENTER);

        // The thickness of today's ring: the inner fill circle uses radius minus ringOffset.
        ringOffset = DateFormatHelper.dpToPx(context, 1.0F);

        itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setTextSize(itemTextSize);
        itemPaint.setColor(0xff666666);
        itemPaint.setStrokeWidth(strokeWidth);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.density = context.getResources().getDisplayMetrics().density;
        // Metrics are read after setTextSize, because font metrics depend on the text size.
        Paint.FontMetrics fm = itemPaint.getFontMetrics();
        itemTextHeight = fm.descent - fm.ascent;
        fm = dayPaint.getFontMetrics();
        dayTextHeight = fm.descent - fm.ascent;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    /**
     * 设置要显示的日期，必须为42天
     */
    public void setDays(List<VisitPlanEntity> days) {
        // hasDays is cleared first so that if validation throws, onDraw skips drawing even though
        // the previous list stays in days.
        hasDays = false;
        if (days == null) {
            throw new NullPointerException("days不能为空");
        }
        // 42 is 6 rows of 7 cells, the fixed grid that cellRect and onMeasure assume.
        if (days.size() != 42) {
            throw new IllegalArgumentException(
                    StringResources.getString(R.string.zhengyuemoshixuyao42tianshu));
        }
        this.days = days;
        // 必须在此之后调用
        hasDays = true;
    }

    public List<VisitPlanEntity> getDays() {
        return days;
    }

    /**
     * 选择一个日期。如果index不小于日期数，只重绘；没有加载数据时该方法无效。
     *
     * @param index 从0开始
     */
    public void selectDay(int index) {
        // With days null nothing happens, not even a redraw. An index at or past the size changes
        // no flags and only repaints. A negative index clears every flag but still sets
        // selectedRow to index / 7, which is 0 for -1 through -6.
        if (days != null) {
            if (days.size() > 0 && index < days.size()) {
                for (int i = 0; i < days.size(); i++) {
                    // 当前点击的设为true，其他设为false
                    days.get(i).setSelected(i == index);
                }
                selectedRow = index / 7;
            }
            invalidate();
        }
    }

    /**
     * 以square的中心为中心、半边长为delta的方形
     */
    private Rect squareAround(Rect square, int delta) {
        // Called with delta equal to the radius, this gives a square of side 2 * delta centred on
        // the cell, and drawOval inscribes the circle in it.
        return new Rect(square.centerX() - delta, square.centerY() - delta,
                square.centerX() + delta, square.centerY() + delta);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly six 40dp rows whatever the parent asks, while the width
        // follows the parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                DateFormatHelper.dpToPx(getContext(), 40.0F) * 6, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasDays) {
            return;
        }
        canvas.save();
        // Shifts every cell down by paddingTop; cellIndexAt and onTouchEvent subtract the same
        // amount from the touch y, so hit-testing matches what is drawn.
        canvas.translate(0, paddingTop);
        for (int i = 0; i < days.size(); i++) {
            VisitPlanEntity calendarDay = days.get(i);
            Rect r = cellRect(i);
            // Example: a circleDiameter of 52px gives 52 / 1.5 = 34.67, truncated to a radius of
            // 34.
            int radius = (int) (circleDiameter / 1.5f);
            if (calendarDay.isSelected()) {
                // 选中时绘制实心圆
                Rect selected = squareAround(r, radius);
                // The 5 is raw pixels, not dp, so the shift looks smaller on denser screens.
                selected.offset(0, 5); // 调整位移
                dayPaint.setColor(0xffe15151);
                canvas.drawOval(new RectF(selected), dayPaint);
            } else if (calendarDay.isToday()) {
                // 如果是当天，则绘制边框
                Rect square = squareAround(r, radius);
                square.offset(0, 5); // 调整位移
                // Today is drawn as two circles: an outer one in the ring color, then an inner one
                // ringOffset smaller in the fill color on top of it, leaving a ring ringOffset
                // wide.
                dayPaint.setColor(0xffe56969);
                canvas.drawOval(new RectF(square), dayPaint);
                // 填充
                dayPaint.setColor(0xfff5e6e6);
                square = squareAround(r, radius - ringOffset);
                square.offset(0, 5); // 调整位移
                // 在内圈填充颜色
                canvas.drawOval(new RectF(square), dayPaint);
            }

            // Selected takes precedence over today, and today over gray. The chosen color also
            // replaces whatever circle color was left in dayPaint.
            int dayColor = 0;
            int itemColor = 0;
            if (calendarDay.isSelected()) {
                // 文字白色
                dayColor = 0xffffffff;
                itemColor = 0xffffffff;
            } else if (calendarDay.isToday()) {
                // 文字红色
                itemColor = 0x88ff0000;
                dayColor = 0x88ff0000;
            } else if (calendarDay.isGray()) {
                // 置灰
                dayColor = 0xffc0c0c0;
                itemColor = 0xffc0c0c0;
            } else {
                dayColor = 0xff333333;
                itemColor = 0xff666666;
            }
            dayPaint.setColor(dayColor);
            itemPaint.setColor(itemColor);
            // 为今天时，换成合适的文字
            String label = calendarDay.isToday() ? specialDayLabel : ""
                    + calendarDay.getDay();
            // 日期文字
            int y = (int) (r.centerY() + dayTextHeight / 3);
            // Both paints use Align.CENTER, so x is the middle of the text and y is the baseline.
            // Example: a centre y of 20 and a text height of 36 give a baseline of 32.
            canvas.drawText(label, r.centerX(), y, dayPaint);
            if (calendarDay.hasEvent()) {
                // 在下侧绘制事项数
                String label2 = "" + calendarDay.getEventNum() + " 项";
                // The event-count baseline sits one item-text height below the day label's
                // baseline.
                y = (int) (r.centerY() + dayTextHeight / 3 + itemTextHeight);
                canvas.drawText(label2, r.centerX(), y,
                        itemPaint);
            }
        }
        // Undoes the paddingTop translation so later drawing on this canvas is not shifted.
        canvas.restore();
    }

    /**
     * 获取i号单元格的区域
     */
    private Rect cellRect(int i) {
        // Example: a width of 700 gives cellWidth 100; i = 15 is row 2, column 1, so the cell is
        // (100, 80, 200, 120) with 40px cells. Integer division leaves any remainder, such as 3px
        // of a 703px width, outside every cell.
        int cellWidth = getMeasuredWidth() / 7;
        int cellHeight = this.cellHeight;
        int row = i / 7;
        int top = row * cellHeight;
        int left = (i - row * 7) * cellWidth;
        return new Rect(left, top, left + cellWidth, top + cellHeight);
    }

    /**
     * 获取事件发生的所在单元格的index，找不到时返回-1
     */
    private int cellIndexAt(MotionEvent event) {
        // Returns -1 before the view is measured (width 0), without days, or when the point lies
        // outside every cell, such as above the grid or in the unused right-edge pixels.
        int width = getMeasuredWidth();
        int x = (int) event.getX();
        int y = (int) event.getY() - paddingTop;
        if (width > 0 && days != null && days.size() > 0) {
            for (int i = 0; i < days.size(); i++) {
                Rect r = cellRect(i);
                if (r.contains(x, y)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 通知滑动
     *
     * @param isGoNext 是否是前往下个月。
     */
    private void notifySwipe(boolean isGoNext) {
        // Only the first notice in a gesture gets through: swipeNotified is cleared on ACTION_DOWN
        // and set on ACTION_UP. The listener receives canSwipe before it is cleared, so the first
        // swipe reports true and later ones report false unless canSwipe is set back to true
        // elsewhere. With no listener, nothing is recorded.
        if (!swipeNotified && listener != null) {
            listener.onSwipe(this, isGoNext, canSwipe);
            swipeNotified = true;
            // 这里限制每次滑动的速度
            canSwipe = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 下拉开启时，只处理选中行内的触摸
        float currentY = event.getY() - paddingTop;
        // With selectedRow at -1 the handled band is y from -cellHeight to 0, so every touch on
        // the grid goes to super while downDragEnabled is true. Example: with selectedRow 2 and
        // 40px cells, only y from 80 to 120 is handled here.
        if (DragFlags.downDragEnabled
                && (currentY < selectedRow * cellHeight || currentY > (selectedRow + 1) * cellHeight)) {
            // 交给super处理
            super.onTouchEvent(event);
        } else {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // pressedIndex is -1 when the press lands outside every cell, which later
                    // fails the tap check.
                    pressedIndex = cellIndexAt(event);
                    downX = x;
                    downY = y;
                    swipeNotified = false;
                    break;
                case MotionEvent.ACTION_UP:
                    releasedIndex = cellIndexAt(event);
                    // Blocks further swipe notices until the next ACTION_DOWN.
                    swipeNotified = true;
                    // A tap counts only when ACTION_DOWN and ACTION_UP land in the same valid
                    // cell, so a swipe that ends back in its starting cell also counts as a tap.
                    if (days != null && pressedIndex < days.size()
                            && pressedIndex >= 0 && pressedIndex == releasedIndex) {
                        // 判断是有效点击
                        selectDay(pressedIndex);
                        // 点击从0开始计算
                        if (listener != null) {
                            listener
                                    .onDayClick(this, pressedIndex, days.get(pressedIndex));
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left (x < downX) is reported as going to the next month.
                    // Example: with a threshold of 80px, a press at x 300 that moves to 200 with a
                    // y change of 20 gives distanceX 100, which is above 80 and above 20, so
                    // notifySwipe(true) is called.
                    float distanceX = Math.abs(x - downX);
                    float distanceY = Math.abs(y - downY);
                    // 横向滑动超过触发距离后，通知监听器
                    if (distanceX > swipeThreshold && distanceX > distanceY) {
                        notifySwipe(x < downX);
                    }
                    break;
                default:
                    break;
            }
            // super still receives every event in the handled band as well.
            super.onTouchEvent(event);
        }
        // Returning true keeps the whole gesture coming to this view, whichever branch ran.
        return true;
    }

}
