/*
 * Shows one log entry as a web page inside a WebViewFragment, with a comment fragment and a
 * work-record fragment beneath it, and lets the user step to the previous or next entry. initView
 * reads the entry id and the type, template and employee filters from the intent, then asks
 * DailyManager.loadPageOf for the entry. The result comes back to handleMessage as code 50, and
 * bindDetail builds the page from it. Previous and next look up a neighbour synchronously with
 * DailyManager.findNeighbourFiltered; when no next entry is found, one page is requested and the
 * lookup is retried once when it replies. detailId holds the current entry and drives the web url,
 * the work record and the comment source.
 */
package com.talnodex.userdefined.daily;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnodex.StringResources;
import com.talnodex.comment.CommentBaseActivity;
import com.talnodex.comment.fragment.CommentFragment;
import com.talnodex.comment.list.CodeCommentSource;
import com.talnodex.comment.list.CommentSource;
import com.talnodex.config.ApiConfig;
import com.talnodex.customwidget.dialog.CustomDialog;
import com.talnodex.db.entity.TemplateFormRecord;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.plugin.WebViewFragment;
import com.talnodex.plugin.jsbridge.entity.DailyTemplateArgs;
import com.talnodex.plugin.template.JsonBeanConverter;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.waiqin.R;

/**
 * 日志详情和评论页面
 */
public class DailyDetailActivity extends CommentBaseActivity implements View.OnClickListener {
    /**
     * Created in bindDetail; while it is null, showDaily changes only the title, share text and
     * detailId.
     */
    private WebViewFragment webFragment;

