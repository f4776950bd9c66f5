/*
 * Callbacks from MessagePopWindow, each given the position that was stored when the popup was
 * shown.
 */
package com.talnodex.listener;

public interface MessageActionListener {

    void onLeftClick(int position);

    void onMidClick(int position);

    void onRightClick(int position);

    void onBiDaClick(int position);

    void onScheduleClick(int position);

    void onRevokeClick(int position);
}
