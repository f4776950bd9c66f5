package com.talnodex.report.view;

import java.util.ArrayList;

/**
 * Holder for chart settings. Every list stays null until its setter is called, and getters return
 * the stored list itself. The enabled flag can only be set through the constructor.
 */
public class ChartData {

    private ArrayList<BarEntry> items; //数据列表
    private ArrayList<?> values; //数值列表
    private ArrayList<Integer> colors;// 颜色集合
    private ArrayList<String> labels; // 注解集合
    private ArrayList<String> names; // 栏目名称
    private ArrayList<Boolean> flags; // 选中状态
    private boolean enabled; // 是否有效
    private int width; // 视图宽度
    private int height; // 视图高度
    /**
     * Defaults to 0, the first entry, until setSelectedIndex is called.
     */
    private int selectedIndex; // 选择索引
    private boolean animated; // 动画标记
    /**
     * Stays null until setFormatter is called, so readers must handle a missing formatter.
     */
    private ValueFormatter formatter; // 数值格式化接口
    private boolean scrollToEnd; // 是否滚动到右侧
    private int markerType; // 标记类型, 0 为无标记
    private boolean showLine; // 是否画线
    private boolean showPoints; // 是否画点
    private boolean showValues; // 是否显示数值
    private boolean special; // 特殊样式
    private int count; // 数量
    private int total; // 总数

    /**
     * The values as the reading chart takes them: ratios (floats) for a horizontal bar, counts or
     * texts for the others.
     */
    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> getValues() {
        return (ArrayList<T>) values;
    }

    public void setValues(ArrayList<?> values) {
        this.values = values;
    }

    /**
     * 基础构造函数
     *
     * @param enabled 是否可用
     */
    public ChartData(boolean enabled) {
        this.enabled = enabled;
    }

    public ArrayList<Integer> getColors() {
        return colors;
    }

    public void setColors(ArrayList<Integer> colors) {
        this.colors = colors;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }

    public ArrayList<String> getNames() {
        return names;
    }

    public void setNames(ArrayList<String> names) {
        this.names = names;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ArrayList<Boolean> getFlags() {
        return flags;
    }

    public void setFlags(ArrayList<Boolean> flags) {
        this.flags = flags;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public boolean isAnimated() {
        return animated;
    }

    /**
     * The points (of a report card) the chart is built from; kept with the chart data.
     */
    private java.util.List<?> source;

    public void setSource(java.util.List<?> source) {
        this.source = source;
    }

    public void setFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public ValueFormatter getFormatter() {
        return formatter;
    }

    public ArrayList<BarEntry> getItems() {
        return items;
    }

    public void setItems(ArrayList<BarEntry> items) {
        this.items = items;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    // The setters below are the names the report screens use; each fills the field that the
    // charts read: names are the x-axis labels, labels the value texts over bars and points,
    // colors the bar heights or line ordinates (0-100), items the reference, average and
    // background bars, flags the highlighted positions and selectedIndex the line or bar colour.

    public void setXLabels(ArrayList<String> xLabels) {
        this.names = xLabels;
    }

    public void setTitles(ArrayList<String> titles) {
        this.names = titles;
    }

    public void setValueTexts(ArrayList<String> valueTexts) {
        this.labels = valueTexts;
    }

    public void setValueLabels(ArrayList<String> valueLabels) {
        this.labels = valueLabels;
    }

    public void setPercents(ArrayList<Integer> percents) {
        this.colors = percents;
    }

    public void setOrdinates(ArrayList<Integer> ordinates) {
        this.colors = ordinates;
    }

    public void setYCoordinates(ArrayList<Integer> yCoordinates) {
        this.colors = yCoordinates;
    }

    public void setBarHeights(ArrayList<Integer> barHeights) {
        this.colors = barHeights;
    }

    public void setHeights(ArrayList<Integer> heights) {
        this.colors = heights;
    }

    public void setScaledValues(ArrayList<Integer> scaledValues) {
        this.colors = scaledValues;
    }

    public void setColorLevels(ArrayList<Integer> colorLevels) {
        this.colors = colorLevels;
    }

    public void setRatios(ArrayList<Float> ratios) {
        this.values = ratios;
    }

    public void setBarEntries(ArrayList<BarEntry> barEntries) {
        this.items = barEntries;
    }

    public void setAverageLines(ArrayList<BarEntry> averageLines) {
        this.items = averageLines;
    }

    public void setReferenceEntries(ArrayList<BarEntry> referenceEntries) {
        this.items = referenceEntries;
    }

    public void setBaseBars(ArrayList<BarEntry> baseBars) {
        this.items = baseBars;
    }

    public void setInnerBars(ArrayList<BarEntry> innerBars) {
        this.items = innerBars;
    }

    public void setHighlights(ArrayList<Boolean> highlights) {
        this.flags = highlights;
    }

    public void setSpecialPositions(ArrayList<Boolean> specialPositions) {
        this.flags = specialPositions;
    }

    public void setAverageFlags(ArrayList<Boolean> averageFlags) {
        this.flags = averageFlags;
    }

    public void setSelections(ArrayList<Boolean> selections) {
        this.flags = selections;
    }

    public ArrayList<Boolean> getHighlights() {
        return flags;
    }

    public void setColor(int color) {
        this.selectedIndex = color;
    }

    public void setLineColor(int color) {
        this.selectedIndex = color;
    }

    public void setBarColor(int color) {
        this.selectedIndex = color;
    }

    /**
     * The line or bar colour; 0 keeps the chart's own colour.
     */
    public int getColor() {
        return selectedIndex;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return formatter;
    }

    /**
     * Bar chart: the texts over the bars; the value texts, or else the values when they were
     * given as texts.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<String> getTopTextList() {
        if (labels != null) {
            return labels;
        }
        if (values != null && !values.isEmpty() && values.get(0) instanceof String) {
            return (ArrayList<String>) values;
        }
        return null;
    }

    /** Bar chart: the texts under the bars. */
    public ArrayList<String> getBottomTextList() {
        return names;
    }

    /** Bar chart: each bar's height, 0-100. */
    public ArrayList<Integer> getBarProgressList() {
        return colors;
    }

    /** Bar chart: the reference lines (average and background bars). */
    public ArrayList<BarEntry> getReferenceLineList() {
        return items;
    }

    public boolean isScrollToEnd() {
        return scrollToEnd;
    }

    public int getMarkerType() {
        return markerType;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public void setShowPoints(boolean showPoints) {
        this.showPoints = showPoints;
    }

    public void setShowValue(boolean showValues) {
        this.showValues = showValues;
    }

    public void setShowValues(boolean showValues) {
        this.showValues = showValues;
    }

    public void setShowLabels(boolean showLabels) {
        this.showValues = showLabels;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
