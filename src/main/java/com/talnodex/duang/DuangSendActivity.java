/*
 * Composes a notification with receivers, a reminder style, a send time, text and an optional
 * picture, and submits it on a background task. The static start methods pack launch extras (type
 * code, receiver or group codes, preset image or text, and a business JSON). onCreate builds the
 * shared DuangSendConfig once, then readIntent, bindViews, bindListeners and updateViews fill
 * fields and views according to the type; onNewIntent repeats the last four. Click listeners,
 * activity results and the text watcher all write into that config. A picture upload must finish
 * before validateAndSend lets DuangSendTask run, and receiver choices move to and from
 * ReviewReceiversActivity through its static fields.
 */
package com.talnodex.duang;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.CustomGalleryActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.camera.ImagePagerActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestTask;
import com.talnodex.data.UserInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.duang.entity.DuangSendConfig;
import com.talnodex.duang.util.DuangSendTask;
import com.talnodex.exreport.widget.CancelCallback;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.im.emoji.EmojiUtils;
import com.talnodex.treesift.ui.OrgnazationMultiSiftActivity;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.GsonUtil;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialogfragment.listener.CancelableConfirmListener;
import com.talnodex.widget.dialogfragment.dialog.CallConfirmDialog;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 发送嘟一下通知的Activity
 */