    private String employeeCode;
    private String type;
    private String templateId;
    private boolean showNextOrPre;
    String shareContent;
    private LinearLayout functionsLayout;
    private RelativeLayout preDailyView;
    private RelativeLayout nextDailyView;
    private RelativeLayout commentView;
    private CommentFragment commentFragment;
    private WorkRecordItemFragment workRecordFragment;
    private TextView titleView;
    private ImageView shareView;
    private TextView backView;
    private ScrollView scrollView;
    private String detailId;
    private TemplateData currentTemplate;
    private DailyManager dataLoader;
    private String logType;
    /**
     * Set after one page was requested for a missing next entry, so a second miss shows a toast
     * instead of requesting again.
     */
    private boolean hasTriedNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_detail);
        initView();
    }

    //评论
    private void initCommentFragment() {
        // Reuses a fragment already attached to the container, as after recreation, and the
        // isAdded check keeps it from being added twice. commitAllowingStateLoss lets the commit
        // go through even after state was saved.
        commentFragment = (CommentFragment) getSupportFragmentManager().findFragmentById(R.id.layout_comment);
        if (commentFragment == null) {
            commentFragment = CommentFragment.newInstance();
        }

        if (!commentFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_comment, commentFragment)
                    .commitAllowingStateLoss();
        }
    }

    //工作记录
    private void initWorkRecordFragment() {
        // Arguments are set only on a newly made fragment; later entry changes reach it through
        // refreshWorkRecord.
        workRecordFragment = (WorkRecordItemFragment) getSupportFragmentManager().findFragmentById(R.id.layout_work_record);
        if (workRecordFragment == null) {
            workRecordFragment = new WorkRecordItemFragment();
            Bundle data = new Bundle();
            data.putString("detailId", detailId);
            workRecordFragment.setArguments(data);
        }
        if (!workRecordFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_work_record, workRecordFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public CommentSource getInputHelper() {
        // Built from detailId at call time, so comments follow the entry shown after navigation.
        return new CodeCommentSource(detailId);
    }

    private void refreshWorkRecord() {
        if (workRecordFragment == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("detailId", detailId);
        // Writes the new detailId into the fragment's existing arguments bundle instead of calling
        // setArguments on a fragment that is already added, then asks it to reload.
        workRecordFragment.getArguments().putAll(data);
        workRecordFragment.reload();
    }

    private void initView() {
        dataLoader = new DailyManager(uiHandler);
        backView = (TextView) findViewById(R.id.top_left_text);
        backView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.top_activity_name);
        shareView = (ImageView) findViewById(R.id.top_right_text);
        shareView.setImageResource(R.drawable.right_btn_red_message);
        shareView.setVisibility(View.INVISIBLE);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        functionsLayout = (LinearLayout) findViewById(R.id.functions);
        preDailyView = (RelativeLayout) findViewById(R.id.pre_daily);
        nextDailyView = (RelativeLayout) findViewById(R.id.next_daily);
        commentView = (RelativeLayout) findViewById(R.id.comment);
        detailId = getIntent().getStringExtra("detailId");
        type = getIntent().getStringExtra("type");
        employeeCode = getIntent().getStringExtra("employeeCode");
        templateId = getIntent().getStringExtra("templateId");
        // The previous/next bar is shown unless the caller passes false.
        showNextOrPre = getIntent().getBooleanExtra("isShowNextOrPre", true);

        if (!showNextOrPre) {
            functionsLayout.setVisibility(View.GONE);
        }
        logType = getIntent().getStringExtra("logType");

        // With no detailId nothing is requested, so the share button stays hidden and
        // previous/next never get click listeners.
        if (!TextUtils.isEmpty(detailId)) {
            loadDetail(detailId);
        }
    }

    /**
     * 绑定详情数据，显示webview
     *
     * @param template 详情数据
     */
    private void bindDetail(TemplateData template) {
        // A null template or a missing summary template leaves the page unbound: no title, no web
        // content and no navigation listeners.
        if (template == null || template.summary.template == null) {
            return;
        }
        // Registered only here, so previous and next clicks do nothing until a detail has been
        // bound.
        preDailyView.setOnClickListener(this);
        nextDailyView.setOnClickListener(this);
        titleView.setText(template.summary.template.getTemplateName());
        shareContent = TemplateManager.buildLogMessage(template);
        if (!TextUtils.isEmpty(shareContent)) {// 生成的字段content为空，则隐藏分享按钮
            shareView.setVisibility(View.VISIBLE);
            shareView.setOnClickListener(this);
        } else {
            shareView.setVisibility(View.INVISIBLE);
        }
        webFragment = new WebViewFragment();
        Bundle data = new Bundle();
        // A logType from the intent overrides the template's own type for this first url, while
        // showDaily always uses "log". An empty url leaves the url argument unset.
        String url = ApiConfig.getTemplateViewUrl(TextUtils.isEmpty(logType) ? template.templateType : logType, template.detailId, template.templateId, null);
        if (!TextUtils.isEmpty(url)) {
            data.putString("url", url);
        }
        data.putBoolean("transparent", true);
        webFragment.setArguments(data);
        // replace swaps out any web fragment that an earlier bind attached; the comment and
        // work-record fragments are attached after it.
        getSupportFragmentManager().beginTransaction().replace(R.id.webViewContainer, webFragment).commitAllowingStateLoss();

        initCommentFragment();
        initWorkRecordFragment();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            case R.id.top_right_text:
                if (!TextUtils.isEmpty(shareContent)) {
                    // The dialog is built once and reused, but its share and cancel listeners are
                    // set again on every tap.
                    if (shareDialog == null) {
                        shareDialog = new CustomDialog(this, R.layout.activity_daily_detail_dialog, true);
                    }
                    shareDialog.findView(R.id.share).setOnClickListener(new ShareDailyClickListener(this));
                    shareDialog.findView(R.id.cancel).setOnClickListener(new DailyDetailClickListener(this));
                    shareDialog.show();
                }
                break;
            case R.id.pre_daily:
                loadPreDaily();
                break;
            case R.id.next_daily:
                loadNextDaily();
                break;
            default:
                break;
        }
    }

    private void loadPreDaily() {
        DailyTemplateArgs args = buildPreRequest();
        if (args != null) {
            // The search runs on the main thread with this page's type, template id and employee
            // code filters, and currentTemplate is taken from the converted record before the null
            // check.
            TemplateFormRecord record = DailyManager.findNeighbourFiltered(args, type, templateId, employeeCode);
            currentTemplate = JsonBeanConverter.fromBeanWithJsonFields(record, TemplateData.class);
            if (record != null) {
                showDaily(currentTemplate);
            } else {
                Toast.makeText(this, StringResources.getString(R.string.yijingshidiyifeng), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 本地没有下一篇时先请求一页数据，仍然没有则提示已是最后一篇
     */
    private void loadNextDaily() {
        // Example: when there is no local next entry, the first tap requests one page from the
        // current detailId and sets hasTriedNext. Message code 6 then calls this method again; if
        // the entry is found it is shown and the flag is cleared, otherwise the flag is already
        // set and a toast appears. A failed request (code 10 or 12) is only logged, so the flag
        // stays set and the next tap toasts without asking again.
        DailyTemplateArgs args = buildNextRequest();
        if (args != null) {
            TemplateFormRecord record = DailyManager.findNeighbourFiltered(args, type, templateId, employeeCode);
            currentTemplate = JsonBeanConverter.fromBeanWithJsonFields(record, TemplateData.class);
            if (record != null) {
                // Clearing the flag after a hit lets a later miss fetch another page.
                if (hasTriedNext) {
                    hasTriedNext = false;
                }
                showDaily(currentTemplate);
            } else {
                if (!hasTriedNext) {
                    requestDaily(args.detailId, type, employeeCode, templateId);
                    hasTriedNext = true;
                } else {
                    Toast.makeText(this, StringResources.getString(R.string.yijingshizuihouyifeng), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private DailyTemplateArgs buildNextRequest() {
        DailyTemplateArgs args = null;
        if (!TextUtils.isEmpty(detailId)) {
            args = new DailyTemplateArgs();
            // next looks for the following entry and, unset in buildPreRequest, for the preceding
            // one, always among the logs. Both return null when there is no current detailId.
            args.next = true;
            args.detailId = detailId;
        }
        return args;
    }

    private DailyTemplateArgs buildPreRequest() {
        DailyTemplateArgs args = null;
        if (!TextUtils.isEmpty(detailId)) {
            args = new DailyTemplateArgs();
            args.next = false;
            args.detailId = detailId;
        }
        return args;
    }

    private void showDaily(TemplateData template) {
        if (template == null || template.summary.template == null) {
            return;
        }
        // Rebuilt from currentTemplate, which both callers pass in as template, so the share text
        // follows the new entry.
        shareContent = TemplateManager.buildLogMessage(currentTemplate);
        titleView.setText(template.summary.template.getTemplateName());
        // detailId changes before the url is built and the work record is refreshed, so both, and
        // later comment sources, use the new entry.
        detailId = template.detailId;
        String url = ApiConfig.getTemplateViewUrl("log", detailId, template.templateId, null);
        if (webFragment != null) {
            webFragment.loadUrl(url);
            refreshWorkRecord();
            if (commentFragment != null) {
                // Called after detailId has changed, so any call it makes to getInputHelper gets a
                // source for the new entry.
                commentFragment.rebindPresenter();
            }
        }
    }

    private void requestDaily(String position, String type, String employeeCode, String templateId) {
        // The loader's cursor is set to the given detail id before one page is fetched with the
        // same filters that findNeighbourFiltered uses; the result returns to handleMessage.
        dataLoader.setCursorDetailId(position);
        dataLoader.loadPageAsync(type, templateId, employeeCode);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes 50, 51 and 52 answer loadDetail, and each one dismisses the progress dialog; 50
        // carries the TemplateData to bind and 52 shows a network error toast. Code 6 ignores
        // msg.obj and reruns loadNextDaily, while codes 10 and 12 are only logged.
        switch (msg.what) {
            case 50:
                dismissProgress();
                bindDetail((TemplateData) msg.obj);
                break;
            case 52:
                dismissProgress();
                Toast.makeText(this, StringResources.getString(R.string.wangluoyichang_qingjianchawangluo1), Toast.LENGTH_SHORT).show();
                break;
            case 51:
                dismissProgress();
                break;
            case 6:
                loadNextDaily();
                break;
            case 10:
                // 获取下一页失败只记录日志
                Logger.error("DailyDetailActivity", StringResources.getString(R.string.huoquxiayiyerizhideshihou));
                break;
            case 12:
                Logger.error("DailyDetailActivity", StringResources.getString(R.string.huoquxiayiyerizhideshihou1));
                break;
            default:
                break;
        }
    }

    @Override
    public ScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Both dialogs are created on first use and kept for the life of the activity.
     */
    Dialog progressDialog;
    CustomDialog shareDialog;

    /**
     * 显示进度对话框
     */
    private void showProgress() {
        if (progressDialog == null) {
            // Made once and not cancelable, so the back key goes to DialogBackKeyListener while
            // the dialog shows; later calls just show it again.
            progressDialog = DialogManager.getInstance(this).showProgressDialog(getResources().getString(R.string.log_in_show_progress_tips), getResources().getString(R.string.progress_title));
            progressDialog.setCancelable(false);
            progressDialog.setOnKeyListener(new DialogBackKeyListener(this));
        }
        progressDialog.show();
    }

    /**
     * 关闭进度对话框
     */
    private void dismissProgress() {
        // Null-checked because the dialog exists only after showProgress has run once.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 加载详情数据
     *
     * @param detailId 详情页id
     */
    private void loadDetail(String detailId) {
        if (!TextUtils.isEmpty(detailId)) {
            showProgress();
            // The progress dialog stays up until handleMessage receives code 50, 51 or 52.
            dataLoader.loadPageOf(detailId);
        }
    }
}
