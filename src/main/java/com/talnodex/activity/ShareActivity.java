/*
 * Lets the user choose a chat and sends content into it: a forwarded message, a shared file, a
 * card, a link or content from another app. onCreate reads start_mode and copies only that mode's
 * extras into fields, then builds the top bar and a filtered, sorted list of recent conversations.
 * List clicks go to ShareItemClickListener, which receives this activity. A target picked on the
 * create-chat screen lands in targetId and sendToGroup and ShareDialog is shown. The third-party
 * senders all read targetId and sendToGroup, so both must be set before handleThirdPartyShare
 * runs.
 */
package com.talnodex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.adapter.RecentChatAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.model.dao.LinkFetch;
import com.talnodex.im.utils.FileNameUtils;
import com.talnodex.im.view.activity.BaseActivity;
import com.talnodex.im.view.activity.CreateChatActivity;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.im.utils.AsyncTaskBase;
import com.talnodex.user.avatar.DialogUtils;
import com.talnodex.util.ImTools;
import com.talnodex.waiqin.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NickName("fxzlt")
public class ShareActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        Intent intent = getIntent();
        startMode = intent.getStringExtra("start_mode");
        hideOtherCompanyGroup = intent.getBooleanExtra("shareactivity_hide_othercompany_group", false);

        // Exactly one branch fills its field for a given mode and the rest stay null; an unknown
        // mode leaves all of them null.
        if (startMode.equals("start_mode_forward")) {
            messageId = intent.getStringExtra("message_id");
        } else if (startMode.equals("start_mode_share")) {
            filePath = intent.getStringExtra("file_path");
        } else if (startMode.equals("start_mode_card")) {
            imCard = intent.getStringExtra("im_card");
            // Card mode also carries a list of schedule codes next to the card payload.
            scheduleCodes = intent.getStringArrayListExtra("schedule_codes");
        } else if ("start_mode_third_share".equals(startMode)) { //第三方分享
            // The whole extras bundle is kept, because handleThirdPartyShare later reads the
            // action, MIME type, text and streams from it.
            thirdShareExtras = intent.getExtras();
        } else if ("start_mode_url_share".equals(startMode)) {
            shareUrl = intent.getStringExtra("share_url");
        }

        initTopBar();
        setupList();
    }

    String imCard;
    String shareUrl;
    ArrayList<String> scheduleCodes;
    private Bundle thirdShareExtras;

    private void initTopBar() {
        TextView tvTitle = (TextView) findViewById(R.id.top_activity_name);
        tvTitle.setText(R.string.share);
        ImageView imageView = (ImageView) findViewById(R.id.top_activity_icon);
        imageView.setVisibility(View.GONE);
        // The same variable is reused to hide three top-bar icons in turn.
        imageView = (ImageView) findViewById(R.id.top_right_btn1);
        imageView.setVisibility(View.GONE);
        imageView = (ImageView) findViewById(R.id.top_right_btn);
        imageView.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.top_left_text)).setOnClickListener(this);
        findViewById(R.id.create_chat).setOnClickListener(this);
    }

    private ListView recentChatList;

    private void setupList() {
        // Must run first: it assigns conversations, which the adapter receives on the next lines.
        loadConversations();

        RecentChatAdapter adapter = new RecentChatAdapter(this);
        adapter.setConversations(conversations);
        recentChatList = ((ListView) findViewById(R.id.recent_chat_list));
        recentChatList.setAdapter(adapter);
        recentChatList.setOnItemClickListener(new ShareItemClickListener(this));
    }

    /**
     * Comes from the start intent; it drops VIP customer groups from the list and is forwarded to
     * CreateChatActivity.
     */
    private boolean hideOtherCompanyGroup = false;
    /**
     * Never null once loadConversations has run; holds exactly the filtered list the adapter
     * shows.
     */
    List<EMConversation> conversations;

    private void loadConversations() {
        // Created before the try so that conversations is never null; if an exception hits midway,
        // the entries added so far are kept, possibly unsorted.
        List<EMConversation> list = new ArrayList<EMConversation>();
        try {
            Map<String, EMConversation> emConversationMap = EMClient.getInstance().chatManager().getAllConversations();
            Map<String, IMGroup> groupMap = SOSApplication.getInstance().getImGroups();
            String currentUserId = UserInfo.getUserInfo().getImLoginId();

            for (EMConversation emConversation : emConversationMap.values()) {
                String conversationId = emConversation.getUserName();
                // 不显示自己和消息为0的会话
                if (TextUtils.equals(currentUserId, conversationId) || emConversation.getAllMessages().size() == 0) {
                    continue;
                }

                // A one-to-one chat stays only if the peer resolves as a friend by login ID. A
                // group chat stays only if the app's group map knows it, and VIP customer groups
                // are also dropped when hideOtherCompanyGroup is set.
                if (emConversation.isGroup() == false
                        && EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, conversationId) == null) {
                    continue;
                } else if (emConversation.isGroup() == true) {
                    if (groupMap.containsKey(conversationId) == false) {
                        continue;
                    }
                    IMGroup group = groupMap.get(conversationId);
                    if (hideOtherCompanyGroup && group.isVipCustomerGroup()) {
                        continue;
                    }
                }

                list.add(emConversation);
            }
            // The return value is ignored, so ImTools orders the list in place before it is
            // published.
            ImTools.sortConversations(list);
        } catch (Exception e) {
            // Failures are logged and swallowed, and the screen still opens with whatever list was
            // built.
            Logger.info("ShareActivity", "share load conversation exception: " + Log.getStackTraceString(e));
        }

        conversations = list;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                // finish only schedules the close, so the tracking call after it still runs.
                this.finish();
                UserTrack.trackClick("fh");
                break;
            case R.id.create_chat:
                // Forwards the same group-hiding flag, so the create-chat screen gets the setting
                // this screen was started with.
                Intent intent = new Intent(this, CreateChatActivity.class);
                intent.putExtra("action", "share");
                intent.putExtra("shareactivity_hide_othercompany_group", hideOtherCompanyGroup);
                // Request code 1 is the only one onActivityResult acts on.
                startActivityForResult(intent, 1);
                UserTrack.trackClick("cjxlt");
                break;
        }
    }

    /**
     * The chosen chat ID and whether it is a group; every send in the share helpers passes both.
     */
    String targetId;
    boolean sendToGroup;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The result code is not checked; any returned data counts as a pick.
                if (data != null) {
                    // A non-empty groupId wins and marks a group send; otherwise userId becomes a
                    // one-to-one target. Example: groupId empty and userId u1 give targetId u1 and
                    // sendToGroup false. With neither extra present no dialog appears, though
                    // sendToGroup is still set to false.
                    String target = data.getStringExtra("groupId");
                    if (!TextUtils.isEmpty(target)) {
                        sendToGroup = true;
                    } else {
                        sendToGroup = false;
                        target = data.getStringExtra("userId");
                    }

                    if (null != target) {
                        targetId = target;
                        showShareDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    final void showShareDialog() {
        ShareDialog dialog = new ShareDialog(this,this);
        // Window features must be requested before the dialog builds its content, which happens in
        // show(), so this call has to come first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
    }

    final boolean handleThirdPartyShare() {
        if (thirdShareExtras != null) {
            String mimeType = thirdShareExtras.getString("thirdshareactivity_mimetype");
            String action = thirdShareExtras.getString("thirdshareactivity_action");
            if ("android.intent.action.SEND".equals(action)) {
                if (!TextUtils.isEmpty(mimeType)) {
                    if (mimeType.startsWith("text/")) {
                        return shareText();
                    } else if (mimeType.startsWith("image/")) {
                        shareImage((Uri) thirdShareExtras.getParcelable(Intent.EXTRA_STREAM));
                    } else if (mimeType.startsWith("video/")) {
                        shareVideo((Uri) thirdShareExtras.getParcelable(Intent.EXTRA_STREAM));
                        return true;
                    } else if (mimeType.startsWith("application/")) {
                        shareFile((Uri) thirdShareExtras.getParcelable(Intent.EXTRA_STREAM));
                    } else if (mimeType.startsWith("audio/")) {
                        shareAudio((Uri) thirdShareExtras.getParcelable(Intent.EXTRA_STREAM));
                    }
                }
            } else if ("android.intent.action.SEND_MULTIPLE".equals(action)) {
                if (!TextUtils.isEmpty(mimeType)) {
                    // A raw list: items are checked one by one, and anything that is not a Uri is
                    // skipped.
                    ArrayList streamArrays = thirdShareExtras.getParcelableArrayList(Intent.EXTRA_STREAM);
                    if (mimeType.startsWith("text/")) {
                        return shareText();
                    } else if (mimeType.startsWith("image/")) {
                        for (Object obj : streamArrays) {
                            if (obj instanceof Uri) {
                                shareImage((Uri) obj);
                            }
                        }
                    } else if (mimeType.startsWith("video/")) {
                        for (Object obj : streamArrays) {
                            if (obj instanceof Uri) {
                                shareVideo((Uri) obj);
                            }
                        }
                        return true;
                    } else if (mimeType.startsWith("application/")) {
                        for (Object obj : streamArrays) {
                            if (obj instanceof Uri) {
                                shareFile((Uri) obj);
                            }
                        }
                    } else if (mimeType.startsWith("audio/")) {
                        for (Object obj : streamArrays) {
                            if (obj instanceof Uri) {
                                shareAudio((Uri) obj);
                            }
                        }
                    } else if (mimeType.equals("*/*")) {
                        Toast toast = Toast.makeText(this, StringResources.getString(R.string.zanbuzhichiduoleixingwenjianpi), Toast.LENGTH_SHORT);
                        // The check is true for any non-null toast, so the toast is always shown
                        // through VdsAgent.
                        if (toast instanceof Toast) {
                            VdsAgent.showToast(toast);
                        } else {
                            toast.show();
                        }
                        finish();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean shareText() {
        String link = extractUrl(thirdShareExtras.getString(Intent.EXTRA_TEXT));
        if (!TextUtils.isEmpty(link)) {
            shareLink(link);
            return true;
        } else {
            String path = resolveUriPath((Uri) thirdShareExtras.getParcelable(Intent.EXTRA_STREAM));
            if (!TextUtils.isEmpty(path)) {
                ImTools.sendFileMessage(this, targetId, sendToGroup, path);
            } else {
                // Reached only when the single stream resolved to no path; list items that resolve
                // to no path are skipped.
                ArrayList<Uri> uris = thirdShareExtras.getParcelableArrayList(Intent.EXTRA_STREAM);
                if (uris != null && uris.size() > 0) {
                    for (Object obj : uris) {
                        if (obj instanceof Uri) {
                            String p = resolveUriPath((Uri) obj);
                            if (!TextUtils.isEmpty(p)) {
                                ImTools.sendFileMessage(this, targetId, sendToGroup, p);
                            }
                        }
                    }
                } else {
                    String text = thirdShareExtras.getString(Intent.EXTRA_TEXT);
                    if (!TextUtils.isEmpty(text)) {
                        ImTools.sendTextMessage(this, text, targetId, sendToGroup);
                    }
                }
            }
            return false;
        }
    }

    private void shareImage(Uri imageUri) {
        // The filePath field is overwritten for each item, so after a multiple share it holds the
        // last resolved path.
        filePath = resolveUriPath(imageUri);
        if (!TextUtils.isEmpty(filePath)) {
            ImTools.sendImageMessage(this, filePath, targetId, sendToGroup);
        }
    }

    private void shareVideo(Uri videoUri) {
        filePath = resolveUriPath(videoUri);
        if (!TextUtils.isEmpty(filePath)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration metadata is in milliseconds and missing metadata counts as 0. Example:
            // "65432" becomes 65 seconds after the division below.
            int duration = durationText == null ? 0 : Integer.valueOf(durationText);

            VideoThumbnailTask task = new VideoThumbnailTask(this, targetId, sendToGroup, filePath, duration / 1000);
            // Thumbnail work runs on the shared fixed-thread executor, with the path also passed
            // as the task argument.
            task.executeOnExecutor(AsyncTaskBase.fixedThreadExecutor, filePath);
        }
    }

    private void shareFile(Uri fileUri) {
        filePath = resolveUriPath(fileUri);
        if (!TextUtils.isEmpty(filePath)) {
            ImTools.sendFileMessage(this, targetId, sendToGroup, filePath);
        }
    }

    private void shareAudio(Uri audioUri) {
        filePath = resolveUriPath(audioUri);
        if (!TextUtils.isEmpty(filePath)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(filePath);
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int duration = durationText == null ? 0 : Integer.valueOf(durationText);

            // Seconds are sent as a string, for example 3500 ms becomes "3".
            ImTools.sendVoiceMessage(this, targetId, sendToGroup, filePath, String.valueOf(duration / 1000));
        }
    }

    private String resolveUriPath(Uri uri) {
        // A null URI or one with an empty string form yields null, which every caller treats as
        // nothing to send.
        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            return FileNameUtils.getPathFromUri(getApplicationContext(), uri);
        } else {
            return null;
        }
    }

    private String extractUrl(String text) {
        String url = null;
        if (!TextUtils.isEmpty(text)) {
            String regex = "(http[s]?://([\\w\\-]+\\.)+([\\w./?%&*=\\-－]+))";
            Matcher matcher = Pattern.compile(regex).matcher(text);
            if (matcher.find()) {
                url = matcher.group();
            }
        }

        return url;
    }

    void shareLink(String link) {
        // The fetch reports through uiHandler from BaseActivity. The progress dialog, which may be
        // null, is handed to the callback together with this activity.
        LinkFetch task = new LinkFetch(uiHandler);
        Dialog progressDialog = DialogUtils.showQuitDialog(this, false);
        if(null!=progressDialog){
            // Always true for a non-null dialog, so the dialog is shown through VdsAgent.
            if (progressDialog instanceof Dialog) {
                VdsAgent.showDialog(progressDialog);
            } else {
                progressDialog.show();
            }
        }
        task.get(link, new ShareSendCallback(this, progressDialog));
    }

    /**
     * Set only in forward mode.
     */
    String messageId;
    /**
     * Set in share mode, and overwritten with the resolved path by each third-party media share.
     */
    String filePath;
    /**
     * Read from the start intent and compared against the mode names in onCreate.
     */
    String startMode;
}
