package com.talnodex.report.view;

import java.math.BigDecimal;

/**
 * 切片. 饼图功能实现的基础信息.
 * <p>定义了切片的颜色、大小、状态以及表现形式</p>
 */
public class PieSlice {

    /**
     * In degrees. The public constructors derive it from percent; animation derives it from the
     * current range.
     */
    private float sweepAngle; // 特定切片对应的旋转角度
    private float currentStart; // 遍历的起始点
    private float currentEnd; // 遍历终点
    private boolean highlighted; // 高亮标记
    private String label; // 标注内容
    private int color; // 每一个数据对应一个特定的颜色值
    private float percent; // 所占百分比
    private float targetEnd; // 最终停留的位置，或结束点
    private float targetStart; // 目标开始点

    /**
     * Degrees that currentStart and currentEnd move on each animation frame.
     */
    int animationStep = 5; // 遍历者的移动步长，控制动画速度

    /**
     * 创建新的实例
     *
     * @param currentStart 开始角度
     * @param currentEnd   结束角度
     * @param data         目标切片
     */
    PieSlice(float currentStart, float currentEnd, PieSlice data) {
        // Animation copy. It starts at the given range and moves toward the range data currently
        // occupies. percent stays 0, and sweepAngle stays 0 until the first step even if start and
        // end differ.
        this.currentStart = currentStart;
        this.currentEnd = currentEnd;
        this.targetStart = data.getCurrentStart();
        this.targetEnd = data.getCurrentEnd();
        this.sweepAngle = 0;
        this.label = data.getLabel();
        this.color = data.getColor();
    }

    /**
     * 创建新的实例
     *
     * @param currentStart 开始角度
     * @param currentEnd   结束角度
     * @param data         目标切片
     * @param highlighted  设置是否高亮
     */
    PieSlice(float currentStart, float currentEnd, PieSlice data, boolean highlighted) {
        this.currentStart = currentStart;
        this.currentEnd = currentEnd;
        this.targetStart = data.getCurrentStart();
        this.targetEnd = data.getCurrentEnd();
        this.sweepAngle = 0;
        this.label = data.getLabel();
        this.color = data.getColor();
        this.highlighted = highlighted;
    }

    /**
     * 创建新的切片.
     *
     * @param percent 数据值
     * @param label   标签值
     * @param color   颜色值
     */
    public PieSlice(float percent, String label, int color) {
        this.percent = percent;
        // percent is out of 100. Example: 25 gives 90 degrees.
        this.sweepAngle = 360 * percent / 100;
        this.label = label;
        this.color = color;
    }

    /**
     * 创建新的切片.
     *
     * @param percent     数据值
     * @param label       标签值
     * @param color       颜色值
     * @param highlighted 高亮标志
     */
    public PieSlice(float percent, String label, int color, boolean highlighted) {
        this.percent = percent;
        this.sweepAngle = 360 * percent / 100;
        this.label = label;
        this.color = color;
        this.highlighted = highlighted;
    }

    /**
     * 创建新的切片.
     *
     * @param percent 数据值
     * @param color   颜色值
     */
    public PieSlice(float percent, int color) {
        // The label stays null, so drawing code must allow a slice without a label.
        this(percent, null, color);
    }

    /**
     * 创建新的切片.
     *
     * @param percent     数据值
     * @param color       颜色值
     * @param highlighted 高亮标志
     */
    public PieSlice(float percent, int color, boolean highlighted) {
        this(percent, null, color, highlighted);
    }

    /**
     * 设置需要遍历的范围
     *
     * @param currentStart 开始点
     * @param currentEnd   结束点
     */
    void setCurrentRange(float currentStart, float currentEnd) {
        this.currentStart = currentStart;
        this.currentEnd = currentEnd;
    }

    /**
     * 是否有颜色
     *
     * @return 是否有颜色
     */
    boolean hasColor() {
        // Color 0 counts as unset, so a fully transparent black slice is treated as having no
        // color.
        return color != 0;
    }

    /**
     * 是否已达到终点
     *
     * @return 是否完成
     */
    boolean isSettled() {
        // Exact float equality works because approach snaps onto the target instead of stopping
        // near it.
        return (currentStart == targetStart) && (currentEnd == targetEnd);
    }

    /**
     * 动画跟踪的步长
     */
    void animateStep() {
        currentStart = approach(currentStart, targetStart, animationStep);
        currentEnd = approach(currentEnd, targetEnd, animationStep);
        sweepAngle = currentEnd - currentStart;
    }

    /**
     * 格式化当前百分比。
     *
     * @return 四舍五入为整数的百分比字符串
     */
    String formatPercent() {
        // Uses the current sweep, not the percent field, so mid-animation it shows the partly
        // drawn share. Example: 90 degrees gives 25%; 1.8 degrees gives 0.5, which rounds half up
        // to 1%.
        float p = (sweepAngle / 360f) * 100f;
        // Passing through String.valueOf rounds the float's short decimal form, not its full
        // binary expansion.
        return new BigDecimal(String.valueOf(p)).setScale(0, BigDecimal.ROUND_HALF_UP).toString() + "%";
    }

    /**
     * 返回切片目前的颜色设置.
     *
     * @return 颜色
     */
    public int getColor() {
        return this.color;
    }

    /**
     * 指定本次比例的对应的颜色.
     *
     * @param color 颜色值
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * 返回标签的内容.
     *
     * @return 切片的标签内容
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * 返回当前的比例旋转角度.
     *
     * @return 当前比例弧度
     */
    public float getSweepAngle() {
        return this.sweepAngle;
    }

    /**
     * 返回当前切片的起点.
     */
    public float getCurrentStart() {
        return this.currentStart;
    }

    /**
     * 返回当前切片的终点.
     */
    public float getCurrentEnd() {
        return this.currentEnd;
    }

    /**
     * Moves by size and snaps when within one step. Example: 0 toward 12 with size 5 gives 5, 10,
     * 12.
     */
    private float approach(float current, float target, int size) {
        if (current < target) {
            current += size;
        } else if (current > target) {
            current -= size;
        }

        if (Math.abs(target - current) < size) {
            current = target;
        }

        return current;
    }

    /**
     * 返回目标终点与目标起点之间的跨度
     *
     * @return 目标跨度
     */
    public float getTargetSpan() {
        // Slices built with the public constructors never set targets, so this is 0 for them.
        return targetEnd - targetStart;
    }

    public void setSweep(float sweep) {
        // Clamps the end at targetEnd only. The sweep is then measured from the unchanged start.
        currentEnd = (currentStart + sweep) > targetEnd ? targetEnd : currentStart + sweep;
        sweepAngle = currentEnd - currentStart;
    }

    public void setEndAt(float newCurrentEnd) {
        // An end at or before the start collapses the slice to zero sweep. An end past targetEnd
        // is clamped to it.
        if (newCurrentEnd <= currentStart) {
            currentEnd = currentStart;
            sweepAngle = 0;
        } else {
            currentEnd = newCurrentEnd > targetEnd ? targetEnd : newCurrentEnd;
            sweepAngle = currentEnd - currentStart;
        }
    }

    public void finish() {
        // Jumps the end straight to its target but leaves currentStart where it is.
        currentEnd = targetEnd;
        sweepAngle = currentEnd - currentStart;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean newValue) {
        highlighted = newValue;
    }

    public float getTargetStart() {
        return targetStart;
    }

    public float getTargetEnd() {
        return targetEnd;
    }
}
