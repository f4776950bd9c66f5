/*
 * Callback pair carrying start and stop notifications, neither taking arguments.
 */
package com.talnodex.im.view.widget;

public interface TitleBarClickListener {

    void onStart();

    void onStop();

}
