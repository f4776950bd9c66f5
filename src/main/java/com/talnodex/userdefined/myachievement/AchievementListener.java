package com.talnodex.userdefined.myachievement;

/**
 * Told when the locally kept achievements change: one module was updated (its module id as type),
 * or today's achievements were reloaded.
 */
public interface AchievementListener {

    void onLoadResult(int type, String actionId, int resultCode);

    void onStateChanged(boolean isSuccessGetServerData);
}
