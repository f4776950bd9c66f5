/*
 * Runnable that lowers the running thread to background priority 10, builds the user profile and
 * uploads it as a one-element list.
 */
package com.talnodex.util;

import android.os.Process;

import java.util.ArrayList;

final class UserProfileUploadTask
        implements Runnable
{
    public void run()
    {
        Process.setThreadPriority(10);
        ArrayList settings = new ArrayList();
        settings.add(UserSettingSync.buildUserProfile());
        UserSettingSync.uploadSettings(settings);
    }
}
