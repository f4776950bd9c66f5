/*
 * Receives cancel taps and work-item taps from PerformWorkWidget.
 */
package com.talnodex.customwidget.widget;

public interface WorkActionListener {

    void onCancel();

    void onClick();

}
