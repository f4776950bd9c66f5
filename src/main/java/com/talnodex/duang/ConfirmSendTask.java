/*
 * Re-sends a reminder for the current duang to the chosen receivers on a background thread and
 * reports the outcome on the UI thread. onPreExecute shows a progress dialog unless one is already
 * up, doInBackground builds and posts the request through submitSend, and onPostExecute hands the
 * stored response to onSendResult. The response comes back through a one-element array that
 * ConfirmSendCallback fills. Every branch of onSendResult hides the progress dialog before it
 * shows its message.
 */
package com.talnodex.duang;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.data.UserInfo;
import com.talnodex.duang.entity.DuangMember;
import com.talnodex.duang.entity.DuangSendConfig;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.GsonUtil;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialogfragment.dialog.CallConfirmDialog;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 发送提醒任务
 */
class ConfirmSendTask extends AsyncTask<DuangSendConfig, Void, ResponseResult> {
    /**
     * Owning activity; the task reads its duang and updates its progress dialog, pager adapter and
     * top-right button.
     */
    final DuangConfirmActivity activity;

    ConfirmSendTask(DuangConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ResponseResult doInBackground(DuangSendConfig... params) {
        ResponseResult result = submitSend(params);
        return result;
    }

    @Override
    protected void onPostExecute(ResponseResult responseResult) {
        onSendResult(responseResult);
    }

    @Override
    protected void onPreExecute() {
        // Skipping when a dialog is already shown keeps a second one from opening over it.
        if (!activity.isProgressShowing()) {
            activity.showProgress(StringResources.getString(R.string.qingshaohou__));
        }
    }

    protected ResponseResult submitSend(DuangSendConfig... params) {
        // A one-slot array lets ConfirmSendCallback write the response back into this method; the
        // slot stays null unless the callback's onSuccess runs.
        final ResponseResult[] result = new ResponseResult[1];

        try {
            // Only the first config is used; an empty params array throws here, is caught below,
            // and the task then returns null.
            DuangSendConfig config = params[0];
            RequestBuilder builder = RequestBuilder.create();
            builder.put("telPhone", UserInfo.getUserInfo().getTelPhone());

            // Maps the send style to the request's type code; a style that matches none of the
            // three constants sends no type at all.
            if (DuangSendConfig.SENDSTYLE_TYPE_IN.equals(config.getSendStyle())) {
                builder.put("type", "0"); // 内部消息
            } else if (DuangSendConfig.SENDSTYLE_TYPE_PHONE.equals(config.getSendStyle())) {
                builder.put("type", "1"); // 用户手机
            } else if (DuangSendConfig.SENDSTYLE_TYPE_SMS.equals(config.getSendStyle())) {
                builder.put("type", "2"); // 短信
            }


            builder.put("duangCode", activity.duang.getDuangCode());

            List<PopMenuItem> receivers;
            // When isGaoguan() is true, getTrueReceviers() supplies the receivers instead of
            // getReceviers().
            if (config.isGaoguan()) {
                receivers = config.getTrueReceviers();
            } else {
                receivers = config.getReceviers();
            }
            // A HashSet keeps one of any members that compare equal, so duplicates merge only as
            // far as DuangMember's equals and hashCode allow.
            Set<DuangMember> duangMembers = new HashSet<DuangMember>();
            for (PopMenuItem receiver : receivers) {
                IMFriend imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, receiver.getCode());
                // A receiver whose code does not resolve to a known friend is skipped without
                // notice, so toUsers can hold fewer entries than were picked, or none.
                if(imFriend != null){
                    DuangMember member = new DuangMember();
                    member.setTelPhone(imFriend.getTelephone());
                    member.setUid(imFriend.getUid());
                    duangMembers.add(member);
                }
            }

            // The member set is sent as JSON under toUsers; an empty set still goes out as an
            // empty array.
            builder.put("toUsers", new Gson().toJson(duangMembers));
            RequestParams params2 = builder.buildUserStr();

            SOSApplication.getSharedHelper().post(SOSApplication.getAppContext(), ApiConfig.againDuangUrl(),
                    params2, new ConfirmSendCallback(this, GsonUtil.getGson(), result));
        } catch (Exception ex) {
            // Any failure is logged only; the method then returns null, which the result handler
            // reports as a failed request.
            ex.printStackTrace();
        }

        // Returns the slot as the callback left it when post returned; null means no success was
        // recorded.
        return result[0];
    }

    protected void onSendResult(ResponseResult receipt) {
        // A null result (a failed request) closes the progress dialog and says the request failed.
        if (receipt != null) {
            // On success the unconfirmed list is refreshed and the top-right button relabelled
            // before the toast appears.
            if (receipt.isSuccess()) {
                activity.hideProgress();

                activity.pagerAdapter.refreshUnconfirmed();
                activity.topRightButton.setText(StringResources.getString(R.string.zaicitixing));

                Toast toast = Toast.makeText(activity, StringResources.getString(R.string.yitixing), Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            } else if ("-3".equals(receipt.getResult())) {
                // Result code -3 gets a dialog the user has to confirm, instead of a short toast.
                activity.hideProgress();
                CallConfirmDialog.show(activity.getSupportFragmentManager(), StringResources.getString(R.string.tixingguoyupinfan_meicijian)
                        , StringResources.getString(R.string.queding));
            } else {
                // Any other server-side failure shows the description text from the response.
                activity.hideProgress();
                ToastUtil.showShortToast(activity, receipt.getDesc());
            }
        } else {
            activity.hideProgress();
            ToastUtil.showShortToastRes(activity, R.string.qingqiushibai_qingshaohouzhongshi);
        }
    }
}
