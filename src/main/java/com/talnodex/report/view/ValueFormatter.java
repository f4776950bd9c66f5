package com.talnodex.report.view;

/**
 * 数值格式化接口
 */
public interface ValueFormatter {

    /**
     * 将浮点数值转换为显示字符串
     *
     * @param value 值
     * @return 格式化后的字符串
     */
    String format(float value);
}
