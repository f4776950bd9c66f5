/*
 * Posts a request for the pending approval count with only the parameters the builder adds for the
 * user, and hands the reply to CountCallback.
 */
package com.talnodex.userdefined.approve;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;

import java.util.concurrent.Callable;

class LoadCountTask implements Callable<Object> {
    final ApproveListPresenter presenter;

    LoadCountTask(ApproveListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call() {
        RequestParams params = RequestBuilder.create()
                .buildUserStr();

        String url = ApiConfig.getPendingExamineCountUrl();

        // The returned handle is stored on the presenter, replacing any earlier one.
        presenter.loadTask = SOSApplication.getSharedHelper().post(url, params, new CountCallback(this));

        return null;
    }
}
