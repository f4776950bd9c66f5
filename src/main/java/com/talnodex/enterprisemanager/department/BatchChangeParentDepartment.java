/*
 * Sends one request that moves a set of departments under a new parent, and reports the outcome as
 * a message to the handler given at construction. batchChangeParent posts the form to the
 * batch-change URL, and ChangeParentCallback turns the reply into the success or failure code
 * declared here.
 */
package com.talnodex.enterprisemanager.department;

import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.AppHttpClient;

public class BatchChangeParentDepartment extends AsyncTaskRunner {
    /**
     * These are the values the callback sends to the handler: 1001 after a successful reply, 1002
     * after any failure.
     */
    public static final int MSG_BATCH_CAHNGE_PARENT_DEPARTMENT_SUCCESS = 1001;
    public static final int MSG_BATCH_CAHNGE_PARENT_DEPARTMENT_FAIL = 1002;
    public BatchChangeParentDepartment(SafeHandler handler) {
        super(handler);
    }

    public void batchChangeParent(String codes, String newParentCode){
        // Empty codes or an empty parent code return silently, so no request is made and the
        // handler never gets a message.
        if(TextUtils.isEmpty(codes) || TextUtils.isEmpty(newParentCode)){
            return;
        }
        AppHttpClient httpClient2 = SOSApplication.getAppDataHelper();
        RequestBuilder builder = RequestBuilder.create();
        builder.put("codes", codes);
        builder.put("parentCode", newParentCode);
        String url = ApiConfig.batChangeParentDeptUrl();
        httpClient2.post(SOSApplication.getAppContext(), url, builder.buildUserStr(), new ChangeParentCallback(this));
    }
}
