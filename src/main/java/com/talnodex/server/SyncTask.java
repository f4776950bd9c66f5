/*
 * Base class for a runnable sync step that reports progress and its result to its SyncTaskManager
 * as message codes 9 and 16 through onTaskEvent. After cancel, dispatch drops every event.
 */
package com.talnodex.server;

import android.text.TextUtils;

import com.talnodex.log.Logger;

public abstract class SyncTask implements Runnable {
    private final String taskName;
    protected boolean finished = false;
    private SyncTaskManager manager;
    private boolean cancelled = false;

    public SyncTask(String taskName) {
        if (TextUtils.isEmpty(taskName)) {
            throw new IllegalArgumentException("taskName can't be empty!");
        }
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setManager(SyncTaskManager syncTaskManager) {
        this.manager = syncTaskManager;
    }

    public SyncTaskManager getManager() {
        return this.manager;
    }

    /**
     * setManager must have been called first; SyncTaskManager.addTask does this when the task is
     * registered.
     */
    public void dispatch(int msgType, Object value) {
        if (!cancelled) {
            manager.onTaskEvent(this, msgType, value);
        }
    }

    public final void setProgress(int progress) {
        if (!finished) {
            if (progress < 0 || progress > 100) {
                throw new IllegalArgumentException("progress should >=0 and <=100");
            }

            // 9: progress event
            dispatch(9, progress);
        }
    }

    public void setFinished(boolean success) {
        // Only a true result sets finished, so after a false result later progress and finish
        // calls still dispatch, while after true both become no-ops.
        if (!finished) {
            /**
             * 当finish为true的时候代表执行完毕
             */
            finished = success;
            // 16: task finished event
            dispatch(16, success);
        }
    }

    protected void onCancel() {
        Logger.verbose("SyncTask", "task cancelled with name:" + taskName);
    }

    public boolean isCancelled() {
        return cancelled;
    }


    /**
     * Sets cancelled once and runs the onCancel hook only on the first call.
     */
    public final void cancel() {
        if (!cancelled) {
            cancelled = true;
            onCancel();
        }
    }
}
