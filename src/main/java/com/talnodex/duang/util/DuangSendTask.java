package com.talnodex.duang.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.DuangSendHistory;
import com.talnodex.db.repo.DuangSendHistoryRepo;
import com.talnodex.duang.entity.DuangMember;
import com.talnodex.duang.entity.DuangSendConfig;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.GsonUtil;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Sends a duang (link/duang.do): style (in-app 0, phone 1, SMS 2), receivers as toUsers, content,
 * picture, now or at a set time, and the business object it points to. The answer goes to the
 * listener: "0" sent, "-10" refused (trial/licence), "-3" too many sends, "-4" some receivers
 * can't be reached (data lists the reachable ones), "-5" none can be reached, no answer an error.
 */
public class DuangSendTask extends AsyncTask<DuangSendConfig, Void, ResponseResult> {

    private final DuangSendListener listener;

    public DuangSendTask(DuangSendListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onSendStart();
    }

    @Override
    protected ResponseResult doInBackground(DuangSendConfig... params) {
        final ResponseResult[] result = new ResponseResult[1];
        try {
            DuangSendConfig config = params[0];
            RequestBuilder builder = RequestBuilder.create();
            builder.put("telPhone", UserInfo.getUserInfo().getTelPhone());
            if (DuangSendConfig.SENDSTYLE_TYPE_IN.equals(config.getSendStyle())) {
                builder.put("type", "0");
            } else if (DuangSendConfig.SENDSTYLE_TYPE_PHONE.equals(config.getSendStyle())) {
                builder.put("type", "1");
            } else if (DuangSendConfig.SENDSTYLE_TYPE_SMS.equals(config.getSendStyle())) {
                builder.put("type", "2");
            }
            if (DuangSendConfig.SENDTIME_TYPE_SETTIME.equals(config.getSendTimeType())) {
                builder.put("sendType", "1");
                builder.put("sendTime", String.valueOf(config.getSendTimeTime()));
            } else {
                builder.put("sendType", "0");
            }
            builder.put("content", config.getContent());
            if (!TextUtils.isEmpty(config.getPicUrl())) {
                builder.put("image", config.getPicUrl());
            }
            builder.put("busniessType", String.valueOf(config.getBizType()));
            if (config.getBizJson() != null) {
                builder.put("busniessJsonData", config.getBizJson().toString());
            }
            builder.put("isConfirm", config.isConfirmed() ? "1" : "0");

            List<PopMenuItem> receivers = config.getTrueReceviers() != null ? config.getTrueReceviers()
                    : config.getReceviers();
            Set<DuangMember> members = new HashSet<DuangMember>();
            for (PopMenuItem receiver : receivers) {
                IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, receiver.getCode());
                if (friend != null) {
                    DuangMember member = new DuangMember();
                    member.setTelPhone(friend.getTelephone());
                    member.setUid(friend.getUid());
                    members.add(member);
                }
            }
            builder.put("toUsers", new Gson().toJson(members));

            SOSApplication.getSharedHelper().post(SOSApplication.getAppContext(), ApiConfig.duangUrl(),
                    builder.buildUserStr(), new ResultResponseHandler<List<PopMenuItem>>(GsonUtil.getGson()) {
                        @Override
                        protected void onSuccess(ResponseResult<List<PopMenuItem>> data, String rawResponse) {
                            result[0] = data;
                        }

                        @Override
                        protected void onFailure(int statusCode, boolean fromCache, String errorMessage) {
                        }
                    });
            if (result[0] != null && result[0].isSuccess()) {
                saveHistory(receivers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result[0];
    }

    /**
     * Keeps the receivers of a sent duang (their codes, comma-separated) as a recent entry of
     * DUANG_SEND_HISTORY, which the receiver picker (SelectReceiverActivity) offers again.
     */
    private static void saveHistory(List<PopMenuItem> receivers) {
        StringBuilder codes = new StringBuilder();
        for (PopMenuItem receiver : receivers) {
            if (codes.length() > 0) {
                codes.append(',');
            }
            codes.append(receiver.getCode());
        }
        DuangSendHistory history = new DuangSendHistory();
        history.setSendHistoryCode(codes.toString());
        history.setReceiverNum(String.valueOf(receivers.size()));
        history.setSendTime(System.currentTimeMillis());
        new DuangSendHistoryRepo().insert(history);
    }

    @Override
    protected void onPostExecute(ResponseResult result) {
        if (result == null) {
            listener.onSendError();
        } else if (result.isSuccess()) {
            listener.onSendSuccess();
        } else if (result.isTrialLimit()) {
            listener.onSendFailure(result.getDesc());
        } else if ("-3".equals(result.getResult())) {
            listener.onQuotaExceeded(result.getDesc());
        } else if ("-4".equals(result.getResult())) {
            listener.onPartialSuccess(result);
        } else if ("-5".equals(result.getResult())) {
            listener.onAllSuccess(result);
        } else {
            listener.onSendError();
        }
    }
}
