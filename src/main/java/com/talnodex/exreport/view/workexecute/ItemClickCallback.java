/*
 * Receives the item of the card whose detail area or track area was tapped.
 */
package com.talnodex.exreport.view.workexecute;

public interface ItemClickCallback {
    void onDetailClick(WorkExecuteInfo info);
    void onTrackClick(WorkExecuteInfo info);
}
