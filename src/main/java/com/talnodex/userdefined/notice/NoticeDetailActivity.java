/*
 * Shows one notice fetched by id and lets the user revoke, share or check its read status.
 * onCreate builds the views and a NoticeManager bound to uiHandler, then fetchDetail runs behind a
 * progress dialog. Results come back as messages to handleMessage, which stores the record in
 * notice and calls bindNotice to fill the screen. The more menu and the status click are ignored
 * until a record has been stored, and buildShareJson reads it without a check. Load and revoke
 * outcomes are also posted on EventBus for other screens.
 */
package com.talnodex.userdefined.notice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.customwidget.dialog.CustomDialog;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.message.CardBody;
import com.talnodex.im.model.message.CardContent;
import com.talnodex.im.model.message.CardSignature;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.CardManager;
import com.talnodex.messages.EventBusObject;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.deprecated._customer.widget.ListViewInScrollView;
import com.talnodex.userdefined.notice.model.NoticeAttachment;
import com.talnodex.userdefined.notice.model.NoticeRecord;
import com.talnodex.userdefined.notice.model.ReceiverStatus;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;
import com.talnodex.widget.WatermarkDrawable;
import com.talnodex.widget.recyclerView.SpaceItemDecoration;
import com.hyphenate.chat.EMNormalFileMessageBody;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 公告详情类
 * 已阅未阅状态处理
 */
public class NoticeDetailActivity extends UserTrackActivity implements View.OnClickListener {

    private RecyclerView picList;
    private LinearLayout backgroundLayout;
    /**
     * Last record delivered by the manager; null until a result message carrying one arrives.
     */
    NoticeRecord notice;
    private String detailId;
    NoticeManager presenter;
    /**
     * Recreated on every tap of the more button.
     */
    CustomDialog actionDialog;
    /**
     * Created once by the first showProgressDialog call and reused by later calls.
     */
    Dialog progressDialog;


    /**
     * Computed once at class load from the external storage root; buildAttachments puts attachment
     * local paths under it.
     */
    public final static String talnodexDir = Environment
            .getExternalStorageDirectory().getPath() + File.separator + "talnodex";

    /**
     * Filled by buildAttachments from notice.attachments and handed to the attachment list
     * adapter.
     */
    List<EMNormalFileMessageBody> attachments = new ArrayList<EMNormalFileMessageBody>();

    /**
     * The id travels in the "detailId" extra, which onCreate reads back and passes to fetchDetail.
     */
    public static void start(Activity activity, String detailId) {
        Intent intent = new Intent(activity, NoticeDetailActivity.class);
        intent.putExtra("detailId", detailId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        // The manager posts its results to uiHandler, so they arrive in handleMessage; it must
        // exist before loadData runs.
        presenter = new NoticeManager(this.uiHandler);
        initViews();
        detailId = getIntent().getStringExtra("detailId");
        loadData();
    }

    private void loadData() {
        showProgressDialog();
        // The dialog stays up until handleMessage dismisses it, which every handled result code
        // (14 to 18) does.
        presenter.fetchDetail(detailId);
    }

    final void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = DialogManager.getInstance(this).showProgressDialog(
                    getResources().getString(R.string.log_in_show_progress_tips),
                    getResources().getString(R.string.progress_title));
            // Not cancelable, so key presses while loading reach only the listener set next.
            progressDialog.setCancelable(false);
            progressDialog.setOnKeyListener(new BackKeyDismissListener(this));
        }

        VdsAgent.showDialog(progressDialog);
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        findViewById(R.id.top_left_text).setOnClickListener(this);

        TextView more = (TextView) findViewById(R.id.top_right_text);
        // The text is cleared and the more icon is drawn as a left compound drawable instead.
        more.setText("");
        Drawable drawable = getResources().getDrawable(R.drawable.common_more_drawable);
        // setCompoundDrawables does not size the drawable, so its bounds are set to its minimum
        // size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        more.setCompoundDrawables(drawable, null, null, null);
        more.setOnClickListener(this);

