/*
 * Handles one page of template-field sync without a `SyncTask`: there is no cancel check, and the
 * next page is requested through `syncTemplateFieldsPage`. Responses that succeed with data apply
 * field updates through `TemplateManager`. Any response moves on to nextIndex, while `onFailure`
 * only logs startIndex and ends the chain.
 */
package com.talnodex.plugin.template;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateFieldsUpdate;

import java.util.List;

class TemplateFieldsSyncCallback extends ResultResponseHandler<CardChangeEvent> {
    private TemplateManager manager;
    /**
     * startIndex is kept only for the failure log.
     */
    private int startIndex;
    private List templates;
    private int nextIndex;

    TemplateFieldsSyncCallback(TemplateManager manager, List templates, int nextIndex, int startIndex) {
        this.manager = manager;
        this.templates = templates;
        this.nextIndex = nextIndex;
        this.startIndex = startIndex;
    }

    @Override
    protected void onSuccess(ResponseResult<CardChangeEvent> response, String rawJsonResponse) {
        handleResponse(response, rawJsonResponse);
    }

    protected void handleResponse(ResponseResult<CardChangeEvent> result, String rawJsonResponse) {
        // A response flagged unsuccessful or without converted data skips the update but still
        // continues paging.
        if (result.isSuccess() && result.getConvertedData() != null) {
            CardChangeEvent event = result.getConvertedData();
            List<TemplateFieldsUpdate> updateList = event.parseData(TemplateFieldsUpdate.class);
            manager.updateTemplateFields(updateList);
        }
        manager.syncTemplateFieldsPage(templates, nextIndex);
    }

    @Override
    protected void onFailure(int errCode, boolean isDecodingError, String rawData) {
        Logger.error(TemplateManager.logTag, "syncTemplateFields failed, startIndex=" + startIndex);
    }
}
