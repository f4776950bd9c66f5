/*
 * Handles one page of a cancellable template-field sync. If the `SyncTask` is cancelled, a
 * response does nothing. Otherwise field updates are applied through `TemplateManager`, and
 * `syncTemplateFields` is called with nextIndex to fetch the following page, even when the
 * response reported failure. On a transport failure only startIndex is logged, so the chain stops
 * there and the task's state is left as is.
 */
package com.talnodex.plugin.template;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.log.Logger;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateFieldsUpdate;
import com.talnodex.server.SyncTask;

import java.util.List;

class TemplateFieldsPagedCallback extends ResultResponseHandler<CardChangeEvent> {
    private TemplateManager manager;
    /**
     * Raw list of template ids being paged; it is passed back unchanged so the next request
     * continues from nextIndex.
     */
    private List templates;
    private int nextIndex;
    private int startIndex;
    private SyncTask callback;

    TemplateFieldsPagedCallback(TemplateManager manager, SyncTask callback, List templates, int nextIndex, int startIndex) {
        this.manager = manager;
        this.callback = callback;
        this.templates = templates;
        this.nextIndex = nextIndex;
        this.startIndex = startIndex;
    }

    @Override
    protected void onSuccess(ResponseResult<CardChangeEvent> response, String rawJsonResponse) {
        handleResponse(response, rawJsonResponse);
    }

    protected void handleResponse(ResponseResult<CardChangeEvent> result, String rawJsonResponse) {
        if (!callback.isCancelled()) {
            if (result.isSuccess() && result.getConvertedData() != null) {
                CardChangeEvent event = result.getConvertedData();
                List<TemplateFieldsUpdate> updateList = event.parseData(TemplateFieldsUpdate.class);
                manager.updateTemplateFields(updateList);
            }
            manager.syncTemplateFields(templates, nextIndex, callback);
        }
    }

    @Override
    protected void onFailure(int errCode, boolean isDecodingError, String rawData) {
        Logger.error(TemplateManager.logTag, "syncTemplateFields failed, startIndex=" + startIndex);
    }
}
