/*
 * Runnable that lowers the running thread to background priority 10 and uploads one TypeValuePair,
 * supplied by the caller, as a one-element list.
 */
package com.talnodex.util;

import android.os.Process;

import com.talnodex.entity.TypeValuePair;

import java.util.ArrayList;

final class EntityUploadTask
        implements Runnable
{
    /**
     * Captured at construction and sent unchanged each time run is called.
     */
    final TypeValuePair entity;

    EntityUploadTask(TypeValuePair typeValuePair)
    {
        this.entity = typeValuePair;
    }

    public void run()
    {
        Process.setThreadPriority(10);
        ArrayList settings = new ArrayList();
        settings.add(this.entity);
        UserSettingSync.uploadSettings(settings);
    }
}
