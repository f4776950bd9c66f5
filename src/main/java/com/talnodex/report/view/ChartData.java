package com.talnodex.report.view;

import java.util.ArrayList;

/**
 * Holder for chart settings. Every list stays null until its setter is called, and getters return
 * the stored list itself. The enabled flag can only be set through the constructor.
 */
public class ChartData {

    private ArrayList<BarEntry> items; //数据列表
    private ArrayList<Float> values; //数值列表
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

    public ArrayList<Float> getValues() {
        return values;
    }

    public void setValues(ArrayList<Float> values) {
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
}
