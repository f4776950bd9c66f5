/*
 * Card item for approval messages with agree and refuse buttons. initStyle sets backgrounds and
 * button states, works out a result label from the stored result or from
 * TemplateManager.getExamineStatus, and saves the content through CardManager.updateCategory once
 * a label is known. Opening the card submits flowStatus 1 and showing it submits -1 to
 * examineFlowUrl. On success, updateStatus writes the matching label; a server-side failure shows
 * a toast. syncApproveCard copies a revoked state onto the matching template card and saves it.
 */
package com.talnodex.im.utils.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.db.entity.PushMessage;
import com.talnodex.im.model.message.CardItem;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.CardManager;
import com.talnodex.log.Logger;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.StringResources;
import com.talnodex.userdefined.approve.ApprovesDetailActivity;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

import java.util.Map;

/**
 *  消息中的 审批信息
 */
public class ApproveActionCard extends CardItem {
    /**
     * These labels are read once, at class initialization, and keep the strings of that moment.
     */
    public static final String AGREED_TEXT = StringResources.getString(R.string.yitongyi);
    public static final String REJECTED_TEXT = StringResources.getString(R.string.yijujue);
    public static final String TRANSFERRED_TEXT = StringResources.getString(R.string.yizhuanjiao);
    public static final String REVOKED_TEXT = StringResources.getString(R.string.yichexiao);
    public static final String HANDLED_TEXT = StringResources.getString(R.string.yichuli);
    /**
     * Holds the task of the most recent submission; each submitApproval call replaces it.
     */
    private RequestTask request;


    public ApproveActionCard(PushMessage entity) {
        super(entity);
    }

    public ApproveActionCard(ImCard card) {
        super(card);
    }

    @Override
    public void onClick(Context context) {
        super.onClick(context);
        if (!TextUtils.isEmpty(imCardEntity.getContent().getDetailId())) {
            Intent intent = new Intent();
            intent.setClass(context, ApprovesDetailActivity.class);
            intent.putExtra("detailId",imCardEntity.getContent().getDetailId());
            context.startActivity(intent);
        }
    }

    @Override
    public void onOpenCard(Context context) {
        super.onOpenCard(context);
        // Submits with an empty reason and transfer.
        submitApproval(context, imCardEntity.getContent().getDetailId(), 1, "", "");
    }

    @Override
    public void onShowCard(Context context) {
        super.onShowCard(context);
        submitApproval(context, imCardEntity.getContent().getDetailId(), -1, "", "");
    }

    /**
     * Values other than 1 and -1 leave the label unchanged but still call updateReadState.
     */
    private void updateStatus(int showId) {
        if (showId == 1) {
            imCardEntity.getContent().setBtnResult(AGREED_TEXT);
        } else if (showId == -1) {
            imCardEntity.getContent().setBtnResult(REJECTED_TEXT);
        }
        updateReadState();
    }

    @Override
    protected void initStyle() {
        super.initStyle();
        imCardEntity.getContent().setHeadBackgroundRes(R.drawable.hongquansec_approval_bg);
        imCardEntity.getContent().setBtn1BackgroundRes(R.drawable.card_view_approve_agree_btn);
        imCardEntity.getContent().setBtn2BackgroundRes(R.drawable.card_view_arpprove_refuse_btn);
        // Type 21 sets both buttons to status "2" and skips the status lookup.
        if (21 == imCardEntity.getType()) {
            imCardEntity.getContent().setBtn1Status("2");
            imCardEntity.getContent().setBtn2Status("2");
        } else {
            imCardEntity.getContent().setBtn1Status("1");
            imCardEntity.getContent().setBtn2Status("1");
            // A result already present sets only button 2 to "2" and skips the lookup.
            if (!TextUtils.isEmpty(imCardEntity.getContent().getBtnResult())) {
                imCardEntity.getContent().setBtn2Status("2");
            } else {
                Map<String,String> result1 = TemplateManager.getExamineStatus(imCardEntity.getContent().getDetailId());

                // Mapping: status "1" means agreed, "2" means rejected, and "0" with flowStatus
                // "2" means transferred; any other value leaves the label empty.
                String status = result1.get("status");
                if(!TextUtils.isEmpty("status")){
                    if("1".equals(status)){
                        imCardEntity.getContent().setBtnResult(AGREED_TEXT);
                    }else if("2".equals(status)){
                        imCardEntity.getContent().setBtnResult(REJECTED_TEXT);
                    }else if("0".equals(status)){
                        String flowStatus = result1.get("flowStatus");
                        if(!TextUtils.isEmpty(flowStatus)){
                            if("2".equals(flowStatus)){
                                imCardEntity.getContent().setBtnResult(TRANSFERRED_TEXT);
                            }
                        }
                    }
                }
                // With no label the buttons get agree and refuse texts; otherwise the content is
                // serialized with Gson and stored under the card code, so the resolved label
                // persists.
                if (TextUtils.isEmpty(imCardEntity.getContent().getBtnResult())) {
                    imCardEntity.getContent().setBtn1Text(StringResources.getString(R.string.tongyi));
                    imCardEntity.getContent().setBtn2Text(StringResources.getString(R.string.jujue));
                } else {
                    Gson g = new Gson();
                    String contentJson = g.toJson(imCardEntity.getContent());
                    CardManager.updateCategory(imCardEntity.getCode(),contentJson);
                }
            }
        }
    }