        // 标题
        TextView tv = (TextView) findViewById(R.id.top_activity_name);
        tv.setText(StringResources.getString(R.string.gonggaoxiangqing));
        picList = (RecyclerView) findViewById(R.id.pic_list);
        // A one-row horizontal staggered grid, so images scroll sideways in a single strip with 5
        // dp gaps.
        picList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        picList.setHorizontalScrollBarEnabled(true);
        picList.addItemDecoration(new SpaceItemDecoration(DensityUtil2.dpToPx(this, 5.0F)));
        backgroundLayout = (LinearLayout) findViewById(R.id.notice_background);
    }


    /**
     * Does nothing for null. It may run after each of the load results 14, 15 and 18 that carries
     * a record.
     */
    private void bindNotice(NoticeRecord notice) {

        if(notice!=null){
            // An action type of "3" or "4" closes the screen instead of showing the record: the
            // local copy is deleted, and when the launching intent carried a "code" extra, that
            // card is deleted too and a cardChange/delete event naming it is posted.
            if("3".equals(notice.actionType) || "4".equals(notice.actionType)){
                VdsAgent.showToast(Toast.makeText(this, StringResources.getString(R.string.gaigonggaoyibeichehui), Toast.LENGTH_SHORT));
                NoticeManager.deleteLocal(notice.noticeId);

                String code = getIntent().getStringExtra("code");

                if(!TextUtils.isEmpty(code)){
                    CardManager.delete(code);
                    CardChangeEvent event = new CardChangeEvent();
                    event.type = "cardChange";
                    event.action = "delete";
                    List<String> list = new ArrayList<String>();
                    list.add(code);
                    // Serialized with a String-list type token, so code "abc" becomes the JSON
                    // array ["abc"].
                    event.setData(new Gson().toJsonTree(list,new StringListTypeToken(this).getType()));
                    EventBus.getDefault().post(event);
                }
                // Returning here skips all the binding below.
                finish();
                return;
            }
            if (AppPreferences.isWaterMarkEnabled()) {
                // The watermark is only added when the preference is on; otherwise the layout's
                // own background stays.
                backgroundLayout.setBackgroundDrawable(new WatermarkDrawable());
            }
            TextView title = (TextView) findViewById(R.id.title);
            title.setText(notice.title);
            TextView content = (TextView) findViewById(R.id.content);
            content.setText(notice.content);
            TextView createby = (TextView) findViewById(R.id.createby);
            // The creator is looked up by user code in the member cache; an unknown creator hides
            // the field.
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, notice.createby);
            if (friend != null) {
                createby.setVisibility(View.VISIBLE);
                createby.setText(friend.getName());
            } else {
                createby.setVisibility(View.GONE);
            }

            TextView time = (TextView) findViewById(R.id.time);
            String dateStr = DateFormatHelper.formatMillis(notice.createon, "yyyy年MM月dd日 HH:mm");
            time.setText(dateStr);
            // 设置已阅未阅
            if (notice.isSent) {
                // Read status is shown only for notices flagged as sent; tapping it opens the
                // confirmation screen.
                TextView status = (TextView) findViewById(R.id.status);
                status.setOnClickListener(this);
                int readCount = 0;
                int unreadCount = 0;
                if (notice.receiverInfo != null) {
                    for (ReceiverStatus rs : notice.receiverInfo) {
                        // A receiver counts as read only when msgStatus is exactly "20"; any other
                        // value, null included, counts as unread. For statuses "20", "20", "10",
                        // readCount is 2 and unreadCount is 1.
                        if ("20".equals(rs.msgStatus))
                            readCount++;
                        else unreadCount++;
                    }
                }

                // A null or empty receiver list also gives readCount 0 and the fixed quanbuyidu
                // text. With the counts 2 and 1 from above, the text is 1 plus the renyidu string,
                // " | ", then 2 plus the renweidu string.
                if (readCount == 0) {
                    status.setText(StringResources.getString(R.string.quanbuyidu));
                } else {
                    status.setText(unreadCount + StringResources.getString(R.string.renyidu) + " | " + readCount
                            + StringResources.getString(R.string.renweidu));
                }
            } else {
                findViewById(R.id.status).setVisibility(View.GONE);
            }
            // 隐藏或者显示图片
            if (notice.images.isEmpty()) {
                findViewById(R.id.textView15).setVisibility(View.GONE);
                picList.setVisibility(View.GONE);
            } else {
                findViewById(R.id.textView15).setVisibility(View.VISIBLE);
                picList.setVisibility(View.VISIBLE);
            }
            // The adapter is set even when the strip is hidden.
            picList.setAdapter(new NoticePicAdapter(this, notice.images));

            ListViewInScrollView list = (ListViewInScrollView) findViewById(R.id.attachment_listview);
            // Must run before the emptiness check, because attachments is only filled here.
            buildAttachments();
            if (attachments.isEmpty()) {
                findViewById(R.id.attachment_label).setVisibility(View.GONE);
                list.setVisibility(View.GONE);
            } else {
                findViewById(R.id.attachment_label).setVisibility(View.VISIBLE);
                list.setVisibility(View.VISIBLE);
            }
            list.setAdapter(new DetailAttachmentAdapter(this, attachments));
            list.setOnItemClickListener(new NoticeFileItemClickListener(this));


            // The divider lines are only made visible here and never hidden by this method.
            if (!notice.images.isEmpty()) {
                findViewById(R.id.content_line1).setVisibility(View.VISIBLE);
            }
            if (!attachments.isEmpty()) {
                findViewById(R.id.content_line2).setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Maps each server attachment to a file message body whose local path is talnodexDir plus
     * fileDesc; two attachments with the same fileDesc share one local path.
     */
    private void buildAttachments() {
        for (NoticeAttachment noAttachment : notice.attachments) {
            EMNormalFileMessageBody fileBody = new EMNormalFileMessageBody();
            fileBody.setRemoteUrl(ApiConfig.resolveUrl(noAttachment.filePath));
            fileBody.setLocalUrl(talnodexDir + File.separator + noAttachment.fileDesc);
            fileBody.setFileName(noAttachment.fileDesc);
            attachments.add(fileBody);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            case R.id.top_right_text:
                // Ignored until a load has stored a record.
                if (notice != null) {
                    actionDialog = new CustomDialog(this, R.layout.notice_dialog, true);
                    // Revoke is offered only for sent notices; otherwise its whole row is hidden.
                    if (notice.isSent) {
                        actionDialog.findViewById(R.id.revoke).setOnClickListener(new NoticeConfirmClickListener(this));
                    } else {
                        actionDialog.findViewById(R.id.revoke_layout).setVisibility(View.GONE);
                    }
                    actionDialog.findViewById(R.id.share).setOnClickListener(new ShareNoticeClickListener(this));
                    actionDialog.findViewById(R.id.cancel).setOnClickListener(new PopupDismissClickListener(this));
                    actionDialog.show();
                }
                break;
            case R.id.status:
                if (notice != null) {
                    Intent intent = new Intent();
                    // The whole record is passed as an extra, so NoticeRecord must be Serializable
                    // or Parcelable.
                    intent.putExtra("noticeLogic", notice);
                    intent.setClass(NoticeDetailActivity.this, NoticeConfrimActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Builds an IM card for sharing the current notice and returns it as JSON, so it needs a
     * loaded record. The body image is the first image's filePath, if there is one. The author is
     * the creator's name, or an empty string. The date is createon written out as a string, e.g.
     * 1600000000000 becomes "1600000000000".
     */
    final String buildShareJson() {
        ImCard card = new ImCard();
        card.setUid(UserInfo.getUserInfo().getEmpCode());
        CardContent content = new CardContent();

        // Card and content both carry type 5.
        card.setType(5);
        content.setType(5);
        content.setDetailId(notice.noticeId);
        content.setHead(StringResources.getString(R.string.gonggao));
        CardBody body = new CardBody();
        body.setTitle(notice.title);
        if (!notice.images.isEmpty()) {
            body.setImage(notice.images.get(0).filePath);
        }
        body.setContent(notice.content);
        CardSignature signature = new CardSignature();
        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, notice.createby);
        if (friend != null) {
            signature.setAuthor(friend.getName());
        } else {
            signature.setAuthor("");
        }
        signature.setDate(notice.createon + "");
        body.setSignature(signature);
        content.setBody(body);
        card.setContent(content);


        return new Gson().toJson(card);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Load succeeded: the record is broadcast as type 14 and marked read under "work". A
            // null msg.obj is still posted, but nothing is then marked read.
            case 14:
                dismissProgressDialog();
                EventBusObject obj = new EventBusObject();
                obj.setType(14);
                notice = (NoticeRecord) msg.obj;
                if (notice != null) {
                    bindNotice(notice);
                }
                obj.setObj(notice);
                EventBus.getDefault().post(obj);
                if (notice != null) {
                    CardManager.markDetailReadById(notice.noticeId, "work");
                }
                break;
            // Load failed: any record carried in msg.obj is still bound before the toast, but
            // nothing is posted or marked read.
            case 15:
                dismissProgressDialog();
                notice = (NoticeRecord) msg.obj;
                if (notice != null) {
                    bindNotice(notice);
                }
                VdsAgent.showToast(Toast.makeText(this, StringResources.getString(R.string.duqugonggaoshibai), Toast.LENGTH_SHORT));
                break;
            // Revoke succeeded: the current notice is posted as type 16 and the screen closes.
            case 16:
                dismissProgressDialog();
                VdsAgent.showToast(Toast.makeText(this, StringResources.getString(R.string.chexiaochenggong), Toast.LENGTH_SHORT));
                EventBusObject chexiao = new EventBusObject();
                chexiao.setType(16);
                chexiao.setObj(notice);
                EventBus.getDefault().post(chexiao);
                finish();
                break;
            // Revoke failed: only a toast is shown and the screen stays open.
            case 17:
                dismissProgressDialog();
                VdsAgent.showToast(Toast.makeText(this, StringResources.getString(R.string.chexiaoshibai), Toast.LENGTH_SHORT));
                break;
            // Network failure: as with 15, any record carried in msg.obj is bound before the
            // toast.
            case 18:
                dismissProgressDialog();
                notice = (NoticeRecord) msg.obj;
                if (notice != null) {
                    bindNotice(notice);
                }
                VdsAgent.showToast(Toast.makeText(this, StringResources.getString(R.string.wangluolianjieshibai), Toast.LENGTH_SHORT));
                break;
        }
    }

}
