/*
 * Lets the user choose one recipient conversation and sends pending content to it. initData reads
 * a start mode and its mode-specific extras from the launching intent, and loadData lists recent
 * conversations. Tapping a conversation, picking a contact (request 1) or picking a search result
 * (request 1001) sets chatId and isGroup and opens ShareDialogFragment. On confirm, shareListener
 * dispatches on startMode to forward a message, share a file, send a card, fetch and send a link,
 * or unpack third-party intent data. The optional remark is kept in content and sent by
 * shareCallback after the share succeeds, and shareCallback also posts a chat refresh event.
 */
package com.talnodex.im.share;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.adapter.ConversationAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.task.ResultCallback;
import com.talnodex.im.model.dao.LinkFetch;
import com.talnodex.im.model.manager.conversation.ConversationManager;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.im.view.impl.IMSearchActivity;
import com.talnodex.lib.common.utils.CollectionUtil;
import com.talnodex.lib.common.view.BaseDialogFragment;
import com.talnodex.messages.ImRefreshEvent;
import com.talnodex.mgm.R;
import com.talnodex.treesift.datapicker.DataPicker;
import com.talnodex.treesift.datapicker.DataPickerBuilder;
import com.talnodex.user.dialog.DialogListeners;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.ToastUtil;
import com.hyphenate.chat.EMConversation;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;

    /**
     * 转发消息id
     */
    private String messageId;
    /**
     * One of start_mode_forward, start_mode_share, start_mode_card, start_mode_third_share or
     * start_mode_url_share, and it selects both which extras initData reads and which send path
     * shareListener takes.
     */
    private String startMode;
    private List<EMConversation> conversations;
    private ConversationManager conversationManager;
    /**
     * chatId and isGroup describe the current recipient; every selection path overwrites them, and
     * the dialog and send callbacks read them later.
     */
    private String chatId;
    private boolean isGroup;
    private boolean largeImageMode;
    /**
     * Remark text taken from the dialog's OK view tag, sent as a follow-up message once the share
     * completes.
     */
    private CharSequence content;

    private String imCard;
    private ArrayList<String> scheduleCodes;
    private Bundle extras;
    private String filePath;
    private String shareUrl;
    private boolean hideOtherCompanyGroup = false;
    /**
     * When true, the dialog is created without the remark input, because supportRemark is passed
     * as !thirdShare.
     */
    private boolean thirdShare = false;
    /**
     * Request code for the search screen, matched by case 1001 in onActivityResult, where the
     * method parameter of the same name shadows this field.
     */
    private final int requestCode = 1001;

    @Override
    public void initData() {
        Intent startIntent = getIntent();
        startMode = startIntent.getStringExtra("start_mode");
        hideOtherCompanyGroup = startIntent.getBooleanExtra("shareactivity_hide_othercompany_group", false);
        // startMode is dereferenced directly here and in shareListener, so the start_mode extra
        // must be present.
        if (startMode.equals("start_mode_forward")) {
            messageId = startIntent.getStringExtra("message_id");
            largeImageMode = startIntent.getBooleanExtra("extra_key_large_image_mode", false);
        } else if (startMode.equals("start_mode_share")) {
            filePath = startIntent.getStringExtra("file_path");
        } else if (startMode.equals("start_mode_card")) {
            imCard = startIntent.getStringExtra("im_card");
            scheduleCodes = startIntent.getStringArrayListExtra("schedule_codes");
        } else if ("start_mode_third_share".equals(startMode)) {
            // Keeps the whole extras bundle; handleThirdShare later reads the action, MIME type,
            // stream and text from it.
            extras = startIntent.getExtras();
            thirdShare = true;
        } else if ("start_mode_url_share".equals(startMode)) {
            shareUrl = startIntent.getStringExtra("share_url");
        }


        conversationManager = new ConversationManager(getApplicationContext());
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.top_activity_name)).setText(R.string.share);
        ((ImageView) findViewById(R.id.top_activity_icon)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.top_right_btn1)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.top_right_btn)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.top_left_text)).setOnClickListener(this);
        findViewById(R.id.create_chat).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.recent_chat_list);
    }

    @Override
    public void loadData() {
        // Kept in a field so that the item click position indexes the same list the adapter shows.
        conversations = conversationManager.getConversations();
        ConversationAdapter conversationAdapter = new ConversationAdapter(this);
        conversationAdapter.setData(conversations);
        listView.setAdapter(conversationAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item click only records the recipient; sending waits until the dialog is
                // confirmed.
                EMConversation conversation = conversations.get(position);
                isGroup = conversation.isGroup();
                chatId = conversation.conversationId();
                showShareDialog();
            }
        });
    }

    @OnClick(R.id.im_search)
    public void searchForShareReciever(View view) {
        // The result returns through onActivityResult with code 1001 and is handled by
        // handleSelectResult.
        IMSearchActivity.startSearchForResult(this, requestCode);
    }

    private void showShareDialog() {
        // A dialog already registered under this tag is reused, and no new one is built for the
        // current chatId in that case.
        ShareDialogFragment dialogFragment = (ShareDialogFragment) getSupportFragmentManager().findFragmentByTag("flag_share_dialog");
        if (dialogFragment == null) {
            // Remarks are offered for every mode except third-party sharing.
            dialogFragment = ShareDialogFragment.newInstance(buildReceivers(), !thirdShare);
        }
        // The listener lives in a field rather than in the fragment arguments, so it is
        // re-attached each time, including on a reused dialog.
        dialogFragment.setOkListener(shareListener);
        // isAdded prevents showing the same fragment twice when a second selection arrives while
        // it is already on screen.
        if (dialogFragment != null && !dialogFragment.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            dialogFragment.show(fragmentManager, "flag_share_dialog");
        }
    }

    /**
     * Always a one-element list built from the current chatId and isGroup.
     */
    private List<ShareSelectUserView.ReceiverConversationInfo> buildReceivers() {
        List<ShareSelectUserView.ReceiverConversationInfo> receiverConversationInfos = new ArrayList<>();
        ShareSelectUserView.ReceiverConversationInfo receiver = new ShareSelectUserView.ReceiverConversationInfo();
        receiver.setChatId(chatId);
        receiver.setGroup(isGroup);
        receiverConversationInfos.add(receiver);

        return receiverConversationInfos;
    }

    /**
     * Runs when the dialog's OK is pressed, before the dialog dismisses itself.
     */
    private BaseDialogFragment.ClickListener shareListener = new BaseDialogFragment.ClickListener() {
        @Override
        public void onClick(View view) {
            // The dialog tags the OK view only when the remark is non-empty.
            content = (CharSequence) view.getTag(R.id.data);
            // For a third-party share that returns false, the else branch matches no mode and only
            // shows the sent toast and finishes. For example, a single shared image is sent inside
            // handleThirdShare, which returns false, so the user sees the sent toast and the
            // activity closes.
            if ("start_mode_third_share".equals(startMode) && handleThirdShare()) {
                return;
            } else {
                if (startMode.equals("start_mode_forward")) {
                    // These sends report back through shareCallback, which sends the remark and
                    // posts the refresh event.
                    AvatarUrlUtil.forwardMessage(ShareActivity.this, messageId, chatId, isGroup, largeImageMode, shareCallback);
                } else if (startMode.equals("start_mode_share")) {
                    AvatarUrlUtil.shareFile(ShareActivity.this, filePath, chatId, isGroup, shareCallback);
                } else if (startMode.equals("start_mode_card")) {
                    AvatarUrlUtil.shareCard(ShareActivity.this, imCard, chatId, isGroup, scheduleCodes, shareCallback);
                } else if ("start_mode_url_share".equals(startMode)) {
                    shareLink(shareUrl);
                    // Returns early because shareLink shows its own toast and finishes only after
                    // the link fetch completes.
                    return;
                }

                // The sent toast and finish happen right away, without waiting for shareCallback.
                Toast.makeText(ShareActivity.this, ResourceUtils.getString(R.string.yifasong), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    /**
     * Invoked after a successful share; it reads chatId, isGroup and content as they stand at
     * callback time.
     */
    private AvatarUrlUtil.ShareCallback shareCallback = new AvatarUrlUtil.ShareCallback() {
        @Override
        public void onShared() {
            // The remark is sent as a separate text message only when it is non-empty.
            if (CollectionUtil.isNotEmpty(content)) {
                AvatarUrlUtil.sendText(getApplicationContext(), content, chatId, isGroup, null);
            }
            postRefreshEvent(chatId);
        }
    };

    @Override
    @Instrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            case R.id.create_chat://调转到选人界面
                // The picker is asked to list all contacts via F_CONTACT, and the
                // hide-other-company flag is passed through; the result comes back with request
                // code 1.
                ArrayList<String> flags = new ArrayList<>();
                flags.add("F_CONTACT");//展示所有人员
                Bundle bundle = DataPickerBuilder.create().setMode(0).setType(20).setFlags(flags).build().toBundle();
                bundle.putBoolean("shareactivity_hide_othercompany_group", hideOtherCompanyGroup);
                DataPicker.startForResult(this, 1, bundle);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the contact picker started in onClick, and 1001 is the search screen.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    // A non-empty groupId wins and marks the chat as a group; otherwise userId is
                    // used as a single chat.
                    String userId = data.getStringExtra("groupId");
                    if (!TextUtils.isEmpty(userId)) {
                        isGroup = true;
                    } else {
                        isGroup = false;
                        userId = data.getStringExtra("userId");
                    }

                    // A null value means neither extra was present, so no dialog is shown; an
                    // empty userId still passes this check.
                    if (userId != null) {
                        chatId = userId;
                        showShareDialog();
                    }
                }
                break;
            case 1001:
                // Only a RESULT_OK search result is handled; a cancelled search leaves the current
                // recipient unchanged.
                if (resultCode == RESULT_OK) {
                    handleSelectResult(data);
                }
                break;
        }

    }

    private void handleSelectResult(Intent data) {
        if (data == null) {
            return;
        }

        // Both extras are required; a result missing either one is ignored, and an empty id does
        // not open the dialog.
        if (data.hasExtra("isGroup") && data.hasExtra("id")) {
            isGroup = data.getBooleanExtra("isGroup", false);
            chatId = data.getStringExtra("id");
            if (!TextUtils.isEmpty(chatId)) {
                showShareDialog();
            }
        }
    }

    /**
     * 处理第三方的分享
     */
    private boolean handleThirdShare() {
        if (extras != null) {
            String mimeType = extras.getString("thirdshareactivity_mimetype");
            String action = extras.getString("thirdshareactivity_action");
            if (Intent.ACTION_SEND.equals(action)) {
                if (!TextUtils.isEmpty(mimeType)) {
                    if (mimeType.startsWith("text/")) {
                        return handleTextShare();
                    } else if (mimeType.startsWith("image/")) {//图片类型文件

                        // Image, document and audio sends do not return here; they fall through to
                        // return false.
                        ShareFileUtil.shareImage(context, (Uri) extras.getParcelable(Intent.EXTRA_STREAM), chatId, isGroup);//图片
                    } else if (mimeType.startsWith("video/")) {//视频类型
                        ShareFileUtil.shareVideo(this, (Uri) extras.getParcelable(Intent.EXTRA_STREAM), chatId, isGroup);
                        // Returns true after a video, so the caller shows no toast and does not
                        // finish.
                        return true;
                    } else if (mimeType.startsWith("application/")) {//文档类型
                        ShareFileUtil.shareDocument(context, (Uri) extras.getParcelable(Intent.EXTRA_STREAM), chatId, isGroup);
                    } else if (mimeType.startsWith("audio/")) {//音频类型
                        ShareFileUtil.shareAudio(context, (Uri) extras.getParcelable(Intent.EXTRA_STREAM), chatId, isGroup);
                    }

                }

            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)) {
                if (!TextUtils.isEmpty(mimeType)) {
                    // The list is fetched before the MIME type branch; the text branch re-reads
                    // the stream itself in handleTextShare.
                    ArrayList<Parcelable> list = extras.getParcelableArrayList(Intent.EXTRA_STREAM);
                    if (mimeType.startsWith("text/")) {
                        return handleTextShare();
                    } else if (mimeType.startsWith("image/")) {
                        for (Parcelable parcelable : list) {
                            if (parcelable instanceof Uri) {
                                ShareFileUtil.shareImage(context, (Uri) parcelable, chatId, isGroup);
                            }
                        }
                    } else if (mimeType.startsWith("video/")) {
                        for (Parcelable parcelable : list) {
                            if (parcelable instanceof Uri) {
                                ShareFileUtil.shareVideo(this, (Uri) parcelable, chatId, isGroup);
                            }
                        }
                        // As with a single video, multiple videos skip the caller's toast and
                        // finish.
                        return true;
                    } else if (mimeType.startsWith("application/")) {
                        for (Parcelable parcelable : list) {
                            if (parcelable instanceof Uri) {
                                ShareFileUtil.shareDocument(context, (Uri) parcelable, chatId, isGroup);
                            }
                        }
                    } else if (mimeType.startsWith("audio/")) {
                        for (Parcelable parcelable : list) {
                            if (parcelable instanceof Uri) {
                                ShareFileUtil.shareAudio(context, (Uri) parcelable, chatId, isGroup);
                            }
                        }
                    } else if (mimeType.equals("*/*")) {
                        Toast.makeText(this, ResourceUtils.getString(R.string.zanbuzhichiduoleixingwenjianpi), Toast.LENGTH_SHORT).show();
                        finish();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tries each source in turn: a URL found in EXTRA_TEXT is fetched and shared as a link,
     * returning true. Otherwise the single stream's file is sent as a text file, or else each Uri
     * in the stream list, or else the raw EXTRA_TEXT as a message. Every non-link path returns
     * false, so the caller then shows the sent toast and finishes.
     */
    private boolean handleTextShare() {
        String shareUrl = ShareFileUtil.extractUrl(extras.getString(Intent.EXTRA_TEXT));
        if (!TextUtils.isEmpty(shareUrl)) {
            shareLink(shareUrl);
            return true;
        } else {// 处理文件内容中包含文本的粘贴 和 多图片 分享的文本处理
            // A single-stream share is tried first; an empty path falls through to the
            // multi-stream list.
            String filePath = ShareFileUtil.getFilePath(this, (Uri) extras.getParcelable(Intent.EXTRA_STREAM));
            if (!TextUtils.isEmpty(filePath)) {
                AvatarUrlUtil.sendTextFile(this, chatId, isGroup, filePath, null);
            } else {
                ArrayList<Parcelable> list = extras.getParcelableArrayList(Intent.EXTRA_STREAM);
                if (list != null && list.size() > 0) {
                    for (Parcelable parcelable : list) {
                        if (parcelable instanceof Uri) {
                            filePath = ShareFileUtil.getFilePath(this, (Uri) parcelable);
                            if (!TextUtils.isEmpty(filePath)) {
                                AvatarUrlUtil.sendTextFile(this, chatId, isGroup, filePath, null);
                            }
                        }
                    }
                } else {
                    String paste = extras.getString(Intent.EXTRA_TEXT);
                    if (!TextUtils.isEmpty(paste)) {
                        AvatarUrlUtil.sendText(this, paste, chatId, isGroup, null);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shows a non-cancelable progress dialog while LinkFetch resolves the URL, then sends the
     * result as a link message.
     */
    private void shareLink(String link) {
        final LinkFetch linkFetch = new LinkFetch();
        final Dialog dialog = DialogListeners.createProgressDialog(this, false);
        if (dialog != null) {
            dialog.show();
        }
        linkFetch.get(link, new ResultCallback() {
            @Override
            public void onResult(final Object result) {
                // Dialog, toast and finish calls are posted to the UI thread because the callback
                // thread is not guaranteed to be the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // A null result or the string "{}" counts as a failed parse. Any other
                        // result is cast to String and sent, with shareCallback following up with
                        // the remark and refresh.
                        if (result != null && !result.equals("{}")) {
                            AvatarUrlUtil.sendLink(SOSApplication.getAppContext(), chatId, isGroup, (String) result, shareCallback);
                            Toast.makeText(ShareActivity.this, ResourceUtils.getString(R.string.yifasong), Toast.LENGTH_SHORT).show();

                        } else {
                            ToastUtil.showShortToast(ShareActivity.this, ResourceUtils.getString(R.string.jiexishibai_qingshaohouzaishi));
                        }
                        // The activity finishes whether the fetch succeeded or failed.
                        finish();
                    }
                });
            }
        });
    }


    /**
     * Asks the chat screen for chatId to refresh and scroll smoothly to the bottom, so the newly
     * sent message shows.
     */
    private void postRefreshEvent(String chatId) {
        ImRefreshEvent event = new ImRefreshEvent();
        event.setChatId(chatId);
        event.setSmoothBottom(true);
        EventBus.getDefault().post(event);
    }

}