    private void submitApproval(final Context context, String detailId, final int showId, String reason, String nextStep) {
        RequestParams params = RequestBuilder.create()
                .put("detailId", detailId)
                .put("flowStatus", showId)
                .put("reason", reason)
                .put("transfer", nextStep)
                .buildUserStr();
        Logger.debug("ApproveCard", params.toString());
        // The failure branch casts context to Activity, so callers must pass an Activity.
        request = SOSApplication.getAppDataHelper().sendRequest(
                SOSApplication.getAppContext(),
                ApiConfig.examineFlowUrl(),
                params,
                new ResultResponseHandler<CardChangeEvent>(){

                    @Override
                    protected void onSuccess(final ResponseResult<CardChangeEvent> result, String contentStr) {
                        Logger.info("ApproveCard", "onSuccess网络请求返回值:" + contentStr);
                        if (result.isSuccess()) {
                            updateStatus(showId);
                            // An empty event type is defaulted to "examine".
                            if (TextUtils.isEmpty(result.getConvertedData().type)) {
                                result.getConvertedData().type = "examine";
                            }

                        } else {
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    VdsAgent.showToast(Toast.makeText(context, "" + result.getDesc(), Toast.LENGTH_SHORT));
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(int statusCode, boolean response, String resultStr) {
                        Logger.info("ApproveCard", StringResources.getString(R.string.wangluoqingqiufanhuizhi_) + statusCode);
                    }
                }
        );
    }

    /**
     * 查找对应的审批模板卡片并同步其状态
     *
     * @param approveCard 审批信息卡片
     */
    public static ImCard syncApproveCard(ImCard approveCard) {
        String detailId = approveCard.getContent().getDetailId();
        String tid = DensityUtil2.getJsonValue(approveCard.getContent().getExtra(),"templateId");
        // Returns null when the detailId or the templateId in extra is missing, or when no
        // matching template card exists.
        if (TextUtils.isEmpty(detailId) || TextUtils.isEmpty(tid)) {
            return null;
        }

        ImCard card = CardManager.findTemplateCard(approveCard.getContent().getDetailId(), tid);
        if (card == null) {
            return null;
        }
        //更新状态
        String status = approveCard.getContent().getExtra();
        String statusValue = DensityUtil2.getJsonValue(approveCard.getContent().getExtra(),"flowStatus");
        // Only flowStatus "-1" changes the label, to the revoked text plus ",不能再审批"; for other
        // values the template card is still saved again with a new createon.
        if ("-1".equals(statusValue)) {
            card.getContent().setBtnResult(REVOKED_TEXT + ",不能再审批");
        }
        Gson g = new Gson();
        PushMessage oldCard = CardManager.getMessage(card.getCode());

        // Uses the approval card's createon, or the current time when that is 0.
        oldCard.setCreateon(approveCard.getCreateon() == 0 ? System.currentTimeMillis() : approveCard.getCreateon());
        oldCard.setContent(g.toJson(card.getContent()));
        CardManager.updateCard(oldCard);
        return card;
    }
}
