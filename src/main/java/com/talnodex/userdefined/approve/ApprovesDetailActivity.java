/*
 * Shows one approval record and lets the viewer act on it according to their role. onCreate reads
 * detailId from the launching intent and binds views. When the id is non-empty, it starts
 * ExamineDetailRequest with an ApproveDetailRequestCallback. The record comes back through
 * handleListResponse or handleDetailItem, both of which run bindTemplate before showDetail.
 * bindTemplate fills the shared fields that getApproveRole, showDetail, confirmTransmit and the
 * share dialog read later: status, initiator and next-approver employee codes, share text and
 * comment URL. Button clicks open confirmation dialogs whose listener classes carry out each
 * action, and transfer goes through a contact picker that returns to onActivityResult under
 * request code 101.
 */
package com.talnodex.userdefined.approve;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.comment.CommentBaseActivity;
import com.talnodex.comment.fragment.CommentFragment;
import com.talnodex.comment.list.CommentSource;
import com.talnodex.comment.list.IdCommentSource;
import com.talnodex.config.ApiConfig;
import com.talnodex.customwidget.dialog.CustomDialog;
import com.talnodex.data.UserInfo;
import com.talnodex.im.view.activity.CreateChatActivity;
import com.talnodex.net.examine.model.ExamineDetailData;
import com.talnodex.net.examine.model.ExamineDetailItemData;
import com.talnodex.net.examine.model.ExamineFlowData;
import com.talnodex.net.examine.request.ExamineDetailRequest;
import com.talnodex.plugin.WebViewFragment;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.userdefined.approve.staff.ApproveItemList;
import com.talnodex.userdefined.approve.staff.ApproveStaff;
import com.talnodex.userdefined.daily.DailyManager;
import com.talnodex.im.utils.CollectionUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.util.ViewUtils2;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialog.ApproveDialog;
import com.talnodex.widget.dialog.TwoButtonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击单个审批进入的页面。
 * 审批的创建者和审批流中的经办人可能会访问这里
 */
public class ApprovesDetailActivity extends CommentBaseActivity implements View.OnClickListener {

    private String approveStatus; // 审批状态，用于计算审批人/申请人
    private String initiatorEmpCode; // 申请人工号（从接口获取）
    /**
     * Taken from extend.nextFlow.code in bindTemplate; it stays unset (null on first load) when
     * extend is absent or fails to parse.
     */
    private String approverEmpCode; // 审批人工号
    String detailId;
    private Context context;

    private DailyManager detailLoader;
    private TextView topLeftText;
    private ScrollView scrollView;
    WebViewFragment webViewFragment;
    private CommentFragment commentFragment;
    TextView topTitleText;
    ApproveRole approveRole;// 审批角色, 由状态和工号确定

    // 动作按钮，分别为撤销、同意、驳回、转交
    private LinearLayout actionBarLayout;
    private LinearLayout cancelButton;
    private LinearLayout agreeButton;
    private LinearLayout rejectButton;
    private LinearLayout transmitButton;

    private ImageView rightImage;

    /**
     * Set only when the record has an extend element; showDetail treats an empty value as nothing
     * to show and hides the action bar.
     */
    private String commentUrl;
    String shareText;

    // 分享面板
    CustomDialog shareDialog;
    Activity activity;

