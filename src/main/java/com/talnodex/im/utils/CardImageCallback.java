/*
 * Declares two initialization hooks taking a context, one also taking a user name.
 */
package com.talnodex.im.utils;

import android.content.Context;

public interface CardImageCallback {
    public void initialize(Context context); //初始化事件
    public void initializeWithName(Context context, String name); //根据用户名初始化事件
}