public class DuangSendActivity extends UserTrackActivity
    implements TextWatcher, CancelableConfirmListener {
    /**
     * onCreateDialog compares the current style with these entries to find the index it
     * preselects, so the array order is the order shown in the dialog.
     */
    String[] sendStyleOptions = {
            DuangSendConfig.SENDSTYLE_TYPE_IN,
            DuangSendConfig.SENDSTYLE_TYPE_PHONE,
            DuangSendConfig.SENDSTYLE_TYPE_SMS
    };

    private TextView topLeftText;
    private TextView topRightText;
    private RelativeLayout receiverLayout;
    private ImageView addReceiverIcon;
    private TextView receiverNumText;
    private TextView receiverNamesText;
    private ImageView rightArrowIcon;

    private RelativeLayout sendStyleLayout;
    private TextView sendStyleText;

    private RelativeLayout sendTimeLayout;
    private TextView sendTimeText;

    private RelativeLayout picSelectLayout;
    private RelativeLayout picSelectedLayout;
    private ImageView picView;
    TextView picUploadText;
    private ImageView picDeleteIcon;
    private EditText contentEdit;

    private RelativeLayout picLayout;

    private RelativeLayout bizLayout;
    private TextView bizTypeText;
    private ImageView bizIcon;
    private TextView bizContentText;

    /**
     * 通知接收人
     */
    private ArrayList<PopMenuItem> receivers;
    /**
     * Candidate list for types 10002 and 10003. It comes from PARAM_GROUP_ITEMS, from groupCodes
     * resolved against enabled organizations, or from ReviewReceiversActivity.takeDefault(), and
     * chooseReceivers hands it back as pendingDefault.
     */
    private ArrayList<PopMenuItem> groupItems;

    /**
     * In-flight attachment upload. cancelUpload stops it, and resetPicture and onDestroy both call
     * cancelUpload.
     */
    private RequestTask uploadTask;
    /**
     * Created only once in initSendInfo and never replaced, so style, time and content survive
     * onNewIntent while receivers are overwritten.
     */
    DuangSendConfig sendInfo;
    private DuangSendTask sendTask;
    private Gson gson;

    //业务携带的特定通知接收人代码
    private ArrayList<String> codes;
    /**
     * Read only when type is 10002, where updateViews turns it into groupItems.
     */
    private ArrayList<String> groupCodes;

    /**
     * Defaults to 0 when absent; updateViews and chooseReceivers branch on 10001, 10002, 10003 and
     * 10006, and readIntent also handles 10004 and 10005.
     */
    private int type;
    /**
     * Starts from PARAM_COUNT and is overwritten only when codes are resolved or the review
     * defaults are loaded.
     */
    private int receiverCount;

    /**
     * readIntent defaults this to true when the extra is missing.
     */
    private boolean imageMode;
    private String imgUrl;
    private String content;

    /**
     * Set when an upload starts and cleared by resetPicture. Together with uploadDone it decides
     * whether validateAndSend must wait.
     */
    private boolean picUploaded;
    /**
     * Set to false each time showPickedImage starts an upload. While picUploaded is true and this
     * is false, sending is refused.
     */
    volatile boolean uploadDone;

    //是否从外部入口启动
    boolean fromOthers;

    /**
     * Puts no PARAM_TYPE, so type is 0 and updateViews takes its final branch, which only resolves
     * the codes into receivers.
     */
    public static void startWithCodes(Activity context, ArrayList<String> codes) {
        Intent i = new Intent(context, DuangSendActivity.class);
        i.putExtra("PARAM_CODES", codes);
        i.putExtra("PARAM_ISFROMOTHERS", true);
        context.startActivity(i);
    }

    /**
     * A key missing from bizMap is stored with a null value. If the wrapper throws, neither biz
     * extra is added and the screen still opens, so initSendInfo parses a null string and gets a
     * null biz JSON.
     */
    public static void startWithBizMap(Activity context, ArrayList<String> codes, Map<String, String> bizMap) {
        Intent i = new Intent(context, DuangSendActivity.class);
        i.putExtra("PARAM_CODES", codes);
        i.putExtra("PARAM_ISFROMOTHERS", true);
        i.putExtra("PARAM_TYPE", 10006);
        //审批业务参数封装
        JsonObjectWrapper ja = new JsonObjectWrapper();
        try {
            ja.put("code", (Object) bizMap.get("code"));
            ja.put("template_id", (Object) bizMap.get("template_id"));
            ja.put("template_type", (Object) bizMap.get("template_type"));
            ja.put("content", (Object) bizMap.get("content"));
            ja.put("icon", (Object) bizMap.get("icon"));
            i.putExtra("PARAM_BIZ_TYPE", 2);
            i.putExtra("PARAM_BIZ_JSON", ja.toString());
        } catch (JsonException e) {
            e.printStackTrace();
        }
        context.startActivity(i);
    }

    /**
     * Only sets the type and a display count; no receivers are attached, so the count is shown
     * until a selection replaces it.
     */
    public static void startWithTypeAndCount(Activity context, int type, int count) {
        Intent i = new Intent(context, DuangSendActivity.class);
        i.putExtra("PARAM_TYPE", type);
        i.putExtra("PARAM_COUNT", count);
        context.startActivity(i);
    }

    public static void startWithImageForResult(Activity context, String customerCode, ArrayList<String> receivers, String path, int requestCode) {
        startSingle(context, customerCode, receivers, path, null, true, requestCode);
    }

    public static void startWithContentForResult(Activity context, String customerCode, ArrayList<String> receivers, String content, int requestCode) {
        startSingle(context, customerCode, receivers, null, content, false, requestCode);
    }

    /**
     * Shared by the single-target starters. Type 10001 locks the receivers, and the business JSON
     * marks is_group "0" with the current user's uid as code1. Empty path or text extras are
     * skipped, so readIntent sees null for them.
     */
    private static void startSingle(Activity context, String customerCode, ArrayList<String> receivers, String path, String content, boolean imageMode, int requestCode) {
        Intent i = new Intent(context, DuangSendActivity.class);
        i.putExtra("PARAM_ISFROMOTHERS", true);
        i.putExtra("PARAM_TYPE", 10001);
        i.putExtra("PARAM_CODES", receivers);
        if (!TextUtils.isEmpty(path)) {
            i.putExtra("PARAM_IMGURL", path);
        }
        if (!TextUtils.isEmpty(content)) {
            i.putExtra("PARAM_CONTENT", content);
        }
        i.putExtra("PARAM_IMAGEORCONTENT", imageMode);
        JsonObjectWrapper ja = new JsonObjectWrapper();
        try {
            ja.put("code", (Object) customerCode);
            ja.put("code1", (Object) UserInfo.getUserInfo().getUid());
            ja.put("is_group", (Object) "0");
            i.putExtra("PARAM_BIZ_TYPE", 5);
            i.putExtra("PARAM_BIZ_JSON", ja.toString());
        } catch (JsonException e) {
            e.printStackTrace();
        }
        context.startActivityForResult(i, requestCode);
    }

    public static void startGroupWithImageForResult(Activity context, String customerCode, String customerName, ArrayList<String> groups, String path, int requestCode, ArrayList<String> receivers) {
        startGroup(context, customerCode, customerName, groups, path, null, true, requestCode, receivers);
    }

    public static void startGroupWithContentForResult(Activity context, String customerCode, String customerName, ArrayList<String> groups, String content, int requestCode, ArrayList<String> receivers) {
        startGroup(context, customerCode, customerName, groups, null, content, false, requestCode, receivers);
    }

    /**
     * Group counterpart of startSingle. Type 10002 builds the candidate list from groups, the
     * optional receivers preselect people, and the JSON carries the customer name and is_group
     * "1".
     */
    private static void startGroup(Activity context, String customerCode, String customerName, ArrayList<String> groups, String path, String content, boolean imageMode, int requestCode, ArrayList<String> receivers) {
        Intent i = new Intent(context, DuangSendActivity.class);
        i.putExtra("PARAM_ISFROMOTHERS", true);
        i.putExtra("PARAM_TYPE", 10002);
        i.putExtra("PARAM_GROUP_CODES", groups);
        if(receivers != null) {
            i.putExtra("PARAM_CODES", receivers);
        }
        if(!TextUtils.isEmpty(path)) {
            i.putExtra("PARAM_IMGURL", path);
        }
        if(!TextUtils.isEmpty(content)) {
            i.putExtra("PARAM_CONTENT", content);
        }
        i.putExtra("PARAM_IMAGEORCONTENT", imageMode);
        JsonObjectWrapper ja = new JsonObjectWrapper();
        try {
            ja.put("code", (Object) customerCode);
            ja.put("content", (Object) customerName);
            ja.put("code1", (Object) UserInfo.getUserInfo().getUid());
            ja.put("is_group", (Object) "1");
            i.putExtra("PARAM_BIZ_TYPE", 5);
            i.putExtra("PARAM_BIZ_JSON", ja.toString());
        } catch (JsonException e) {
            e.printStackTrace();
        }
        context.startActivityForResult(i, requestCode);
    }

    /**
     * The receivers come from ReviewReceiversActivity.takeDefault() in updateViews, not from
     * extras.
     */
    static void startReviewMode(Activity context) {
        Intent i = new Intent(context, DuangSendActivity.class);
        i.putExtra("PARAM_ISFROMOTHERS", true);
        i.putExtra("PARAM_TYPE", 10003);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duang_send);

        // Must exist before initSendInfo, which parses the business JSON with it.
        gson = new Gson();
        // Reads getIntent() directly, so the business fields always come from the launching
        // intent, even after onNewIntent.
        initSendInfo();

        readIntent(getIntent());
        bindViews();
        bindListeners();
        // Runs after bindListeners because setOnClickListener makes a view clickable again; the
        // setClickable(false) calls in updateViews only stick when they come later.
        updateViews();
    }


    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // sendInfo is kept, so a new intent replaces type, codes and receivers but leaves style,
        // time, content and business data as they were.
        readIntent(intent);

        bindViews();
        bindListeners();
        updateViews();
    }

    private void readIntent(Intent i) {
        fromOthers = i.getBooleanExtra("PARAM_ISFROMOTHERS", false);
        type = i.getIntExtra("PARAM_TYPE", 0);

        imgUrl = i.getStringExtra("PARAM_IMGURL");
        content = i.getStringExtra("PARAM_CONTENT");
        imageMode = i.getBooleanExtra("PARAM_IMAGEORCONTENT", true);

        // Unchecked casts; a missing extra yields null and the later null checks skip that list.
        codes = (ArrayList<String>) i.getSerializableExtra("PARAM_CODES");
        groupCodes = (ArrayList<String>) i.getSerializableExtra("PARAM_GROUP_CODES");
        receivers = (ArrayList<PopMenuItem>) i.getSerializableExtra("PARAM_ITEMS");
        groupItems = (ArrayList<PopMenuItem>) i.getSerializableExtra("PARAM_GROUP_ITEMS");

        receiverCount = i.getIntExtra("PARAM_COUNT", 0);

        // For these two types the selection screens return their result through static takers,
        // which replaces any PARAM_ITEMS value.
        if (10004 == type) {
            receivers = OrgnazationMultiSiftActivity.takeSelectedItems();
        } else if (10005 == type) {
            receivers = ReviewReceiversActivity.takeSelected();
        }
    }

    private void initSendInfo() {
        if (sendInfo == null) {
            sendInfo = new DuangSendConfig();
            sendInfo.setSendStyle(DuangSendConfig.SENDSTYLE_TYPE_IN);
            sendInfo.setSendTimeType(DuangSendConfig.SENDTIME_TYPE_NOW);
            // 0 when the extra is missing; gson returns null for a missing JSON string.
            sendInfo.setBizType(getIntent().getIntExtra("PARAM_BIZ_TYPE", 0));
            sendInfo.setBizJson(gson.fromJson(
                    getIntent().getStringExtra("PARAM_BIZ_JSON"),
                    JsonElement.class));
        }
    }

    /**
     * Called after onCreate and after the time picker returns, so the labels always match
     * sendInfo.
     */
    final void refreshSendInfoViews() {
        sendStyleText.setText(sendInfo.getSendStyle());
        if ( DuangSendConfig.SENDTIME_TYPE_NOW.equals(sendInfo.getSendTimeType()) ) {
            sendTimeText.setText(DuangSendConfig.SENDTIME_TYPE_NOW);
        } else {
            // The pattern gives year-month-day, an AM/PM marker, then 12-hour hour and minutes.
            sendTimeText.setText(DateUtils2.formatTimestamp(sendInfo.getSendTimeTime(), "yyyy-MM-dd a hh:mm"));
        }
    }

    private void updateViews() {
        if(type == 10001 || type == 10002) {
            // The send time stays "now" for these preset types.
            sendTimeLayout.setClickable(false);
            if(imageMode) {
                showPickedImage();
            }
            else {
                // The text watcher is attached only in onResume, so setText here does not reach
                // afterTextChanged; the content is stored in sendInfo directly, and the editor is
                // disabled to keep it fixed.
                if(!TextUtils.isEmpty(content)) {
                    Spannable span = EmojiUtils.getSmiledText(getApplicationContext(), content);
                    contentEdit.setText(span);
                    contentEdit.setEnabled(false);
                    sendInfo.setContent(content);
                }
            }
            // Type 10001 has a fixed receiver set, so the arrow is hidden and the row is made
            // unclickable.
            if(type == 10001) {
                rightArrowIcon.setVisibility(View.INVISIBLE);
                receiverLayout.setClickable(false);
            }
            else {
                if(groupCodes != null) {
                    AllOrganizationRepository rep = new AllOrganizationRepository();
                    groupItems = PopMenuUtils.toMenuItemsByIds(groupCodes, rep.findEnabledOrganizations());
                }
            }

            updateReceiversView();
        }
        else if (type == 10003) {
            // Example: with three default items of which two are checked, receivers holds those
            // two, the names read "A、B" and the count shows 2.
            groupItems = ReviewReceiversActivity.takeDefault();
            sendTimeLayout.setClickable(false);

            if (groupItems != null) {
                receivers = new ArrayList<>();
                for (PopMenuItem it : groupItems) {
                    if (it.isHasChecked()) {
                        receivers.add(it);
                    }
                }

                sendInfo.setTrueReceviers(receivers);
                sendInfo.setReceviers(receivers);

                StringBuilder sb = new StringBuilder();
                int count = receivers.size();
                for (int i = 0; i < count; i++) {
                    sb.append(receivers.get(i).getName());
                    if (i != count - 1) {
                        sb.append("、");
                    }
                }
                receiverNamesText.setText(sb.toString());
                receiverCount = receivers.size();
            }

            // If takeDefault returned null, receiverCount keeps its PARAM_COUNT value, which
            // startReviewMode never sets, so it is 0.
            if (receiverCount > 0) {
                addReceiverIcon.setVisibility(View.GONE);
                receiverNamesText.setVisibility(View.VISIBLE);
            } else {
                addReceiverIcon.setVisibility(View.VISIBLE);
                receiverNamesText.setVisibility(View.GONE);
            }
            receiverNumText.setText(StringResources.getString(R.string.gong) + receiverCount + StringResources.getString(R.string.ren));
        } else if (type == 10006) {
            //审批
            picLayout.setVisibility(View.GONE);
            bizLayout.setVisibility(View.VISIBLE);
            bizTypeText.setText(StringResources.getString(R.string.shenpi));
            bizIcon.setImageResource(R.drawable.duang_gonggao_shenpi);
            bizContentText.setText(sendInfo.getBizContent());

            updateReceiversView();
        } else {
            updateReceiversView();
        }

        refreshSendInfoViews();
    }

    /**
     * Codes take priority. When present, they are resolved against enabled organizations and
     * replace any receivers from the intent, and only then is receiverCount recomputed; otherwise
     * the PARAM_COUNT value is what gets shown.
     */
    private void updateReceiversView() {
        if (codes != null) {
            AllOrganizationRepository rep = new AllOrganizationRepository();
            receivers = PopMenuUtils.toMenuItemsByIds(codes, rep.findEnabledOrganizations());
            receiverCount = receivers.size();
        }
        if (receivers != null) {
            // Both receiver lists are set to the same list object.
            sendInfo.setTrueReceviers(receivers);
            sendInfo.setReceviers(receivers);

            StringBuilder sb = new StringBuilder();

            int count = receivers.size();
            // Names are joined with "、" between entries and none after the last one.
            for (int i = 0; i < count; i++) {
                sb.append(receivers.get(i).getName());
                if (i != count - 1) {
                    sb.append("、");
                }
            }
            receiverNamesText.setText(sb.toString());
        }

        if (receiverCount > 0) {
            addReceiverIcon.setVisibility(View.GONE);
            receiverNamesText.setVisibility(View.VISIBLE);
        } else {
            addReceiverIcon.setVisibility(View.VISIBLE);
            receiverNamesText.setVisibility(View.GONE);
        }
        receiverNumText.setText(StringResources.getString(R.string.gong) + receiverCount + StringResources.getString(R.string.ren));
    }

    /**
     * Only looks up views. It must run before bindListeners and updateViews, which dereference
     * these fields.
     */
    private void bindViews() {
        topLeftText = (TextView) findViewById(R.id.top_left_imgBtn);
        topRightText = (TextView) findViewById(R.id.top_right);

        // 接收人
        receiverLayout = (RelativeLayout) findViewById(R.id.rl_recevie_people);
        addReceiverIcon = (ImageView) findViewById(R.id.iv_add_recevers);
        receiverNumText = (TextView) findViewById(R.id.tv_reciever_num);
        receiverNamesText = (TextView) findViewById(R.id.tv_reciver_names);
        rightArrowIcon = (ImageView) findViewById(R.id.iv_right_arrow_01);

        // 提醒方式
        sendStyleLayout = (RelativeLayout) findViewById(R.id.rl_send_style);
        sendStyleText = (TextView) findViewById(R.id.tv_send_style);

        // 发送时间
        sendTimeLayout = (RelativeLayout) findViewById(R.id.rl_send_time);
        sendTimeText = (TextView) findViewById(R.id.tv_send_time);

        picSelectLayout = (RelativeLayout) findViewById(R.id.rl_pic_select);
        picSelectedLayout = (RelativeLayout) findViewById(R.id.rl_pic_selected);
        picView = (ImageView) findViewById(R.id.iv_pic);
        picUploadText = (TextView) findViewById(R.id.tv_pic_upload);
        picDeleteIcon = (ImageView) findViewById(R.id.iv_pic_delete);
        contentEdit = (EditText) findViewById(R.id.et_duang_content);

        picLayout= (RelativeLayout) findViewById(R.id.rl_pic);

        bizLayout = (RelativeLayout) findViewById(R.id.rl_biz);
        bizTypeText = (TextView) findViewById(R.id.tv_biz_type);
        bizIcon = (ImageView) findViewById(R.id.iv_biz_icon);
        bizContentText = (TextView) findViewById(R.id.tv_biz_content);
    }

    /**
     * Each listener receives this activity; onNewIntent calls this again, which replaces the
     * previous listener on each view.
     */
    private void bindListeners() {
        topLeftText.setOnClickListener(new DuangSendExitClickListener(this));

        topRightText.setOnClickListener(new DuangSendSubmitClickListener(this));

        receiverLayout.setOnClickListener(new DuangSendReceiversClickListener(this));

        sendStyleLayout.setOnClickListener(new DuangSendStyleClickListener(this));

        sendTimeLayout.setOnClickListener(new DuangSendTimePickerClickListener(this));

        picSelectLayout.setOnClickListener(new DuangSendGalleryClickListener(this));

        picView.setOnClickListener(new DuangSendPicturePreviewClickListener(this));
        picDeleteIcon.setOnClickListener(new DuangSendResetClickListener(this));
        picUploadText.setOnClickListener(new DuangSendRetryClickListener(this));
    }

    /**
     * Passes the local picked path as a one-element URL array; nothing opens when no picture was
     * picked.
     */
    final void openImagePreview() {
        if(!TextUtils.isEmpty(imgUrl)) {
            Intent intent = new Intent(this, ImagePagerActivity.class);
            String[] urls = new String[] { imgUrl };
            intent.putExtra("image_urls", urls);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Added here and removed in onPause, so only edits made while resumed reach
        // sendInfo.setContent.
        contentEdit.addTextChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        contentEdit.removeTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        //在此需要取消上传附件任务
        cancelUpload();
        // The upload is cancelled before super.onDestroy so it does not outlive the screen.
        super.onDestroy();
    }

    /**
     * Cancels only an unfinished task, then drops the reference either way; uploadDone is left
     * unchanged.
     */
    private void cancelUpload() {
        if (uploadTask != null) {
            if (!uploadTask.isFinished()) {
                uploadTask.cancel(true);
            }
        }

        uploadTask = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 101 and 102 match the request codes used by openSendTimePicker and openGallery.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                sendInfo.setSendTimeType(intent.getStringExtra("KEY_TYPE"));
                // A missing time extra becomes 0; validateAndSend later moves any past scheduled
                // time forward.
                sendInfo.setSendTimeTime(intent.getLongExtra("KEY_TIME", 0));

                refreshSendInfoViews();
            } else if(requestCode == 102) {
                String[] imageUrls = intent.getStringArrayExtra("all_path");
                // The gallery is opened in single mode, so only the first path is used.
                imgUrl = imageUrls[0];
                showPickedImage();
            }
        }
    }

    /**
     * Clearing picUrl first drops any earlier uploaded URL until the new upload reports back. An
     * empty path goes to resetPicture instead.
     */
    private void showPickedImage() {
        if(!TextUtils.isEmpty(imgUrl)) {
            sendInfo.setPicUrl("");
            SOSApplication.getGlobalImageLoader().displayImage(ImageDownloader.Scheme.FILE.wrap(imgUrl), picView);
            picSelectLayout.setVisibility(View.GONE);
            picSelectedLayout.setVisibility(View.VISIBLE);
            // For preset-image launches the picture cannot be removed.
            if ((type == 10001 || type == 10002) && imageMode) {
                picDeleteIcon.setVisibility(View.GONE);
            }

            picUploaded = true;
            uploadDone = false;

            uploadImage();
        } else {
            resetPicture();
        }
    }

    /**
     * Called on each new pick and again by the retry listener; it does nothing when no path is
     * set.
     */
    final void uploadImage() {
        if(!TextUtils.isEmpty(imgUrl)) {
            if (DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext())) {
                List<String> paths = new ArrayList<String>();//创建上传的文件list
                paths.add(imgUrl);
                RequestBuilder builder = new RequestBuilder();
                // The upload result is passed to DuangUploadHandler, which receives this activity.
                builder.addFiles(paths, true);
                //上传附件
                uploadTask = SOSApplication.getAppDataHelper().post(ApiConfig.uploadAttachmentUrl(), builder.buildUserStr(), new DuangUploadHandler(this, GsonUtil.getGson()));
            } else {
                Toast toast = Toast.makeText(this,StringResources.getString(R.string.qingjianchawangluo), Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                }else {
                    VdsAgent.showToast(toast);
                }
                // picUploaded stays true and uploadDone false here, so sending is blocked until a
                // retry succeeds or the picture is removed.
                picUploadText.setText(R.string.upload_failed);
            }
        }
    }

    //==============================================================================================
    //发送业务相关

    final void cancelSendTask() {
        // Drops the reference even when the task had already finished or was cancelled.
        if (sendTask != null && !sendTask.isCancelled()) {
            sendTask.cancel(true);
        }

        sendTask = null;
    }

    /**
     * The scheduled time is adjusted before the checks. Then receivers, content and upload state
     * are checked in that order, and the first failure shows a toast and returns without sending.
     */
    final void validateAndSend() {
        if ( DuangSendConfig.SENDTIME_TYPE_SETTIME.equals(sendInfo.getSendTimeType()) ) {
            adjustSendTime();
        }

        if (sendInfo.getReceviers() == null || sendInfo.getReceviers().size() == 0) {
            Toast toast =Toast.makeText(this, StringResources.getString(R.string.qingxuanzejieshouren), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            }else {
                VdsAgent.showToast(toast);
            }
            return;
        }

        // Text that is only whitespace counts as empty.
        if(TextUtils.isEmpty(sendInfo.getContent())|| TextUtils.isEmpty(sendInfo.getContent().trim())) {
            Toast toast=Toast.makeText(this, StringResources.getString(R.string.haimeiyoushuruneirongni), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            }else {
                VdsAgent.showToast(toast);
            }
            return;
        }

        // Waits only when a picture is attached and its upload has not finished; with no picture
        // this check passes.
        if (picUploaded && !uploadDone) {
            Toast toast=Toast.makeText(this, StringResources.getString(R.string.fujianzhengzaishangchuan_qingshaodeng), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            }else {
                VdsAgent.showToast(toast);
            }
            return;
        }

        executeSend();
    }

    /**
     * Any earlier send task is cancelled first, so only one send runs at a time.
     */
    final void executeSend() {
        cancelSendTask();

        sendTask = new DuangSendTask(new DuangSendDialogCallback(this));
        // The task receives the live sendInfo object, not a copy made here.
        sendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sendInfo);
    }

    /**
     * Example: a time set five minutes in the past becomes now plus 60,000 ms; a future time is
     * kept. Only the time is compared, so the locale does not change the result.
     */
    private void adjustSendTime() {
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        if (sendInfo.getSendTimeTime() < cal.getTimeInMillis()) {
            cal.add(Calendar.MINUTE, 1);

            sendInfo.setSendTimeTime(cal.getTimeInMillis());
        }
    }
    //直接用系统自带增加系统按键返回的回调函数
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // confirmExit only shows the dialog or finishes, and the back key is consumed here so
        // the default back handling does not run afterward.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Returns true when the discard dialog is shown, which happens if any receiver is chosen or
     * the text is non-empty; otherwise the screen closes at once. A picture alone does not trigger
     * the dialog.
     */
    final boolean confirmExit() {
        boolean hasData = false;
        if (((sendInfo.getReceviers() != null && sendInfo.getReceviers().size() > 0)) || !TextUtils.isEmpty(sendInfo.getContent())) {
            hasData = true;
            CallConfirmDialog.show(getSupportFragmentManager(),StringResources.getString(R.string.shifouyaofangqicibidaxiaoxi), StringResources.getString(R.string.fangqi), StringResources.getString(R.string.quxiao), this);
        } else {
            finish();
        }

        return hasData;
    }

    /**
     * Cancels the upload and clears picUploaded, so validateAndSend no longer waits; imgUrl itself
     * is kept.
     */
    final void resetPicture() {
        cancelUpload();
        picSelectedLayout.setVisibility(View.GONE);
        picSelectLayout.setVisibility(View.VISIBLE);
        picUploaded = false;
        sendInfo.setPicUrl("");
    }

    /**
     * Single mode with camera; onActivityResult handles the result under request code 102.
     */
    final void openGallery() {
        Intent intent = new Intent(DuangSendActivity.this, CustomGalleryActivity.class);
        intent.putExtra("SHOW_CAMERA", true);
        intent.putExtra("IS_SINGLE_MODE", true);
        startActivityForResult(intent, 102);
    }

    /**
     * Passes the current time type and timestamp so the picker opens on them; the result comes
     * back under 101.
     */
    final void openSendTimePicker() {
        Intent it = new Intent(DuangSendActivity.this, DuangSendTimeActivity.class);
        it.putExtra("KEY_TYPE", sendInfo.getSendTimeType());
        it.putExtra("KEY_TIME", sendInfo.getSendTimeTime());
        startActivityForResult(it, 101);
    }

    /**
     * showDialog caches the dialog after it is first built, so onCreateDialog, and its preselected
     * index, runs only on the first call.
     */
    final void showStyleDialog() {
        showDialog(1);
    }

    /**
     * 中转选择相关的Activity
     */
    final void chooseReceivers() {
        // For group types the candidate list is passed as pendingDefault. Items already chosen are
        // marked checked first, which changes groupItems' own items and depends on PopMenuItem
        // equality for contains.
        if (type == 10002 || type == 10003 ) {
            ReviewReceiversActivity.pendingDefault = groupItems;
            if (sendInfo.getReceviers() != null && sendInfo.getReceviers().size() > 0 && ReviewReceiversActivity.pendingDefault != null && ReviewReceiversActivity.pendingDefault.size() > 0) {
                for (PopMenuItem it : ReviewReceiversActivity.pendingDefault) {
                    if (sendInfo.getReceviers().contains(it)) {
                        it.setHasChecked(true);
                    }
                }
            }
            ReviewReceiversActivity.startWithDefault(this, true);
        } else {
            // Existing receivers open the review screen for editing; with none, the selection
            // screen starts fresh.
            if(sendInfo.getReceviers() != null && sendInfo.getReceviers().size() != 0) {
                ReviewReceiversActivity.pendingSelected = sendInfo.getReceviers();
                ReviewReceiversActivity.startWithSelected(this, true);
            } else {
                SelectReceiverActivity.start(this, true);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * The toast shows once the text length reaches the limit, for example the 100th character when
     * the limit is 100. The text is still stored, so no truncation happens here.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int max = getResources().getInteger(R.integer.duang_content_max_length);
        if(text.length() >= max) {
            Toast toast = Toast.makeText(this, StringResources.getString(R.string.zuiduobunengchaoguo)+max+ StringResources.getString(R.string.gezi_), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            }else {
                VdsAgent.showToast(toast);
            }
        }

        sendInfo.setContent(text);
    }

    // 发送提醒方式
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dig = null;

        switch (id) {
            case 1:
            {
                int defaultOption = 0;
                // With no match the first option stays preselected; if several matched, the last
                // one would win.
                for (int i = 0; i < sendStyleOptions.length; i++) {
                    if (sendStyleOptions[i].equals(sendInfo.getSendStyle())) {
                        defaultOption = i;
                    }
                }

                // The choice listener gets the dialog id along with this activity.
                dig = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
                        .setTitle(StringResources.getString(R.string.tixingfangshi))
                        .setSingleChoiceItems(
                                sendStyleOptions,
                                defaultOption,
                                new DuangSendChoiceListener(this, id))
                        .create();
            }
            break;

            default:
                dig = super.onCreateDialog(id);
                break;
        }

        return dig;
    }

    /**
     * Shared cancel callback for the progress dialog opened by showLoading.
     */
    private final CancelCallback exreportListener = new SendCancelListener(
            this);

    /**
     * 弹出提示框
     *
     */
    public void showLoading(String title) {
        // When this screen is hosted inside a parent activity, the dialog is attached to the
        // parent; dismissLoading resolves the same activity so it finds the same DialogManager.
        Activity activity = null;
        if (this.getParent() != null) {
            activity = this.getParent();
        } else {
            activity = this;
        }

        DialogManager.getInstance(activity).showCancelableProgressDialog(StringResources.getString(R.string.qingshaohou___), title,
                exreportListener);
        DialogManager.getInstance(activity).setCancelable(true);
    }

    /**
     *
     * 隐藏提示框
     *
     */
    public void dismissLoading() {

        // Must pick the same activity as showLoading, or the dialog it shows would not be
        // dismissed.
        Activity activity = null;
        if (this.getParent() != null) {
            activity = this.getParent();
        } else {
            activity = this;
        }

        DialogManager.getInstance(activity).dismissProgressDialog();
    }

    /**
     * Choosing discard (the dialog's confirm button) in the exit confirmation closes the screen,
     * while cancel does nothing and keeps editing.
     */
    @Override
    public void onConfirm() {
        finish();
    }

    @Override
    public void onCancel() {

    }
}