    /**
     * Order matters: initData must set detailId before loadDetail reads it, and initViews binds
     * the views that showDetail and updateButtons later change.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
        loadDetail();
    }

    private void initData() {
        // Alias of this activity, used for toasts, the picker intent, dialogs and setTopTitle.
        activity = this;

        context = getApplicationContext();
        detailLoader = new DailyManager(uiHandler);
        detailId = getIntent().getStringExtra("detailId");

        // A missing id only shows a toast; the activity stays open, and loadDetail then skips the
        // request, so nothing is loaded.
        if (detailId == null) {
            ToastUtil.showToastOnUiThread(this, StringResources.getString(R.string.wufahuoqushenpidexinxi));
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_approve_detail);

        topLeftText = (TextView) findViewById(R.id.top_left_text);
        topLeftText.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        topTitleText = (TextView) findViewById(R.id.top_activity_name);
        actionBarLayout = (LinearLayout) findViewById(R.id.ll_approve_action_bar);
        agreeButton = (LinearLayout) findViewById(R.id.ll_approve_agree);
        agreeButton.setOnClickListener(this);
        cancelButton = (LinearLayout) findViewById(R.id.ll_approve_cancel);
        cancelButton.setOnClickListener(this);
        rejectButton = (LinearLayout) findViewById(R.id.ll_approve_reject);
        rejectButton.setOnClickListener(this);
        transmitButton = (LinearLayout) findViewById(R.id.ll_approve_transmit);
        transmitButton.setOnClickListener(this);

        // The top-right icon opens the share dialog through onClick.
        rightImage = (ImageView) findViewById(R.id.top_right_text);
        rightImage.setImageResource(R.drawable.right_btn_red_message);
        rightImage.setOnClickListener(this);
    }


    /**
     * Does nothing for a null or empty detailId; otherwise the callback object, built with this
     * activity, receives the server reply.
     */
    private void loadDetail() {
        if (TextUtils.isEmpty(detailId)) {
            return;
        }
        ExamineDetailRequest.startExamineDetail(this, detailId, new ApproveDetailRequestCallback(this));
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Each id maps to one action: cancel, agree and reject open a confirmation dialog first,
        // while transmit opens a contact picker.
        switch (v.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            case R.id.top_right_text:
                showShareDialog();
                break;
            case R.id.ll_approve_cancel:
                confirmCancel();
                break;
            case R.id.ll_approve_agree:
                confirmAgree();
                break;
            case R.id.ll_approve_reject:
                confirmReject();
                break;
            case R.id.ll_approve_transmit:
                selectTransmitTarget();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the buttons allowed for the role: the initiator gets only cancel, the approver gets
     * agree, reject and transmit, and anyone else gets no action bar. The role must be non-null
     * because equals is called on it; getApproveRole never returns null.
     */
    void updateButtons(ApproveRole approveRole) {
        if (approveRole.equals(ApproveRole.INITIATOR)) {
            ViewUtils2.setVisibility(actionBarLayout, View.VISIBLE);
            ViewUtils2.setVisibility(cancelButton, View.VISIBLE);
            ViewUtils2.setVisibility(agreeButton, View.GONE);
            ViewUtils2.setVisibility(rejectButton, View.GONE);
            ViewUtils2.setVisibility(transmitButton, View.GONE);
        } else if (approveRole.equals(ApproveRole.APPROVER)) {
            ViewUtils2.setVisibility(actionBarLayout, View.VISIBLE);
            ViewUtils2.setVisibility(cancelButton, View.GONE);
            ViewUtils2.setVisibility(agreeButton, View.VISIBLE);
            ViewUtils2.setVisibility(rejectButton, View.VISIBLE);
            ViewUtils2.setVisibility(transmitButton, View.VISIBLE);
        } else {
            ViewUtils2.setVisibility(actionBarLayout, View.GONE);
        }
    }

    /**
     * Single-record path: binds and shows the template but, unlike handleListResponse, broadcasts
     * no update event. A null item is ignored; a null template skips binding, but showDetail still
     * runs with it.
     */
    void handleDetailItem(ExamineDetailItemData detailItemData) {
        if (detailItemData == null) {
            return;
        }

        TemplateData templateData = detailItemData.getItems();
        bindTemplate(templateData);
        showDetail(templateData);
    }

    /**
     * Caches the fields that later reads depend on. Status, initiator code and share text are
     * always taken. When extend is null the method returns before approverEmpCode and commentUrl
     * are touched, so they keep their earlier values (null on first load).
     */
    private void bindTemplate(TemplateData data) {
        if (data == null) {
            return;
        }
        approveStatus = data.status;
        initiatorEmpCode = data.empCode;
        JsonElement extend = data.extend;

        shareText = TemplateManager.buildExamineMessage(data);

        if (extend == null) {
            return;
        }

        ExamineFlowData flowData = null;

        try {
            Gson gson = new Gson();
            // extend is a JSON tree; if it cannot be mapped, the exception is only logged and
            // flowData stays null, so approverEmpCode is not updated while commentUrl is still
            // built below.
            flowData = gson.fromJson(extend, ExamineFlowData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (flowData != null) {
            approverEmpCode = flowData.getNextFlow().getCode();
        }
        // This is the URL that showDetail checks and then passes to setTopTitle.
        commentUrl = ApiConfig.getTemplateViewUrl(data.templateType, data.detailId, data.templateId, null);
    }

    /**
     * Broadcasts the loaded record as an "update" event of type "examine", the type
     * SendByMeApproveFragment filters on. A null record sends nothing.
     */
    private void submitExamine(TemplateData detailsData) {
        if (detailsData != null) {
            CardChangeEvent templateEvent = new CardChangeEvent();
            templateEvent.action = "update";
            templateEvent.type = "examine";

            List<TemplateData> dataList = new ArrayList<>();
            dataList.add(detailsData);
            JsonElement dataList1 = null;
            Gson gson;
            try {
                gson = new Gson();
                // Round-trips the one-element list through a JSON string to get a JsonElement
                // array for setData; for example, one TemplateData becomes an array holding one
                // object. If either step throws, the event is dropped.
                String s = gson.toJson(dataList);
                dataList1 = gson.fromJson(s, JsonElement.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dataList1 != null) {
                templateEvent.setData(dataList1);
                TemplateManager.getInstance().handleTemplateEvent(templateEvent);
            }
        }
    }


    /**
     * Derives the viewer's role from the cached fields. With status "0": a user code equal to
     * initiatorEmpCode gives INITIATOR, and one equal to approverEmpCode gives APPROVER. Status
     * "1" gives NOBODY whoever the user is. A user who is both initiator and approver gets
     * INITIATOR, because that check comes first.
     */
    public ApproveRole getApproveRole() {
        ApproveRole result = ApproveRole.NOBODY;
        UserInfo userInfo = UserInfo.getUserInfo();

        // No logged-in user, or no employee code, means no actions.
        if (userInfo == null) {
            return result;
        }

        String currentEmpCode = userInfo.getEmpCode();
        if (TextUtils.isEmpty(currentEmpCode)) {
            return result;
        }

        // status: 0 审批中；1 审批完成-同意审批；2 审批完成-不同意审批；-1 已撤销；
        if (!"0".equals(approveStatus)) {
            return result;
        }

        if (currentEmpCode.equals(initiatorEmpCode)) {
            // 只有申请人未撤销审批状态才显示撤销按钮
            if ("-1".equals(approveStatus)) {
                result = ApproveRole.NOBODY;
            } else {
                result = ApproveRole.INITIATOR;
            }
        } else if (currentEmpCode.equals(approverEmpCode)) {
            result = ApproveRole.APPROVER;
        }

        return result;
    }


    /**
     * 界面切换到用户填在的信息
     */
    final void showDetail(TemplateData detailsData) {
        // Without both a record id and a comment URL, the action bar is hidden and nothing is
        // rendered. Otherwise the title runnable goes to the UI thread before
        // UpdateDetailRunnable; runOnUiThread runs each at once when already on the main thread.
        if (TextUtils.isEmpty(detailId) || TextUtils.isEmpty(commentUrl)) {
            ViewUtils2.setVisibility(actionBarLayout, View.GONE);
            return;
        }
        setTopTitle(commentUrl);
        UpdateDetailRunnable showWebViewRunnable = new UpdateDetailRunnable(this, detailsData);
        runOnUiThread(showWebViewRunnable);
    }

    private void setTopTitle(String url) {
        activity.runOnUiThread(new ShowWebViewRunnable(this,url));
    }


    /**
     * Reuses a CommentFragment already present in R.id.layout_comment, for example after
     * recreation, and creates one otherwise. The isAdded check skips the add transaction for a
     * fragment already attached.
     */
    final void initCommentFragment() {
        commentFragment = (CommentFragment) getSupportFragmentManager().findFragmentById(R.id.layout_comment);
        if (commentFragment == null) {
            commentFragment = CommentFragment.newInstance();
        }
        if (!commentFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.layout_comment, commentFragment).commit();
        }
    }

    /**
     * Opens the contact picker in single-selection mode; request code 101 must match the check in
     * onActivityResult.
     */
    private void selectTransmitTarget() {
        Intent intentCreateChat = new Intent(activity, CreateChatActivity.class);
        intentCreateChat.putExtra("multiple", false);
        intentCreateChat.putExtra("title", StringResources.getString(R.string.qingxuanze));
        intentCreateChat.putExtra("jsapi", true);
        startActivityForResult(intentCreateChat, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only a successful picker return that carries a "result" extra; anything else,
        // including a cancelled picker, is ignored silently.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("result")) {
            String userJSONArray = data.getStringExtra("result");
            if (TextUtils.isEmpty(userJSONArray)) {
                return;
            }
            // The extra is a JSON string parsed into ApproveItemList. A parse failure, an empty
            // item list or a null first entry each show the same contact-error toast.
            ApproveItemList approveItemList = null;
            try {
                Gson gson = new Gson();
                approveItemList = gson.fromJson(userJSONArray, ApproveItemList.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (approveItemList == null) {
                ToastUtil.showToastOnUiThread(activity, StringResources.getString(R.string.wufahuoqulianxirenxinxi));
                return;
            }

            List<ApproveStaff> items = approveItemList.getItems();
            if (CollectionUtils.isEmpty(items)) {
                ToastUtil.showToastOnUiThread(activity, StringResources.getString(R.string.wufahuoqulianxirenxinxi));
                return;
            }

            // Single selection was requested, so only the first entry is used.
            ApproveStaff approveStaff = items.get(0);
            if (approveStaff == null) {
                ToastUtil.showToastOnUiThread(activity, StringResources.getString(R.string.wufahuoqulianxirenxinxi));
                return;
            }

            // The dialog title joins a localized prefix, the staff name and a fixed literal asking
            // for an optional remark; the employee code is passed separately.
            String title = StringResources.getString(R.string.zhuanjiaoji_) + approveStaff.getName() + "/ 请备注（非必填）";
            confirmTransmit(title, approveStaff.getEmpCode());

        }
    }


    /**
     * Nothing happens until bindTemplate has produced shareText. The dialog is built once and
     * reused, and its two click listeners are reattached on every show.
     */
    private void showShareDialog() {
        if (!TextUtils.isEmpty(shareText)) {
            if (shareDialog == null) {
                shareDialog = new CustomDialog(this, R.layout.activity_daily_detail_dialog, true);
            }

            shareDialog.findView(R.id.share)
                   .setOnClickListener(new ShareCardClickListener(this));
            shareDialog.findView(R.id.cancel).setOnClickListener(new CloseClickListener(this));
            shareDialog.show();
        }
    }

    /**
     * ApproveCancelDialogListener receives both this activity and the dialog and handles the
     * confirmation.
     */
    private void confirmAgree() {
        String title = StringResources.getString(R.string.tongyishenpideliyou_feibi);
        ApproveDialog dialog = new ApproveDialog(this, title);
        dialog.setListener(new ApproveCancelDialogListener(this,dialog));
        dialog.show();
    }

    /**
     * Guards before asking for a remark: an empty target code shows the contact error, and
     * transfer to the initiator is refused with its own toast. For example, with initiatorEmpCode
     * "E1", picking "E1" stops here, while "E2" opens the dialog with ApproveRejectDialogListener
     * carrying "E2".
     */
    private void confirmTransmit(String title, String targetEmpCode) {

        if (TextUtils.isEmpty(targetEmpCode)) {
            ToastUtil.showToastOnUiThread(activity, StringResources.getString(R.string.wufahuoqulianxirenxinxi));
            return;
        }

        if (targetEmpCode.equals(initiatorEmpCode)) {
            ToastUtil.showToastOnUiThread(activity, StringResources.getString(R.string.bunengjiangshenpizhuanjiaojifaqi));
            return;
        }

        ApproveDialog dialog = new ApproveDialog(this, title);
        dialog.setListener(new ApproveRejectDialogListener(this, dialog, targetEmpCode));
        dialog.show();
    }


    /**
     * The reject dialog uses ApproveRevokeDialogListener, which gets the activity and the dialog.
     */
    private void confirmReject() {
        String title = StringResources.getString(R.string.jujueshenpideliyou_feibi);
        ApproveDialog dialog = new ApproveDialog(this, title);
        dialog.setListener(new ApproveRevokeDialogListener(this,dialog));
        dialog.show();
    }

    /**
     * List-response path: only the first record is used. It is bound, shown and then broadcast
     * through submitExamine. A null or empty list, or a null first item, leaves the page
     * unchanged.
     */
    void handleListResponse(ExamineDetailData response) {
        if (response == null) {
            return;
        }

        List<TemplateData> details = response.getItems();
        if (CollectionUtils.isEmpty(details)) {
            return;
        }

        {
            TemplateData detailsData = details.get(0);
            if (detailsData == null) {
                return;
            }
            bindTemplate(detailsData);
            showDetail(detailsData);
            submitExamine(detailsData);
        }
    }


    /**
     * Cancelling uses a plain two-button confirmation; ApproveDeleteDialogListener acts on the
     * choice.
     */
    private void confirmCancel() {
        String title = StringResources.getString(R.string.wenxintishi);
        String message = StringResources.getString(R.string.ninquerenyaochexiaoma_);
        TwoButtonDialog dialog = new TwoButtonDialog(this, title, message);
        dialog.setListener(new ApproveDeleteDialogListener(this));
        dialog.show();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
    }

    /**
     * Hands the layout's scroll container to CommentBaseActivity through its override.
     */
    @Override
    public ScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Builds a new IdCommentSource on each call, keyed by the current detailId.
     */
    @Override
    public CommentSource getInputHelper() {
        return new IdCommentSource(detailId);
    }
}
