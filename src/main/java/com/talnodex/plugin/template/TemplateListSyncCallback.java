/*
 * Handles the template list response of a sync task. When not cancelled, it saves every returned
 * template with `insertOrReplace` and removes stored templates missing from the response via
 * `deleteRemovedTemplates`. It then starts a field sync from index 0 for the templates whose
 * fields need refreshing. The `SyncTask` is then marked finished with whether the list response
 * succeeded, and transport failures mark it finished false.
 */
package com.talnodex.plugin.template;

import android.text.TextUtils;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.dao.TemplateDao;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.log.Logger;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateInfo;
import com.talnodex.server.SyncTask;

import java.util.ArrayList;
import java.util.List;

class TemplateListSyncCallback extends ResultResponseHandler<CardChangeEvent> {
    private TemplateManager manager;
    private SyncTask callback;

    TemplateListSyncCallback(TemplateManager manager, SyncTask callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    protected void onSuccess(ResponseResult<CardChangeEvent> response, String rawJsonResponse) {
        handleResponse(response, rawJsonResponse);
    }

    protected void handleResponse(ResponseResult<CardChangeEvent> result, String rawJsonResponse) {
        if (!callback.isCancelled()) {
            // Progress is set before the result is checked, so a failed list response still
            // reports 20.
            callback.setProgress(20);
            boolean succeeded = false;
            if (result.isSuccess() && result.getConvertedData() != null) {
                succeeded = true;
                CardChangeEvent event = result.getConvertedData();
                List<TemplateInfo> templateInfoList = event.parseData(TemplateInfo.class);
                // A null list skips saving and field sync, yet succeeded stays true, so the task
                // still finishes as successful.
                if (templateInfoList != null) {
                    TemplateDao dao = manager.getTemplateDao();
                    List<String> templateIds = new ArrayList<>();
                    for (TemplateInfo info : templateInfoList) {
                        Logger.verbose(TemplateManager.logTag, "saveTemplate, template id=" + info.templateId + ", templateName=" + info.templateName + ", templateType=" + info.templateType);
                        // Fields are re-synced unless the stored template is unchanged and already has fields
                        boolean updateFields = true;
                        // A template with an empty id is always queued for a field sync, since no
                        // stored row is compared.
                        if (!TextUtils.isEmpty(info.templateId)) {
                            WorkTemplate inDb = dao.load(info.templateId);
                            // Example: a stored lastUpdateTime equal to the response's and stored
                            // fields "[{...}]" skip the sync. Fields "" or "[]", or a different
                            // time, queue it.
                            if (inDb != null
                                    && inDb.getLastUpdateTime().equals(info.lastUpdateTime)
                                    && !TextUtils.isEmpty(inDb.getTemplateFields()) && !inDb.getTemplateFields().equals("[]")) {
                                updateFields = false;
                            }
                        }
                        if (updateFields) {
                            templateIds.add(info.templateId);
                        } else {
                            Logger.verbose(TemplateManager.logTag, "template Field 不需要更新,templateId=" + info.templateId);
                        }
                        // Every template in the response is written, queued or not, before the
                        // removed ones are deleted below.
                        manager.getTemplateDao().insertOrReplace(info.toWorkTemplate());
                    }
                    manager.deleteRemovedTemplates(templateInfoList);
                    if (templateIds.size() > 0) {
                        manager.syncTemplateFields(templateIds, 0, callback);
                    }
                }
            }
            // The task is finished with the outcome of the list response as soon as the list is
            // saved, even if fields are still being fetched.
            callback.setFinished(succeeded);
        }
    }

    @Override
    protected void onFailure(int errCode, boolean isDecodingError, String rawData) {
        if (!callback.isCancelled()) {
            Logger.warn(TemplateManager.logTag, "syncList failed,rawJsonResponse=" + rawData);
            if (callback != null) {
                callback.setFinished(false);
            }
        }
    }
}
