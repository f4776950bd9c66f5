/*
 * Shows a draft notice before it is published and submits it on request. The draft arrives as a
 * NoticeSendRequest in the "mNoticeCommitInfo" extra, and initViews renders its title, content,
 * attachments and images. The current user's name and the current time are shown as author and
 * date. The publish button shows a progress dialog and hands the draft to a NoticeManager bound to
 * uiHandler, whose result returns to handleMessage as code 12 or 13.
 */
package com.talnodex.userdefined.notice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.messages.EventBusObject;
import com.talnodex.userdefined.notice.model.NoticeSendRequest;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.SpaceItemDecoration;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 公告预览类
 */
public class NoticePreviewActivity extends UserTrackActivity implements View.OnClickListener {
    private NoticeManager presenter;
    private RecyclerView picList;
    private ListView attachmentList;
    private Dialog progressDialog;

    /**
     * Null when the extra is missing; initViews then fills only the header, and publishing passes
     * null to submitNotice.
     */
    NoticeSendRequest noticeCommitInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice_preview);
        presenter = new NoticeManager(uiHandler);
        // Read before initViews, which needs it to fill the views.
        noticeCommitInfo = (NoticeSendRequest) getIntent().getSerializableExtra("mNoticeCommitInfo");
     
        initViews();
    }

    /**
     * A new dialog is built on every call, and the field keeps only the latest one, which
     * dismissProgressDialog closes.
     */
    private void showProgressDialog() {
        progressDialog = DialogManager.getInstance(this).showProgressDialog(
                getResources().getString(R.string.log_in_show_progress_tips),
                getResources().getString(R.string.progress_title));
        // Not cancelable, so it stays up until a result code arrives.
        progressDialog.setCancelable(false);
        VdsAgent.showDialog(progressDialog);
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        findViewById(R.id.top_left_text).setOnClickListener(this);

        TextView more = (TextView) findViewById(R.id.top_right_text);
        // The top-right button is the publish action here.
        more.setText(StringResources.getString(R.string.fabu));
        more.setOnClickListener(this);

        // 标题
        TextView tv = (TextView) findViewById(R.id.top_activity_name);
        tv.setText(StringResources.getString(R.string.yulangonggao));

        picList = (RecyclerView) findViewById(R.id.pic_list);

        // Without a draft, only the header is set and the image list is left unconfigured.
        if(noticeCommitInfo!=null){
            // 公告标题
            TextView title = (TextView) findViewById(R.id.title);
            title.setText(noticeCommitInfo.getTitle());
            
            // Same pattern as the detail screen, using the device locale and the moment the
            // preview opens.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
            String dateStr = dateFormat.format(new Date());
            TextView createby = (TextView) findViewById(R.id.createby);
            // The author is the logged-in user's name; an empty or null name hides the field.
            String name = UserInfo.getUserInfo().getName();
            if (!TextUtils.isEmpty(name)) {
                createby.setVisibility(View.VISIBLE);
                createby.setText(name);
            } else {
                createby.setVisibility(View.GONE);
            }
            TextView time = (TextView) findViewById(R.id.time);
            time.setText(dateStr);

            // 公告内容
            TextView content = (TextView) findViewById(R.id.content);
            content.setText(noticeCommitInfo.getSendContent());
            // 附件

            attachmentList = (ListView) findViewById(R.id.attachment_listview);
            // getAttachmentData and getImgData are dereferenced without null checks, so the
            // request must hold lists, even empty ones.
            if (noticeCommitInfo.getAttachmentData().isEmpty()) {
                findViewById(R.id.attachment_label).setVisibility(View.GONE);
                attachmentList.setVisibility(View.GONE);
            } else {
                findViewById(R.id.attachment_label).setVisibility(View.VISIBLE);
                attachmentList.setVisibility(View.VISIBLE);
            }
            // The adapter is set even when the list is hidden.
            attachmentList.setAdapter(new PreviewAttachmentAdapter(this, noticeCommitInfo.getAttachmentData()));
            attachmentList.setOnItemClickListener(new AttachmentClickListener(this));
            
            // 图片
            picList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            picList.setHorizontalScrollBarEnabled(true);
            picList.addItemDecoration(new SpaceItemDecoration(DensityUtil2.dpToPx(this, 5.0F)));
            
            if (noticeCommitInfo.getImgData().isEmpty()) {
                findViewById(R.id.textView15).setVisibility(View.GONE);
                picList.setVisibility(View.GONE);
            } else {
                findViewById(R.id.textView15).setVisibility(View.VISIBLE);
                picList.setVisibility(View.VISIBLE);
            }

            picList.setAdapter(new PicAdapter(this, noticeCommitInfo.getImgData()));
            
        }

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            case R.id.top_right_text:
                // 提交
                showProgressDialog();
                // The result returns later through uiHandler, and the non-cancelable dialog covers
                // the screen until then.
                presenter.submitNotice(noticeCommitInfo);
                break;
        }

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Published: an EventBus object of type 12 with no payload tells other screens, then
            // the notice list screen is started. This preview is not finished here.
            case 12:
                dismissProgressDialog();
                EventBusObject obj = new EventBusObject();
                obj.setType(12);
                EventBus.getDefault().post(obj);
                VdsAgent.showToast(Toast.makeText(this, StringResources.getString(R.string.gonggaofabuchenggong), Toast.LENGTH_SHORT));
                Intent intent = new Intent();
                intent.setClass(NoticePreviewActivity.this, NoticeActivity.class);
                startActivity(intent);
                break;
            // On failure the preview stays open with the draft intact, so publishing can be tried
            // again.
            case 13:
                dismissProgressDialog();
                VdsAgent.showToast(Toast.makeText(this, StringResources.getString(R.string.gonggaofabushibai), Toast.LENGTH_SHORT));
                break;
        }
    }

}
