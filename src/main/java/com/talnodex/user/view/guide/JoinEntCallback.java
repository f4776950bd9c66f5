/*
 * Handles the enterprise-code lookup for RegisterAndApplyJoinEntActivity. A found enterprise is
 * shown and kept in registerInfo for the later application. Cancel and error close the page after
 * the superclass handling, and the not-found and disbanded cases show a one-button dialog whose
 * confirm also closes it.
 */
package com.talnodex.user.view.guide;

import com.talnodex.StringResources;
import com.talnodex.net.RequestTask;
import com.talnodex.net.user.entity.GetEntCodeInfoResultData;
import com.talnodex.net.user.request.EntCodeInfoCallback;
import com.talnodex.waiqin.R;

class JoinEntCallback extends EntCodeInfoCallback {

    final RegisterAndApplyJoinEntActivity activity;

    JoinEntCallback(RegisterAndApplyJoinEntActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(String reqId, RequestTask task) {
        // The superclass runs first so its own handling is not skipped before the page goes away.
        super.onCancel(reqId, task);
        activity.finish();
    }

    @Override
    public void onError(int errorType, boolean byKeyword, String reqId) {
        super.onError(errorType, byKeyword, reqId);
        activity.finish();
    }

    @Override
    public void onEntCodeInfo(GetEntCodeInfoResultData data) {
        // 显示查询到的企业信息
        activity.showEntInfo(data);
        // 保存企业信息
        activity.registerInfo.setQueryEntInfo(data);
    }

    // 企业编码信息不存在
    @Override
    public void onNotFound() {
        activity.showSingleButtonDialog(StringResources.getString(R.string.qiyecodebucunzai),
                StringResources.getString(R.string.queding),
                new EntNotExistDialogListener(this));
    }

    // 企业已被解散
    @Override
    public void onFailure() {
        activity.showSingleButtonDialog(StringResources.getString(R.string.gaiqiyeyibeijiesan),
                StringResources.getString(R.string.queding),
                new EntDisbandedDialogListener(this));
    }
}
