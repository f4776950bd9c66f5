/*
 * Runs a weighted set of SyncTask objects on a thread pool and turns their events into Handler
 * messages for a receiver. Tasks are registered with addTask and launched by start, and they
 * report through onTaskEvent, which passes each event to notifyTaskEvent to update that item's
 * state and progress. Overall progress is the priority-weighted average of the per-task
 * percentages, sent as message 1. Once every task has ended, message 0 or 2 is sent once per start
 * run, and stop is permanent.
 */
package com.talnodex.server;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.talnodex.StringResources;
import com.talnodex.sync.SyncListener;
import com.talnodex.waiqin.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SyncTaskManager implements SyncListener {
    private static final String TAG = SyncTaskManager.class.getSimpleName();
    private ExecutorService executor = null;
    /**
     * Copy-on-write, so the loops here can iterate while other threads add or look up items.
     */
    List<SyncTaskItem> tasks;

    private SyncTaskState state = SyncTaskState.NEW;

    private SyncCallback listener;

    private boolean stopped = false;

    private boolean finishNotified = false;

    // instead of send msg directly to receiver, manager send msg to handler
    final Handler handler;

    public SyncTaskManager(Handler receiver) {
        this(receiver, 5);
        init();
    }

    public SyncTaskManager(Handler receiver, int workThreadNum) {
        this.executor = Executors.newCachedThreadPool();
        this.tasks = new CopyOnWriteArrayList<SyncTaskItem>();
        this.handler = receiver;
    }

    private void init() {
    }

    public void stop() {
        if (!stopped) {
            stopped = true;
            for (SyncTaskItem item : this.tasks) {
                if (item.state == SyncTaskState.WORKING) {
                    Log.d(TAG, StringResources.getString(R.string.zhongxintongbu_renwu) + item
                            + StringResources.getString(R.string.haizaijinxingzhong__bujixu));
                    item.task.cancel();
                }
            }
        }
    }

    /**
     * priority is the task's weight in overall progress, so it must be non-negative; the task is
     * bound to this manager so that its dispatch calls reach onTaskEvent.
     */
    public void addTask(int priority, SyncTask syncTask) {
        if (syncTask == null)
            throw new NullPointerException("syncTask can't be null");

        if (priority < 0)
            throw new IllegalArgumentException(StringResources.getString(R.string.quanzhongbunengxiaoyu0));

        String taskName = syncTask.getTaskName();
        syncTask.setManager(this);
        this.tasks.add(new SyncTaskItem(priority, taskName, syncTask));
    }

    private SyncTaskItem findTask(String taskName, SyncTask syncTask) {
        // Builds a probe item and relies on SyncTaskItem's equality to match it; callers pass
        // either the name or the task and leave the other null.
        int index = this.tasks.indexOf(new SyncTaskItem(0, taskName, syncTask));
        if (index >= 0) {
            return this.tasks.get(index);
        } else {
            return null;
        }
    }

    private void startTask(SyncTaskItem e) {
        // The state is set before the task is queued, so events it sends at once already pass the
        // working check in notifyTaskEvent.
        e.state = SyncTaskState.WORKING;
        executor.execute(e.task);
    }

    public void start() {
        if (!isWorking() && !stopped) {
            /**
             * 1、将failed的任务设置为new
             */
            for (SyncTaskItem item : this.tasks) {
                if (item.state == SyncTaskState.FAILED) {
                    Log.d(TAG, StringResources.getString(R.string.mougelaorenwuyuanzhixingjieguo) + item);
                    item.state = SyncTaskState.NEW;
                }
            }
            /**
             * 2、将成功的设置为finished
             */
            this.finishNotified = false;
            for (SyncTaskItem item : this.tasks) {
                if (item.state == SyncTaskState.SUCCESS) {
                    Log.d(TAG, StringResources.getString(R.string.zhongxintongbu_renwu) + item
                            + StringResources.getString(R.string.yijingwancheng_bujixuqidong));

                    // Replays a success event for a task that already succeeded, marked as not
                    // coming from a running task so the working check is skipped; if every task
                    // had already succeeded, this ends in a single final message 0.
                    notifyTaskEvent(item, 16, true, false);

                } /**
                 * 3、将在进行中的跳过
                 */
                else if (item.state == SyncTaskState.WORKING) {
                    Log.d(TAG, StringResources.getString(R.string.zhongxintongbu_renwu) + item
                            + StringResources.getString(R.string.haizaijinxingzhong__bujixu));
                } else if (item.state == SyncTaskState.NEW) {
                    /**
                     * 4、启动新任务
                     */
                    Log.d(TAG, StringResources.getString(R.string.qidongxinrenwu__) + item);
                    startTask(item);
                }
            }
        }
    }

    private int computeProgress() {
        int total = 0;
        float complete = 0;
        for (SyncTaskItem item : this.tasks) {
            total += item.priority;
            // retryCount holds the task's last percentage, and the product is divided as integers
            // before it is added. With priorities 10 and 30 at 50% and 100%: 5 + 30 = 35 of 40,
            // 100 * 35 / 40 = 87.5, rounded up to 88.
            complete += (item.retryCount * item.priority / 100);
        }

        // With no tasks, or a total weight of zero, the float division gives NaN, which casts to
        // 0.
        return Math.min(Math.max(0, (int) Math.ceil(100 * complete / total)), 100);
    }

    /**
     * An empty list or all NEW gives NEW; any NEW or WORKING item among others gives WORKING; once
     * every item is SUCCESS or FAILED, one FAILED makes the whole run FAILED.
     */
    public SyncTaskState computeState() {
        state = SyncTaskState.WORKING;
        boolean done = true;
        boolean failed = false;
        boolean allNew = true;
        for (SyncTaskItem item : this.tasks) {

            boolean success = item.state == SyncTaskState.SUCCESS;
            boolean fail = item.state == SyncTaskState.FAILED;
            boolean isNew = item.state == SyncTaskState.NEW;

            done = done && (success || fail);
            failed = failed || fail;
            allNew = allNew && isNew;
        }


        if (allNew) {
            return SyncTaskState.NEW;
        }

        if (!done) {
            return SyncTaskState.WORKING;
        }

        return failed ? SyncTaskState.FAILED : SyncTaskState.SUCCESS;
    }

    private boolean isWorking() {
        return computeState() == SyncTaskState.WORKING;
    }

    private synchronized void sendProgress() {
        if (isWorking()) {
            // 1: overall progress message
            handler.obtainMessage(1, computeProgress()).sendToTarget();
        }
    }

    private boolean isTaskWorking(SyncTaskItem item) {
        return item.state == SyncTaskState.WORKING;
    }


    private synchronized void notifyFinished(boolean success) {
        if (!finishNotified) {
            finishNotified = true;

            // listener.onDone runs only for an all-success run, while the handler gets 0 or 2
            // either way.
            if (success && listener != null) {
                listener.onDone();
            }
            // 0: all tasks succeeded, 2: some task failed
            handler.obtainMessage(success ? 0 : 2).
                    sendToTarget();
        }
    }

    /**
     * @param item task item
     * @param msgType      message type
     * @param value
     */
    private synchronized void notifyTaskEvent(SyncTaskItem item, int msgType, Object value, boolean toExeTask) {
        Log.d(TAG, "notifyTaskEvent msgTYpe=" + msgType + ",value=" + value);
        // toExeTask is true for events from task threads, and these are dropped once their item
        // has left WORKING, such as a progress call that arrives after the task has reported
        // failure.
        if (toExeTask && !isTaskWorking(item)) {
            Log.w(TAG, StringResources.getString(R.string.renwu__) + item + " 不在进行中, 忽略发出的事件");
        } else {
            switch (msgType) {
                case 9: {
                    int p = (Integer) value;
                    Log.d(TAG, StringResources.getString(R.string.tongburenwu_) + item
                            + StringResources.getString(R.string.jindufashenggaibian_) + p);
                    // The percentage is kept in retryCount, where computeProgress reads it.
                    item.retryCount = p;
                    sendProgress();
                }
                break;

                case 16: {
                    boolean success = (Boolean) value;

                    if (success) {
                        Log.d(TAG, StringResources.getString(R.string.tongburenwu_) + item
                                + StringResources.getString(R.string.chenggongwancheng));
                        // Progress is set to 100 and sent before the state changes, because
                        // sendProgress sends only while the run is working. If this last task were
                        // marked SUCCESS first, the run would already be over and the 100% message
                        // would be skipped.
                        item.retryCount = 100;
                        sendProgress();

                        item.state = SyncTaskState.SUCCESS;
                    } else {
                        Log.d(TAG, StringResources.getString(R.string.tongburenwu_) + item
                                + StringResources.getString(R.string.shibaile));
                        item.state = SyncTaskState.FAILED;
                    }

                    // Only a finished run, SUCCESS or FAILED, sends the final message; NEW or
                    // WORKING fall through.
                    switch (computeState()) {
                        case SUCCESS: {
                            notifyFinished(true);
                        }
                        break;

                        case FAILED: {
                            notifyFinished(false);
                        }
                        break;
                    }
                }
                break;

                default:
                    handler.obtainMessage(msgType, value).sendToTarget();
                    break;
            }
        }
    }

    public void onTaskEvent(SyncTask task, int msgType, Object value) {
        // Events from tasks not registered here, or arriving when no run is working or after stop,
        // are dropped.
        SyncTaskItem item = findTask(null, task);
        /**
         * 有任务正在进行中
         */
        if (item != null && isWorking() && !stopped) {
            if (msgType == 16) {
                if (!TextUtils.isEmpty(item.name)) {
                    reportResult((Boolean) value, item.name);
                }
            }
            notifyTaskEvent(item, msgType, value, true);
        }
    }

    @Deprecated
    private void reportResult(boolean success, String taskName) {

    }

    @Override
    @Deprecated
    public void SyncResult(boolean success, String taskName) {
        // Routes a result reported by task name through the same path as SyncTask.setFinished, as
        // message 16.
        if (isWorking() && !TextUtils.isEmpty(taskName)) {
            SyncTaskItem item = findTask(taskName, null);
            if (item != null) {
                onTaskEvent(item.task, 16, success);
            }
        }
    }

    @Override
    public void updateSynProgress(String taskName, int progress) {
        // Routes progress reported by task name as message 9, so it is stored and averaged like a
        // task's own setProgress.
        if (isWorking() && !TextUtils.isEmpty(taskName)) {
            SyncTaskItem item = findTask(taskName, null);
            if (item != null) {
                onTaskEvent(item.task, 9, progress);
            }
        }
    }


    public void setListener(SyncCallback listener) {
        this.listener = listener;
    }
}
