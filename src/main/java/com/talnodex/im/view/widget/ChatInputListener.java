package com.talnodex.im.view.widget;

/**
 * Receives recognized text, posted to the input view's thread.
 */
public interface ChatInputListener {

    /**
     * 处理识别得到的文本
     *
     * @param text 输入的文本
     */
    void onResult(String text);

}
