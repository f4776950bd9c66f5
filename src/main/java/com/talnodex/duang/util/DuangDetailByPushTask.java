/*
 * Applies one Duang push message to the local database on a background thread, choosing the action
 * by the task type fixed at construction. Two types carry a whole Duang as JSON; the others carry
 * a duangCode plus fields read through JsonObjectWrapper. Each branch loads the stored Duang under
 * DuangUtils.lock, and several change it only when the push's updateon is newer. Most then post a
 * DuangMessage on EventBus; the task returns no result.
 */
package com.talnodex.duang.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.StringResources;
import com.talnodex.db.entity.Duang;
import com.talnodex.db.entity.DuangReply;
import com.talnodex.db.repo.DuangReplyRepo;
import com.talnodex.db.repo.DuangRepository;
import com.talnodex.duang.entity.DuangReceipt;
import com.talnodex.duang.entity.DuangStatus;
import com.talnodex.log.Logger;
import com.talnodex.util.GsonUtil;
import com.talnodex.util.StatsFormatter;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import de.greenrobot.event.EventBus;

/**
 * 处理推送消息
 */
public class DuangDetailByPushTask extends AsyncTask<String, Void, Void> {
    /**
     * Source-only retention: the annotation marks task-type ints for tools and does no runtime
     * check, so any int is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskType {
    }

    private final
    @TaskType
    int taskType;

    public DuangDetailByPushTask(@TaskType int taskType) {
        this.taskType = taskType;
    }

    public
    @TaskType
    int getTaskType() {
        return taskType;
    }

    @Override
    protected Void doInBackground(String... messages) {
        return processPush(messages);
    }

    protected Void processPush(String... msgs) {
        // Only the first message is read; calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        String msg = msgs[0];
        Gson gson = GsonUtil.getGson();
        try {
            // This type carries a whole Duang: an unknown code is inserted and announced as
            // received, while a known one is overwritten only when the pushed updateon is larger.
            if (-1073741824 == getTaskType()) {
                Duang fetchDuang = gson.fromJson(msg, Duang.class);
                if (fetchDuang != null) {
                    DuangUtils.fillDuangFields(fetchDuang);
                    // The lock keeps the load, compare and save of one Duang from interleaving
                    // with other Duang work that takes the same lock.
                    synchronized (DuangUtils.lock) {
                        Duang duang = new DuangRepository().loadByKey(fetchDuang.getDuangCode());
                        if (duang == null) {
                            new DuangRepository().saveOrReplace(fetchDuang);
                            Logger.info("duang", StringResources.getString(R.string.shoudaoqitarenfalaidebida));
                            EventBus.getDefault().post(new DuangMessage(1073741823, fetchDuang));
                            DuangUtils.onDuangReceived(fetchDuang);
                            // Unread counts are refreshed only after an insert, not after the
                            // update below.
                            DuangUtils.refreshUnreadCountAsync(true);
                        } else if (StatsFormatter.toLong(fetchDuang.getUpdateon()) > StatsFormatter.toLong(duang.getUpdateon())) {
                            // Strictly newer only: with a stored updateon of "1500", a push of
                            // "1500" changes nothing, while "1600" replaces the row.
                            new DuangRepository().update(fetchDuang);
                            EventBus.getDefault().post(new DuangMessage(1073741824, fetchDuang));
                        }
                    }
                }

            } else if (-1073741819 == getTaskType()) {
                // Same parse as above, but this type only updates: a Duang not stored locally is
                // dropped, never inserted.
                Duang fetchDuang = gson.fromJson(msg, Duang.class);
                if (fetchDuang != null) {
                    DuangUtils.fillDuangFields(fetchDuang);
                    synchronized (DuangUtils.lock) {
                        Duang duang = new DuangRepository().loadByKey(fetchDuang.getDuangCode());
                        if (duang != null && StatsFormatter.toLong(fetchDuang.getUpdateon()) > StatsFormatter.toLong(duang.getUpdateon())) {
                            new DuangRepository().update(fetchDuang);
                            EventBus.getDefault().post(new DuangMessage(1073741824, fetchDuang));
                        }
                    }
                }
            } else {
                JsonObjectWrapper wrapper = new JsonObjectWrapper(msg);
                if (wrapper.has("duangCode")) {
                    String code = wrapper.get("duangCode").toString();
                    // updateon stays 0 and hasUpdateon false when the field is absent or null. The
                    // reply and read branches then do nothing, while reminder and delete never
                    // look at it.
                    long updateon = 0L;
                    boolean hasUpdateon = false;
                    if (wrapper.has("updateon")) {
                        Long value = wrapper.getLong("updateon");
                        if (value != null) {
                            hasUpdateon = true;
                            updateon = value;
                        }
                    }

                    if (-1073741822 == getTaskType() && hasUpdateon) {
                        // 有人回复
                        Logger.info("duang", StringResources.getString(R.string.yourenhuifubida));
                        synchronized (DuangUtils.lock) {
                            Duang duang = new DuangRepository().loadByKey(code);
                            if (duang != null && updateon > StatsFormatter.toLong(duang.getUpdateon())) {
                                // Saves or replaces a DuangReply built from the Duang's code and
                                // "1", then copies the push's non-null status fields onto the
                                // stored Duang.
                                new DuangReplyRepo().saveOrReplace(new DuangReply(duang.getDuangCode(), "1"));
                                gson.fromJson(msg, DuangStatus.class).applyTo(duang);

                                new DuangRepository().update(duang);
                                EventBus.getDefault().post(new DuangMessage(1073741826, duang));
                            }
                        }
                    } else if (-1073741823 == getTaskType() && hasUpdateon) {
                        // 有人阅读，带有entUid
                        Logger.info("duang", StringResources.getString(R.string.yourenquerenbida));
                        // The reader's uid comes from enterUid; without a non-empty value the read
                        // push is ignored.
                        String entUid = null;
                        if (wrapper.has("enterUid")) {
                            entUid = wrapper.getString("enterUid");
                        }
                        synchronized (DuangUtils.lock) {
                            Duang duang = new DuangRepository().loadByKey(code);
                            if (duang != null && !TextUtils.isEmpty(entUid) && updateon > StatsFormatter.toLong(duang.getUpdateon())) {
                                DuangStatus supply = gson.fromJson(msg, DuangStatus.class);
                                supply.applyTo(duang);

                                // Computed after applyTo so the new entCount is used: allCount 10
                                // with entCount 3 gives 7, while entCount 12 against allCount 10
                                // clamps to 0.
                                int readCount = StatsFormatter.toInt(duang.getEntCount());// 最新阅读数
                                int unConfirmCount = StatsFormatter.toInt(duang.getAllCount());
                                duang.setUnConfirmCount(unConfirmCount > readCount ? unConfirmCount - readCount : 0);

                                new DuangRepository().update(duang);
                                EventBus.getDefault().post(new DuangMessage(1073741825, duang));

                                // The receipt for the reader is only posted on the bus, not saved
                                // here. Its entTime comes from the push's nowEntTime, which
                                // applyTo does not copy.
                                DuangReceipt dbEntity = new DuangReceipt();
                                dbEntity.setDuangCode(duang.getDuangCode());
                                dbEntity.setUid(entUid);
                                dbEntity.setEntTime(supply.getNowEntTime());

                                EventBus.getDefault().post(new DuangMessage(1073741832, dbEntity));
                                // Unread counts are refreshed only when both flags on the stored
                                // Duang are "1".
                                if ("1".equals(duang.getIsMyCreate()) && "1".equals(duang.getIsReveExistCreate())) {
                                    DuangUtils.refreshUnreadCountAsync(true);
                                }
                            }
                        }
                    } else if (-1073741821 == getTaskType()) {
                        Logger.info("duang", StringResources.getString(R.string.zaicitixingdebida));
                        // A reminder needs no updateon and changes no data; a stored Duang is just
                        // passed to onDuangReceived again.
                        synchronized (DuangUtils.lock) {
                            Duang duang = new DuangRepository().loadByKey(code);
                            if (duang != null) {
                                DuangUtils.onDuangReceived(duang);
                            }
                        }
                    } else if (-1073741820 == getTaskType()) {
                        Logger.info("duang", StringResources.getString(R.string.shanchubida));
                        synchronized (DuangUtils.lock) {
                            Duang duang = new DuangRepository().loadByKey(code);
                            // A Duang whose sendState is already "-1" is left alone; any other
                            // stored one gets state "-1", is saved and is announced.
                            if (duang != null && !"-1".equals(duang.getSendState())) {
                                duang.setState("-1");
                                new DuangRepository().update(duang);

                                if ("1".equals(duang.getIsMyNoEnt())) {
                                    // 我未进入的，发现被删除掉
                                    DuangUtils.refreshUnreadCountAsync(true);
                                }

                                EventBus.getDefault().post(new DuangMessage(1073741828, duang));
                            }
                        }
                    }
                }
            }
        } catch (JsonException e) {
            // Only JsonException is caught and printed, after which the task returns null as on
            // every other path; other exceptions are not caught here.
            e.printStackTrace();
        }
        return null;
    }
}
