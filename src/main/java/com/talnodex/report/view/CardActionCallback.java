package com.talnodex.report.view;

/**
 * 打开/关闭操作回调
 */
public interface CardActionCallback {

    /**
     * Taps only animate while isOpened is false. A long press calls open directly.
     */
    void open(); //打开

    void close(); //关闭

    void setEnabled(boolean enabled); //设置可用/不可用

    boolean isOpened(); //是否打开

    void setOpened(boolean opened); // 设置打开/关闭状态

}
