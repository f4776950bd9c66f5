/*
 * Adapts the messages of one Hyphenate chat conversation into the rows of an Android list view,
 * and also sends outgoing messages that are not yet sent. The reload methods cancel any running
 * SortMessagesTask and start a new one on the shared cached pool, each with a different callback.
 * getItemViewType sorts every message into one of 29 row kinds by message type, direction and
 * attributes. getView inflates a row through createRowView, caches its child views in a
 * MessageViewHolder, fills in the sender, receipts and read acks, then hands off to one bind
 * method per kind. The bind methods share the timers map, which is keyed by message id, so that
 * each outgoing image, video or file gets at most one progress timer across rebinds.
 */
package com.talnodex.im.view.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnodex.DataCenter.base.ChatCardViews;
import com.talnodex.StringResources;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.ThreadPools;
import com.talnodex.config.ApiConfig;
import com.talnodex.customwidget.dialog.CustomDialog;
import com.talnodex.dao.LinkBean;
import com.talnodex.db.repo.MessageDuangRepository;
import com.talnodex.im.CardOpener;
import com.talnodex.im.LinkOpener;
import com.talnodex.im.b.LinkActionListener;
import com.talnodex.im.b.LinkSpanProcessor;
import com.talnodex.im.model.dao.GroupSettings;
import com.talnodex.im.model.dao.IMCustomerConversation;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.task.ImageLoadTask;
import com.talnodex.im.task.ThumbnailLoadTask;
import com.talnodex.im.utils.EmojiLoader;
import com.talnodex.im.utils.FileDownloadHelper;
import com.talnodex.im.utils.ImManager;
import com.talnodex.im.utils.BitmapMemoryCache;
import com.talnodex.im.utils.LocalPathUtils;
import com.talnodex.im.utils.MessageUtils;
import com.talnodex.im.utils.PhonePatterns;
import com.talnodex.im.emoji.EmojiUtils;
import com.talnodex.im.utils.TimeFormatUtil;
import com.talnodex.im.view.ChatImageHelper;
import com.talnodex.im.view.SortMessagesCallback;
import com.talnodex.im.view.SortMessagesTask;
import com.talnodex.im.view.impl.FullScreenContentActivity;
import com.talnodex.im.view.widget.MentionSpan;
import com.talnodex.im.view.widget.PasteEditText;
import com.talnodex.listener.MessageActionListener;
import com.talnodex.listener.MessagePopWindow;
import com.talnodex.log.Logger;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.AppUtils;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.LinkPatterns;
import com.talnodex.waiqin.R;
import com.talnodex.widget.BubbleImageView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.LatLng;
import com.hyphenate.util.TextFormater;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class ChatAdapter extends BaseAdapter {
    /**
     * Conversation id passed in as userName. It keys the conversation lookup, the group map, the
     * marked-message queries and the voice player.
     */
    String chatId;
    Activity activity;
    EMConversation conversation;
    EMMessage.ChatType chatType;
    /**
     * Starts as an empty list, so getCount is 0 before the first load finishes. getCount,
     * getMessage and getMessages still guard against null.
     */
    List<EMMessage> messages = new ArrayList<>();
    /**
     * Created on first use in showPhoneDialog and reused for every later phone number.
     */
    CustomDialog phoneDialog;
    String selectedText;
    /**
     * Cache for getMaxBubbleWidth. Zero means it has not been worked out yet.
     */
    private int maxBubbleWidth;
    /**
     * Whether group member names show above received bubbles. Set in initialize and
     * refreshSettings from the group's settings. It is true for any chat id not in the group map.
     */
    private boolean showGroupMemberName;
    private LayoutInflater inflater;
    private MessageDuangRepository messageDao;
    /**
     * Screen density in dpi. Image and video rows use it as a pixel base for their minimum bubble
     * sizes.
     */
    private int densityDpi;
    private ChatImageHelper bitmapHelper;
    private ImageLoader imageLoader;
    private int defaultRowHeight;
    private PasteEditText inputEditText;
    /**
     * Progress timers for outgoing image, video and file messages, keyed by message id. A bind
     * checks the key before it schedules a timer, so rebinding a row never starts a second one.
     * Hashtable synchronizes each call.
     */
    private Map<String, Timer> timers = new Hashtable<>();

    /**
     * Built in initialize around listener. setSmileText runs it after Linkify to add its own
     * spans.
     */
    private LinkSpanProcessor emojiProcessor;
    /**
     * Link action callback bound to this adapter. emojiProcessor receives it in initialize.
     */
    private LinkActionListener listener = new OptionItem(this);
    MessagePopWindow popupMenu;

    GestureDetector gestureDetector;

    /**
     * The most recent sort task. loadMessages cancels it before starting the next one, so only the
     * latest request runs.
     */
    SortMessagesTask loadTask;

    /**
     * Stores the arguments and then calls initialize, so the conversation, inflater, popup and
     * helpers are all ready when the constructor returns.
     */
    public ChatAdapter(Activity context, String userName, EMMessage.ChatType chatType,
                       PasteEditText inputEditText) {
        this.chatId = userName;
        this.activity = context;
        this.inputEditText = inputEditText;
        this.chatType = chatType;
        initialize();
    }

    /**
     * One-time setup: inflater, popup menu, density, group-name setting, conversation, repository,
     * image loader and bitmap helper, default row height and gesture detector. It must run before
     * any bind because the bind methods read these fields without null checks.
     */
    private void initialize() {
        this.emojiProcessor = new LinkSpanProcessor(listener);
        this.inflater = LayoutInflater.from(activity);
        final WindowManager manager = activity.getWindowManager();
        this.popupMenu = new MessagePopWindow(manager, inflater, R.layout.popup_new);
        this.densityDpi = activity.getResources().getDisplayMetrics().densityDpi;

        Map<String, IMGroup> groupMap = SOSApplication.getInstance().getGroupMap();
        // Only chats found in the group map read group settings. A one-to-one chat id misses and
        // keeps names shown.
        if (groupMap.containsKey(chatId)) {
            IMGroup group = groupMap.get(chatId);
            GroupSettings settings = group.getGroupSettings();
            // A group with no settings object shows member names.
            this.showGroupMemberName = settings == null || settings.isShowGroupMemuserName();
        } else {
            this.showGroupMemberName = true;
        }

        // The last argument asks Hyphenate to create the conversation if it does not exist, so a
        // first chat also gets a conversation object.
        this.conversation = EMClient.getInstance().chatManager().getConversation(chatId,
                AppUtils.toConversationType(this.chatType), true);
        messageDao = new MessageDuangRepository();
        // 缓存
        imageLoader = SOSApplication.getInstance().getImageLoader();
        bitmapHelper = new ChatImageHelper();
        // Decodes a bundled image and crops and scales it for this density. Its height is used
        // only to raise the default row height.
        Bitmap experienceImage = bitmapHelper.cropAndScaleBitmap(
                BitmapFactory.decodeResource(activity.getResources(), R.drawable.experiencestationidentity),
                densityDpi);
        // defaultRowHeight is the larger of 160 dp and the cropped image height. At density 3.0,
        // 160 dp is 480 px, so a 520 px image gives 520 and a 400 px image leaves 480.
        int minRowHeight = DensityUtil2.dpToPx(activity, 160.0F);
        this.defaultRowHeight = minRowHeight;
        if (experienceImage != null) {
            minRowHeight = experienceImage.getHeight();
            this.defaultRowHeight = Math.max(minRowHeight, this.defaultRowHeight);
        }
        // Double-tap detection is bound to this adapter. It is kept in a package-private field so
        // row listeners can feed it touch events.
        gestureDetector = new GestureDetector(new DoubleTapListener(this));
    }


    /**
     * Toggle gate. While skipPhoneDialog is true, the call builds and shows the dialog. While it
     * is false, the call only resets it to true and shows nothing, so one request is swallowed.
     */
    void showPhoneDialog(final String phone) {
        if (!skipPhoneDialog) {
            skipPhoneDialog = true;
        } else {
            // The dialog is inflated once. Later calls reuse it and just replace its text and
            // listeners.
            if (phoneDialog == null) {
                phoneDialog = new CustomDialog(activity, R.layout.dialog_identify_phone, true);
            }
            // Listeners are attached again on every call so that the call and copy buttons use
            // this call's number, not an earlier one.
            phoneDialog.findView(R.id.btn_cancel).setOnClickListener(
                    new StopPlayClickListener(this));
            TextView content = (TextView) phoneDialog.findView(R.id.content);
            // The text is the number followed by a localized phrase, with no separator added here.
            content.setText(phone + StringResources.getString(R.string.kenengshiyigedianhuahaoma));
            phoneDialog.findView(R.id.call_phone).setOnClickListener(
                    new ConversationClickListener(this, phone));
            phoneDialog.findView(R.id.copy_phone).setOnClickListener(
                    new StringClickListener(this, phone));

            phoneDialog.show();
        }
    }

    /**
     * Read and written by showPhoneDialog. Code outside this class can set it to false to skip the
     * next dialog once.
     */
    boolean skipPhoneDialog = true;

    /**
     * ACTION_CALL dials at once instead of opening the dialer. On Android this needs the
     * CALL_PHONE permission.
     */
    void callPhone(final String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    void copyToClipboard(String text) {
        // Copies as plain text with a null label.
        ClipData data = ClipData.newPlainText(null, text);
        ClipboardManager manager = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(data);
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * Reads the group-name setting again, with the same rules as initialize, and then reloads the
     * list so visible rows pick up the change.
     */
    public void refreshSettings() {
        Map<String, IMGroup> groupMap = SOSApplication.getInstance().getGroupMap();
        if (groupMap.containsKey(chatId)) {
            IMGroup group = groupMap.get(chatId);
            GroupSettings settings = group.getGroupSettings();
            this.showGroupMemberName = settings == null || settings.isShowGroupMemuserName();
        } else {
            this.showGroupMemberName = true;
        }
        refreshList();
    }

    private void refreshList() {
        Logger.debug("MessageAdapter", "refreshViewList");
        // refreshList, selectLast and seekTo all go through loadMessages and differ only in the
        // callback they give the sort task.
        loadMessages(new MessageLoadCallback(this));
    }

    public void selectLast() {
        Logger.debug("MessageAdapter", "refreshSelectLast");
        loadMessages(new ScrollToEndCallback(this));
    }

    public void seekTo(int position) {
        Logger.debug("MessageAdapter", "refreshSeekTo:" + position);
        loadMessages(new SetAdapterCallback(this, position));
    }

    /**
     * Always cancels an unfinished earlier task first, so a slow earlier sort cannot deliver
     * results after a newer one.
     */
    private void loadMessages(SortMessagesCallback callback) {
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = new SortMessagesTask(callback);
        // When there is no conversation yet, a ConversationLoader runs on the cached pool instead.
        // The task just created is not executed on this path.
        if (conversation == null) {
            ThreadPools.getCachedPool().execute(new ConversationLoader(this));
        } else {
            // Runs on the shared cached pool instead of AsyncTask's serial executor, so it does
            // not queue behind other AsyncTasks.
            loadTask.executeOnExecutor(ThreadPools.getCachedPool(), new EMConversation[] {conversation});
        }
    }

    /**
     * Returns null for an index at or past the end. Callers such as showTimestamp rely on this
     * instead of catching an exception.
     */
    public EMMessage getMessage(int position) {
        return messages != null && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever messages are added or removed.
        return position;
    }

    /**
     * 获取item类型
     */
    @Override
    public int getItemViewType(int position) {
        // Returns -1 when there is no message at the position or the message type is not handled.
        EMMessage message = getMessage(position);
        if (message == null) {
            return -1;
        }
        // Text messages are split by attributes in a fixed order, and the first match wins. For
        // example, a text message carrying both is_voice_call and a link is a voice call row, 13
        // or 12. createRowView and getView check in the same order, so view type and layout stay
        // matched.
        if (message.getType() == EMMessage.Type.TXT) {
            if (message.getBooleanAttribute("is_voice_call", false)) {
                return message.direct() == EMMessage.Direct.RECEIVE ? 13 : 12;
            } else if (message.getBooleanAttribute("is_video_call", false)) {
                return message.direct() == EMMessage.Direct.RECEIVE ? 28 : 27;
            } else if (message.getBooleanAttribute("is_group_custom", false)) {
                return message.direct() == EMMessage.Direct.RECEIVE ? 15 : 14;
            } else if (message.getBooleanAttribute("is_group_custom_v43", false)) {
                return message.direct() == EMMessage.Direct.RECEIVE ? 18 : 17;
            } else if (message.getBooleanAttribute("is_group_change", false)) {
                return 16;
            } else if (message.getBooleanAttribute("is_revoke", false)) {
                return 25;
            } else if (message.getBooleanAttribute("is_tip", false)) {
                return 26;
            } else if (message.getStringAttribute("version", "").equals("6.0")) {
                return message.direct() == EMMessage.Direct.RECEIVE ? 20 : 19;
            } else if (!message.getStringAttribute("link", "").equals("")) {
                return message.direct() == EMMessage.Direct.RECEIVE ? 21 : 22;
            } else if (!message.getStringAttribute("emoji", "").equals("")) {
                return message.direct() == EMMessage.Direct.RECEIVE ? 23 : 24;
            }
            // A plain text message is 0 when received and 1 when sent.
            return message.direct() == EMMessage.Direct.RECEIVE ? 0 : 1;
        }

        // Images use 5 received and 2 sent. Location 4/3, voice 7/6, video 9/8 and file 11/10
        // follow below.
        if (message.getType() == EMMessage.Type.IMAGE) {
            return message.direct() == EMMessage.Direct.RECEIVE ? 5 : 2;

        }
        if (message.getType() == EMMessage.Type.LOCATION) {
            return message.direct() == EMMessage.Direct.RECEIVE ? 4 : 3;
        }
        if (message.getType() == EMMessage.Type.VOICE) {
            return message.direct() == EMMessage.Direct.RECEIVE ? 7 : 6;
        }
        if (message.getType() == EMMessage.Type.VIDEO) {
            return message.direct() == EMMessage.Direct.RECEIVE ? 9 : 8;
        }
        if (message.getType() == EMMessage.Type.FILE) {
            return message.direct() == EMMessage.Direct.RECEIVE ? 11 : 10;
        }
        return -1;// invalid
    }

    @Override
    public int getViewTypeCount() {
        // Covers types 0 to 28. Any new type number above 28 needs this count raised with it.
        return 29;
    }

    /**
     * Inflates the layout for one message. The pick matches getItemViewType, so the list only ever
     * hands a row back to a message of the same kind. The rows are inflated with a null parent, so
     * the layout params come from the list when the row is added.
     */
    private View createRowView(EMMessage message, int position) {
        switch (message.getType()) {
            case LOCATION:
                return message.direct() == EMMessage.Direct.RECEIVE ? inflater.inflate(
                        R.layout.row_received_location, null) : inflater.inflate(
                        R.layout.row_sent_location, null);
            case IMAGE:
                return message.direct() == EMMessage.Direct.RECEIVE ? inflater.inflate(
                        R.layout.row_received_picture, null) : inflater.inflate(
                        R.layout.row_sent_picture, null);
            case VOICE:
                return message.direct() == EMMessage.Direct.RECEIVE ? inflater.inflate(
                        R.layout.row_received_voice, null) : inflater.inflate(
                        R.layout.row_sent_voice, null);
            case VIDEO:
                return message.direct() == EMMessage.Direct.RECEIVE ? inflater.inflate(
                        R.layout.row_received_video, null) : inflater.inflate(
                        R.layout.row_sent_video, null);
            case FILE:
                return message.direct() == EMMessage.Direct.RECEIVE ? inflater.inflate(
                        R.layout.row_received_file, null) : inflater.inflate(
                        R.layout.row_sent_file, null);
            // Text messages land here. Their layout depends on the same attribute checks, in the
            // same order, as getItemViewType.
            default:
                // 语音通话
                if (message
                        .getBooleanAttribute("is_voice_call",
                                false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? inflater
                            .inflate(R.layout.row_received_voice_call, null)
                            : inflater.inflate(R.layout.row_sent_voice_call, null);
                }

                if (message
                        .getBooleanAttribute("is_video_call",
                                false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? inflater
                            .inflate(R.layout.row_received_video_call, null)
                            : inflater.inflate(R.layout.row_sent_video_call, null);
                }

                if (message
                        .getBooleanAttribute("is_group_custom",
                                false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? inflater
                            .inflate(R.layout.row_received_custom, null)
                            : inflater.inflate(R.layout.row_sent_custom, null);
                }

                if (message
                        .getBooleanAttribute("is_group_custom_v43",
                                false)) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? inflater
                            .inflate(R.layout.row_received_custom_v43, null)
                            : inflater.inflate(R.layout.row_sent_custom_v43, null);
                }

                // Group change, revoke and tip share one centered layout with no direction.
                if (message
                        .getBooleanAttribute("is_group_change",
                                false)
                        || message.getBooleanAttribute(
                        "is_revoke", false)
                        || message.getBooleanAttribute(
                        "is_tip", false)) {
                    return inflater.inflate(
                            R.layout.row_group_change, null);
                }

                if (message.getStringAttribute("version", "").equals("6.0")) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? inflater
                            .inflate(R.layout.row_received_card, null)
                            : inflater.inflate(R.layout.row_sent_card, null);
                }

                if (!message.getStringAttribute("link", "").equals("")) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? inflater
                            .inflate(R.layout.im_link_receive_message, null)
                            : inflater.inflate(R.layout.im_link_sent_message, null);
                }
                if (!"".equals(message.getStringAttribute("emoji", ""))) {
                    return message.direct() == EMMessage.Direct.RECEIVE ? inflater
                            .inflate(R.layout.row_received_emoji_gif, null)
                            : inflater.inflate(R.layout.row_sent_emoji_gif, null);
                }

                return message.direct() == EMMessage.Direct.RECEIVE ? inflater
                        .inflate(R.layout.row_received_message, null) : inflater
                        .inflate(R.layout.row_sent_message, null);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The message is fetched again on every call, and the row kind is taken from it. A
        // recycled convertView can be reused here because the list only passes back rows of the
        // same view type.
        final EMMessage message = getMessage(position);
        EMMessage.ChatType chatType = message.getChatType();
        MessageViewHolder holder;
        // A new row gets its child views looked up once and stored in a holder. A recycled row
        // gets its holder back from the tag.
        if (convertView == null) {
            holder = new MessageViewHolder();
            convertView = createRowView(message, position);
            // Each message type looks up different view ids. Any holder field not set for a type
            // stays null, and later code checks only some of these for null.
            if (message.getType() == EMMessage.Type.IMAGE) {
                holder.imageView = (BubbleImageView) convertView
                        .findViewById(R.id.iv_sendPicture);
                holder.avatarView = (ImageView) convertView
                        .findViewById(R.id.iv_userhead);
                holder.contentView = (TextView) convertView
                        .findViewById(R.id.percentage);
                holder.progressBar = (ProgressBar) convertView
                        .findViewById(R.id.progressBar);
                holder.statusView = (ImageView) convertView
                        .findViewById(R.id.msg_status);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.tv_userid);
                holder.duangView = (ImageView) convertView
                        .findViewById(R.id.iv_duang);

            } else if (message.getType() == EMMessage.Type.TXT) {
                // Lookups that fail are swallowed, so a layout missing an id leaves that holder
                // field null instead of stopping the bind.
                try {
                    if (message.getBooleanAttribute(
                            "is_group_change", false)
                            || message.getBooleanAttribute(
                            "is_revoke", false)
                            || message.getBooleanAttribute(
                            "is_tip", false)) {
                        // System-style rows only need the centered text view.
                        holder.contentView = (TextView) convertView
                                .findViewById(R.id.group_change_text);
                    } else {
                        holder.groupNoticeIcon = (ImageView) convertView
                                .findViewById(R.id.iv_group_notice);
                        holder.duangView = (ImageView) convertView
                                .findViewById(R.id.iv_duang);
                        holder.progressBar = (ProgressBar) convertView
                                .findViewById(R.id.pb_sending);
                        holder.statusView = (ImageView) convertView
                                .findViewById(R.id.msg_status);
                        holder.avatarView = (ImageView) convertView
                                .findViewById(R.id.iv_userhead);
                        holder.contentView = (TextView) convertView
                                .findViewById(R.id.tv_chatcontent);
                        holder.nameView = (TextView) convertView
                                .findViewById(R.id.tv_userid);
                        // Caps the text bubble at three quarters of the screen width. See
                        // getMaxBubbleWidth.
                        if (holder.contentView != null) {
                            holder.contentView.setMaxWidth(getMaxBubbleWidth());
                        }
                    }
                } catch (Exception e) {}
                // 语音通话或者视频通话样式
                if (message.getBooleanAttribute("is_voice_call", false)
                        || message.getBooleanAttribute("is_video_call", false)) {
                    holder.iconView = (ImageView) convertView.findViewById(R.id.iv_call_icon);
                    holder.contentView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                } else if (message.getBooleanAttribute("is_group_custom", false)) {
                    holder.cardLayout = (LinearLayout) convertView.findViewById(R.id.group_custom_layout);
                    holder.cardIcon = (ImageView) convertView.findViewById(R.id.iv_card_icon);
                    holder.cardTypeView = (TextView) convertView.findViewById(R.id.tv_card_type);
                    holder.cardCustomerView = (TextView) convertView.findViewById(R.id.tv_card_customer);
                } else if (message.getBooleanAttribute("is_group_custom_v43", false)) {
                    holder.cardLayout = (LinearLayout) convertView.findViewById(R.id.group_custom_layout);
                    // The older custom card layout is hidden in v43 rows. Their content goes into
                    // card_container instead.
                    holder.cardLayout.setVisibility(View.GONE);
                    holder.cardContainer = (LinearLayout) convertView.findViewById(R.id.card_container);
                } else if (message.getStringAttribute("version", "").equals("6.0")) {
                    // Card and link rows keep only their container here. cardLayout stays null
                    // until bindCardRow or bindLinkRow builds it on the first bind.
                    holder.cardContainer = (LinearLayout) convertView.findViewById(R.id.fl_card_container);
                } else if (!message.getStringAttribute("link", "").equals("")) {
                    holder.cardContainer = (LinearLayout) convertView.findViewById(R.id.fl_link_container);
                } else if (!message.getStringAttribute("emoji", "").equals("")) {
                    // GIF emoji rows reuse the iv_sendPicture id for the GIF view.
                    holder.gifView = (GifImageView) convertView.findViewById(R.id.iv_sendPicture);
                    holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    holder.statusView = (ImageView) convertView.findViewById(R.id.msg_status);
                    holder.nameView = (TextView) convertView.findViewById(R.id.tv_userid);
                    holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
                    holder.contentView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                }
            } else if (message.getType() == EMMessage.Type.VOICE) {
                try {
                    holder.iconView = (ImageView) convertView
                            .findViewById(R.id.iv_voice);
                    holder.avatarView = (ImageView) convertView
                            .findViewById(R.id.iv_userhead);
                    holder.contentView = (TextView) convertView
                            .findViewById(R.id.tv_length);
                    holder.progressBar = (ProgressBar) convertView
                            .findViewById(R.id.pb_sending);
                    holder.statusView = (ImageView) convertView
                            .findViewById(R.id.msg_status);
                    holder.nameView = (TextView) convertView
                            .findViewById(R.id.tv_userid);
                    holder.unreadVoiceView = (ImageView) convertView
                            .findViewById(R.id.iv_unread_voice);
                } catch (Exception e) {}
            } else if (message.getType() == EMMessage.Type.LOCATION) {
                try {
                    holder.avatarView = (ImageView) convertView
                            .findViewById(R.id.iv_userhead);
                    holder.contentView = (TextView) convertView
                            .findViewById(R.id.tv_location);
                    holder.progressBar = (ProgressBar) convertView
                            .findViewById(R.id.pb_sending);
                    holder.statusView = (ImageView) convertView
                            .findViewById(R.id.msg_status);
                    holder.nameView = (TextView) convertView
                            .findViewById(R.id.tv_userid);
                } catch (Exception e) {}
            } else if (message.getType() == EMMessage.Type.VIDEO) {
                try {
                    holder.iconView = (ImageView) convertView
                            .findViewById(R.id.chatting_content_iv);
                    holder.avatarView = (ImageView) convertView
                            .findViewById(R.id.iv_userhead);
                    holder.contentView = (TextView) convertView
                            .findViewById(R.id.percentage);
                    holder.progressBar = (ProgressBar) convertView
                            .findViewById(R.id.progressBar);
                    holder.statusView = (ImageView) convertView
                            .findViewById(R.id.msg_status);
                    holder.videoSizeView = (TextView) convertView
                            .findViewById(R.id.chatting_size_iv);
                    holder.videoLengthView = (TextView) convertView
                            .findViewById(R.id.chatting_length_iv);
                    holder.videoStatusButton = (ImageView) convertView
                            .findViewById(R.id.chatting_status_btn);
                    holder.videoStatusContainer = (LinearLayout) convertView
                            .findViewById(R.id.container_status_btn);
                    holder.nameView = (TextView) convertView
                            .findViewById(R.id.tv_userid);
                } catch (Exception e) {}
            } else if (message.getType() == EMMessage.Type.FILE) {
                try {
                    holder.avatarView = (ImageView) convertView
                            .findViewById(R.id.iv_userhead);
                    holder.fileTypeIcon = (ImageView) convertView
                            .findViewById(R.id.chat_item_file_type);
                    holder.fileNameView = (TextView) convertView
                            .findViewById(R.id.tv_file_name);
                    holder.fileSizeView = (TextView) convertView
                            .findViewById(R.id.tv_file_size);
                    holder.progressBar = (ProgressBar) convertView
                            .findViewById(R.id.pb_sending);
                    holder.statusView = (ImageView) convertView
                            .findViewById(R.id.msg_status);
                    holder.fileStateView = (TextView) convertView
                            .findViewById(R.id.tv_file_state);
                    holder.fileContainer = (LinearLayout) convertView
                            .findViewById(R.id.ll_file_container);
                    holder.contentView = (TextView) convertView
                            .findViewById(R.id.percentage);
                } catch (Exception e) {}
                // The name lookup has its own try, so a failure there cannot undo the file lookups
                // above.
                try {
                    holder.nameView = (TextView) convertView
                            .findViewById(R.id.tv_userid);
                } catch (Exception e) {}

            }

            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        // System-style rows only set their text and the timestamp. The sender, receipt, ack and
        // click setup below is skipped for them.
        if (message.getBooleanAttribute(
                "is_group_change", false)) {
            holder.contentView.setText(((EMTextMessageBody) message.getBody()).getMessage());
            this.showTimestamp(convertView, position, message);
        } else if (message.getBooleanAttribute(
                "is_revoke", false)) {
            holder.contentView.setText(((EMTextMessageBody) message.getBody()).getMessage());
            this.showTimestamp(convertView, position, message);
        } else if (message.getBooleanAttribute(
                "is_tip", false)) {
            holder.contentView.setText(((EMTextMessageBody) message.getBody()).getMessage());
            this.showTimestamp(convertView, position, message);
        } else {
            // In group chats the name view's visibility is set again on every bind, so a recycled
            // row follows the current setting.
            if (chatType == EMMessage.ChatType.GroupChat && holder.nameView != null) {
                if (!showGroupMemberName) {
                    holder.nameView.setVisibility(View.GONE);
                    Log.d("MessageAdapter", "hide group name");
                } else {
                    holder.nameView.setVisibility(View.VISIBLE);
                    Log.d("MessageAdapter", "show group name");
                }
            }
            // Received group messages take the sender from the member directory first. If that
            // fails, they use the group's member set.
            if (chatType == EMMessage.ChatType.GroupChat
                    && message.direct() == EMMessage.Direct.RECEIVE) {
                IMFriend friend = findFriend(message);
                if (friend != null) {
                    String headUrl = AvatarUrlUtil.getAvatarUrl(friend.getHeadUrl());
                    // The avatar is drawn 48 dp square, with a default avatar chosen from the
                    // sender's login id.
                    SOSApplication.getSharedImageLoader().displayImage(headUrl, holder.avatarView,
                            ImageOptions.create(DensityUtil2.dpToPx(activity, 48.0F), ImTools
                                    .getDefaultAvatar(friend.getLoginId())));
                    holder.nameView.setText(buildSenderName(friend, message));
                } else {
                    IMGroup group = SOSApplication.getInstance().getGroupMap().get(chatId);
                    if (group != null) {
                        Set<IMFriend> friendSet = group.getMemberSet();
                        String userId = message.getFrom();
                        IMFriend currFriend = null;
                        // The loop has no break, so when several members share the login id, the
                        // last one wins. Members with an empty login id are skipped.
                        for (IMFriend f : friendSet) {
                            if (!TextUtils.isEmpty(f.getLoginId())
                                    && f.getLoginId().equals(userId)) {
                                currFriend = f;
                            }
                        }
                        if (currFriend != null) {
                            holder.nameView.setText(currFriend.getName());
                            String headUrl = AvatarUrlUtil.getAvatarUrl(currFriend
                                    .getHeadUrl());
                            SOSApplication
                                    .getSharedImageLoader()
                                    .displayImage(
                                            headUrl,
                                            holder.avatarView,
                                            ImageOptions.create(
                                                    DensityUtil2
                                                            .dpToPx(activity, 48.0F),
                                                    ImTools.getDefaultAvatar(currFriend
                                                            .getLoginId())));
                        } else {
                            // The sender is in neither the directory nor the group, so the row
                            // shows the unknown-user text and a placeholder head.
                            holder.nameView.setText(activity
                                    .getString(R.string.unknown_user));
                            holder.avatarView
                                    .setImageResource(R.drawable.delete_user_head);
                        }
                    } else {
                        holder.nameView.setText(activity
                                .getString(R.string.unknown_user));
                        holder.avatarView.setImageResource(R.drawable.delete_user_head);
                    }
                }
            } else if (message.direct() == EMMessage.Direct.RECEIVE) {
                IMFriend friend = findFriend(message);
                if (friend != null) {
                    String headUrl = AvatarUrlUtil.getAvatarUrl(friend.getHeadUrl());
                    SOSApplication.getSharedImageLoader().displayImage(headUrl, holder.avatarView,
                            ImageOptions.create(DensityUtil2.dpToPx(activity, 48.0F), ImTools
                                    .getDefaultAvatar(friend.getLoginId())));
                    holder.nameView.setText(buildSenderName(friend, message));
                }
            } else {
                // Sent rows hide the avatar.
                holder.avatarView.setVisibility(View.GONE);
            }
            // The receipt views are looked up again on every bind rather than cached at creation,
            // and either may be null.
            holder.ackView = (TextView) convertView.findViewById(R.id.tv_ack);
            holder.deliveredView = (TextView) convertView.findViewById(R.id.tv_delivered);
            if (message.direct() == EMMessage.Direct.SEND) {
                if (holder.ackView != null)
                    updateReceipt(holder, message);
            } else {
                if (holder.ackView != null) {
                    holder.ackView.setVisibility(View.INVISIBLE);
                }
                Logger.info("IM", "msg: " + message.getMsgId() + message.isUnread() + ", " + !message.isAcked());
                // Only received text and location messages that are not acked yet and not voice
                // calls get a read ack here. Other types ack elsewhere, for example images in
                // loadLocalImage.
                if ((message.getType() == EMMessage.Type.TXT
                        || message.getType() == EMMessage.Type.LOCATION) && !message.isAcked() &&
                        !message.getBooleanAttribute(
                                "is_voice_call", false)) {
                    try {
                        // Group messages are not acked to the server. They only get the local
                        // acked flag.
                        if (message.getChatType() != EMMessage.ChatType.GroupChat) {
                            EMClient.getInstance().chatManager()
                                    .ackMessageRead(message.getFrom(), message.getMsgId());
                        }
                        // This is inside the try, so if the ack call throws, the flag stays false
                        // and the ack is tried again on the next bind.
                        message.setAcked(true);
                    } catch (Exception e) {
                        Logger.error("IM", "ack message: " + Log.getStackTraceString(e));
                    }
                }
            }
            // Hands off to one bind method per message type. The shared setup above has already
            // run.
            switch (message.getType()) {
                case LOCATION:
                    bindLocationRow(message, holder, position, convertView);
                    break;
                case IMAGE:
                    bindImageRow(message, holder, position, convertView);
                    break;
                case VOICE:
                    bindVoiceRow(message, holder, position, convertView);
                    break;
                case VIDEO:
                    bindVideoRow(message, holder, position, convertView);
                    break;
                case FILE:
                    bindFileRow(message, holder, position, convertView);
                    break;
                case TXT:
                    // The order of the text checks matches getItemViewType, so each text row
                    // reaches the bind method that fits the layout it was inflated with.
                    if (message.getBooleanAttribute("is_group_custom", false)) {
                        bindGroupCustomRow(message, holder, position, convertView);
                    } else if (message.getBooleanAttribute("is_group_custom_v43", false)) {
                        bindCustomV43Row(message, holder, position, convertView);
                    } else if (message.getBooleanAttribute("is_voice_call", false)
                            || message.getBooleanAttribute("is_video_call", false)) {
                        // Voice and video call rows show only the body text. They have no status
                        // or link handling.
                        bindSimpleText(message, holder, position);
                    } else if (message.getStringAttribute("version", "").equals("6.0")) {
                        bindCardRow(message, holder, position, convertView);
                    } else if (!message.getStringAttribute("link", "").equals("")) {
                        bindLinkRow(message, holder, position, convertView);
                    } else if (!message.getStringAttribute("emoji", "").equals("")) {
                        bindEmojiRow(message, holder, position, convertView);
                    } else {
                        bindPlainText(message, holder, position);
                    }
                    break;
                default:
                    break;
            }

            if (message.direct() == EMMessage.Direct.SEND) {
                // The failed-status icon doubles as the resend button. When
                // ApiConfig.isRoleAllowed() is true the icon is hidden anyway.
                if (holder.statusView != null) {
                    /**
                     * 重发按钮点击事件
                     */
                    holder.statusView.setOnClickListener(new ResendClickListener(this, message));
                    if (ApiConfig.isRoleAllowed()) {
                        holder.statusView.setVisibility(View.GONE);
                    }
                }
            } else {
                try {
                    // Every received message shown is marked read in the local conversation.
                    // Failures are only logged.
                    conversation.markMessageAsRead(message.getMsgId());

                } catch (Exception e) {
                    Logger.warn("MessageAdapter", e.getMessage());
                }
            }
            // Both avatar listeners are attached even on sent rows, where the avatar was hidden
            // above.
            holder.avatarView
                    .setOnClickListener(new MessageClickListener(this, message, holder));
            holder.avatarView.setOnLongClickListener(new AvatarLongClickListener(this,
                    message, holder));
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                // The one-key-to-top bar appears only for received messages with the
                // one_key_to_top attribute. If reading the attribute throws, the bar is hidden.
                RelativeLayout rly = (RelativeLayout) convertView
                        .findViewById(R.id.onekey_to_top_layout);
                try {
                    if (message.getBooleanAttribute(
                            "one_key_to_top", false)) {
                        rly.setVisibility(View.VISIBLE);
                    } else {
                        rly.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rly.setVisibility(View.GONE);
                }
            }
            showTimestamp(convertView, position, message);
        }
        return convertView;
    }

    /**
     * Builds the sender label as name, then department, then app version, joined by hyphens and
     * skipping empty parts. Name A, department B and version C give "A-B-C"; name A with no
     * department and no version gives "A".
     */
    private String buildSenderName(IMFriend user, EMMessage message) {
        StringBuilder builder = new StringBuilder(user.getName());
        if (!TextUtils.isEmpty(user.getDepartment())) {
            builder.append("-");
            builder.append(user.getDepartment());
        }
        // The version is added only after ApiConfig reports it is initialized. Any exception while
        // reading the attribute leaves the label without a version.
        if (ApiConfig.isInitialized() && message != null) {
            try {
                String version = message.getStringAttribute("app_version");
                if (!TextUtils.isEmpty(version)) {
                    builder.append("-");
                    builder.append(version);
                }
            } catch (Exception ignored) {
            }
        }
        return builder.toString();
    }

    /**
     * Every bind sets the timestamp view's visibility, because a recycled row may still show the
     * previous message's time.
     */
    private void showTimestamp(View convertView, int position, EMMessage message) {
        TextView timeStampView = ((TextView) convertView.findViewById(R.id.timestamp));
        // The first row always shows its time. Later rows show it only when
        // MessageUtils.isWithinFiveMinutes says this message and the one above it are not close. A
        // missing previous message also shows the time.
        if (position == 0) {
            timeStampView.setText(TimeFormatUtil.formatMessageTime(message.getMsgTime(), activity));
            timeStampView.setVisibility(View.VISIBLE);
        } else {
            // 上一条消息
            EMMessage prevMessage = getMessage((position - 1));
            if (prevMessage != null
                    && MessageUtils.isWithinFiveMinutes(message.getMsgTime(), prevMessage.getMsgTime())) {
                timeStampView.setVisibility(View.GONE);
            } else {
                timeStampView.setText(TimeFormatUtil.formatMessageTime(message.getMsgTime(), activity));
                timeStampView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides both receipt views on sent rows, whatever the message's delivery or read state.
     */
    void updateReceipt(MessageViewHolder holder, EMMessage message) {
        if (holder.deliveredView != null) {
            holder.deliveredView.setVisibility(View.INVISIBLE);
        }
        if (holder.ackView != null) {
            holder.ackView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Builds a card from the message's content attribute. Any exception, including in the status
     * handling, is caught and printed, so a bad card leaves the row partly bound.
     */
    private void bindCardRow(EMMessage message, MessageViewHolder holder, int position, View convertView) {
        try {
            ImCard card = ImCard.createFromContent(message.getStringAttribute("content", ""));
            // This flag is true for received messages, and the card and link builders take it
            // under that name.
            boolean isMine = message.direct() == EMMessage.Direct.RECEIVE;
            // First bind of a holder: the container is sized to the maximum bubble width, emptied,
            // and given a freshly built card view. Later binds pass the existing cardLayout back
            // to CardOpener so it can reuse that view.
            if (holder.cardLayout == null || holder.cardContainer == null) {
                holder.cardContainer = (LinearLayout) convertView.findViewById(R.id.fl_card_container);
                ViewGroup.LayoutParams lp = holder.cardContainer.getLayoutParams();
                lp.width = getMaxBubbleWidth();
                holder.cardContainer.setLayoutParams(lp);
                holder.cardContainer.removeAllViews();
                holder.cardLayout = (LinearLayout) CardOpener.buildCardView(activity, null, holder.cardContainer, card, isMine);
                holder.cardContainer.addView(holder.cardLayout);
            } else {
                CardOpener.buildCardView(activity, holder.cardLayout, holder.cardContainer, card, isMine);
            }
            // The click and long-click listeners are replaced on every bind, so a recycled row
            // acts on its current message and position.
            holder.cardLayout.setOnClickListener(new CardClickListener(this, card));

            holder.cardLayout
                    .setOnLongClickListener(new MenuLongClickListener(this, message,
                            position));

            // Outgoing cards: SUCCESS hides progress and status, FAIL shows the resend icon, and
            // INPROGRESS shows progress unless ApiConfig.isRoleAllowed() is true.
            if (message.direct() == EMMessage.Direct.SEND) {
                switch (message.status()) {
                    case SUCCESS:
                        holder.progressBar.setVisibility(View.GONE);
                        holder.statusView.setVisibility(View.GONE);
                        break;
                    case FAIL:
                        holder.progressBar.setVisibility(View.GONE);
                        holder.statusView.setVisibility(View.VISIBLE);
                        break;
                    case INPROGRESS:
                        if (ApiConfig.isRoleAllowed()) {
                            holder.progressBar.setVisibility(View.GONE);
                        } else {
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }
                        holder.statusView.setVisibility(View.GONE);
                        break;
                    default:
                        // Any status other than SUCCESS, FAIL or INPROGRESS sends the message from
                        // here, through sendAndTrackStatus. Every bind method below keeps the same rule.
                        sendAndTrackStatus(message, holder);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The link row follows the same build-once, rebuild-in-place pattern as bindCardRow, using the
     * JSON in the link attribute and the list position.
     */
    private void bindLinkRow(EMMessage message, MessageViewHolder holder, int position, View convertView) {
        try {
            LinkBean bean = LinkBean.createFromJson(message.getStringAttribute("link", ""));
            boolean isMine = message.direct() == EMMessage.Direct.RECEIVE;
            if (holder.cardLayout == null || holder.cardContainer == null) {
                holder.cardContainer = (LinearLayout) convertView.findViewById(R.id.fl_link_container);
                holder.cardContainer.removeAllViews();
                holder.cardLayout = (LinearLayout) LinkOpener.buildLinkView(activity, null, holder.cardContainer, bean, position, isMine);
                holder.cardContainer.addView(holder.cardLayout);
            } else {
                LinkOpener.buildLinkView(activity, holder.cardLayout, holder.cardContainer, bean, position, isMine);
            }
            holder.cardLayout.setOnClickListener(new LinkClickListener(this, bean));

            holder.cardLayout.setOnLongClickListener(new LinkLongClickListener(this, message, position));

            // The bubble background is set again each bind because link rows of both directions
            // can reuse the same built view.
            if (message.direct() == EMMessage.Direct.SEND) {
                holder.cardLayout.setBackgroundResource(R.drawable.chat_send_link_bg);
                switch (message.status()) {
                    case SUCCESS:
                        holder.progressBar.setVisibility(View.GONE);
                        holder.statusView.setVisibility(View.GONE);
                        break;
                    case FAIL:
                        holder.progressBar.setVisibility(View.GONE);
                        holder.statusView.setVisibility(View.VISIBLE);
                        break;
                    case INPROGRESS:
                        if (ApiConfig.isRoleAllowed()) {
                            holder.progressBar.setVisibility(View.GONE);
                        } else {
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }
                        holder.statusView.setVisibility(View.GONE);
                        break;
                    default:
                        sendAndTrackStatus(message, holder);
                        break;
                }
            } else {
                holder.cardLayout.setBackgroundResource(R.drawable.chat_message_received_bg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The emoji attribute is JSON. Type "2" names a bundled GIF asset. Any other type shows the
     * unsupported-message text instead.
     */
    private void bindEmojiRow(EMMessage message, MessageViewHolder holder, int position, View convertView) {
        // The default "{}" has no type key, so getString throws JSONException and the method
        // returns early. In practice this row kind is only chosen when the attribute is not empty.
        String jsonStr = message.getStringAttribute("emoji", "{}");
        try {
            JSONObject json = new JSONObject(jsonStr);
            String type = json.getString("type");
            if ("2".equals(type)) {
                String name = json.getString("name");
                holder.gifView.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.GONE);
                // Clears the drawable left from a recycled row before the GIF loads, so the old
                // emoji does not flash. For example, name "smile" loads assets path
                // emoji/smile.gif.
                holder.gifView.setImageResource(0);
                EmojiLoader.loadGif(holder.gifView, activity.getAssets(), "emoji/" + name + ".gif");
                holder.gifView.setOnLongClickListener(new MenuLongClickListener(this, message, position));
            } else {
                showUnsupported(holder);
            }
        } catch (IOException e) {
            Logger.error("MessageAdapter", Log.getStackTraceString(e));
            showUnsupported(holder);
        } catch (JSONException e) {
            Logger.error("MessageAdapter", Log.getStackTraceString(e));
            return;
        }

        // Unlike the other bind methods, INPROGRESS here always shows the progress bar, whatever
        // ApiConfig.isRoleAllowed() returns.
        if (message.direct() != EMMessage.Direct.RECEIVE) {
            switch (message.status()) {
                case SUCCESS:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    holder.statusView.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    break;
                default:
                    sendAndTrackStatus(message, holder);
            }
        }
    }

    /**
     * Swaps the GIF view for the text view and shows the localized unsupported-message text.
     */
    private void showUnsupported(MessageViewHolder holder) {
        holder.gifView.setVisibility(View.GONE);
        holder.contentView.setVisibility(View.VISIBLE);
        String messageContent = activity.getResources().getString(R.string.un_support_message);
        holder.contentView.setText(messageContent);
    }

    /**
     * Parses the content attribute into a customer conversation and renders it as an event card.
     * The container keeps its old children when parsing or building fails. The body text and send
     * status are then handled by bindTextContent.
     */
    private void bindCustomV43Row(EMMessage message, MessageViewHolder holder, int position, View convertView) {
        IMCustomerConversation customerConversation = IMCustomerConversation
                .fromJson(message.getStringAttribute("content", ""));
        if (customerConversation != null) {
            View view = ChatCardViews.createEventCard(activity, null, holder.cardContainer,
                    customerConversation.toWorkEventData(),
                    message.direct() == EMMessage.Direct.RECEIVE);
            if (view != null) {
                holder.cardContainer.removeAllViews();
                holder.cardContainer.addView(view);
            }
        }
        bindTextContent(message, holder);
    }


    /**
     * The older custom card. dataType, reqContent and functionType come from message attributes,
     * and reqContent holds JSON whose keys depend on functionType.
     */
    private void bindGroupCustomRow(EMMessage message, MessageViewHolder holder, int position, View convertView) {
        final String content = message.getStringAttribute("dataType", "");
        final String dataId = message.getStringAttribute("reqContent", "");
        final String functionType = message.getStringAttribute("functionType", "");
        // For rows created as v43 this is already set. Otherwise it is looked up once and kept.
        if (holder.cardLayout == null) {
            holder.cardLayout = (LinearLayout) convertView.findViewById(R.id.group_custom_layout);
        }
        holder.cardLayout.setOnClickListener(new CustomMessageDetailClickListener(this, content, functionType, dataId));
        // Function types 28 and 33 are attendance cards, 29 is a customer visit and 54 is a photo
        // capture. Any other type leaves the icon and texts as they are.
        if (functionType.equals("28") || functionType.equals("33")) {
            //签到
            holder.cardIcon.setImageResource(R.drawable.icon_card_sign);
            holder.cardTypeView.setText(StringResources.getString(R.string.kaoqin));
            try {
                JSONObject json = new JSONObject(dataId);
                String name;
                // A flag of "1" picks the sign-out label. Any other value, or no flag, picks
                // sign-in.
                if (json.has("flag") && json.get("flag").toString().equals("1")) {
                    name = StringResources.getString(R.string.qiantui);
                } else {
                    name = StringResources.getString(R.string.qiandao);
                }
                // The place name wins over the address, and either one goes inside 【】 after the
                // label. With no poiName but an address "X", the result is the label followed by
                // 【X】.
                if (json.has("poiName") && !json.get("poiName").toString().isEmpty()) {
                    name += "【" + json.get("poiName").toString() + "】";
                } else if (json.has("address") && !json.get("address").toString().isEmpty()) {
                    name += "【" + json.get("address").toString() + "】";
                }
                holder.cardCustomerView.setText(name);
                // When the JSON names an image, it replaces the icon through the shared image
                // loader. The sign icon is the default while it loads or if it fails.
                if (json.has("imageName") && !json.get("imageName").toString().isEmpty()) {
                    String imgeUrl = AvatarUrlUtil.getAvatarUrl(json.get("imageName").toString());
                    SOSApplication.getSharedImageLoader().displayImage(imgeUrl, holder.cardIcon,
                            ImageOptions.withDefaultImage(R.drawable.icon_card_sign));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (functionType.equals("29")) {
            holder.cardIcon.setImageResource(R.drawable.icon_card_visit);
            holder.cardTypeView.setText(StringResources.getString(R.string.baifangkehu));
            try {
                JSONObject json = new JSONObject(dataId);
                String name = "";
                if (json.has("name")) {
                    name = json.getString("name");
                }
                // The customer name follows a localized prefix. It is empty when the JSON has no
                // name key.
                holder.cardCustomerView.setText(StringResources.getString(R.string.kehumingcheng_) + name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (functionType.equals("54")) {
            holder.cardIcon.setImageResource(R.drawable.icon_card_photo);
            holder.cardTypeView.setText(StringResources.getString(R.string.paizhaocaiji));
            try {
                JSONObject json = new JSONObject(dataId);
                String name = "";
                if (json.has("customer_name")) {
                    name = json.get("customer_name").toString();
                }
                holder.cardCustomerView.setText(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Custom rows still show their body text and send status through bindTextContent.
        bindTextContent(message, holder);
    }

    /**
     * Sets the body with emoji replaced and turns URLs into links, then applies the shared
     * send-status rules for outgoing messages.
     */
    private void bindTextContent(EMMessage message, MessageViewHolder holder) {
        // 处理文字
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        Spannable span = EmojiUtils.getSmiledText(activity,
                txtBody.getMessage());
        // 设置内容
        holder.contentView.setText(span, TextView.BufferType.SPANNABLE);
        // Only URLs are linkified here. Phone numbers are linked only by setSmileText.
        Linkify.addLinks(holder.contentView, LinkPatterns.URL_PATTERN, null);
        if (message.direct() == EMMessage.Direct.SEND) {
            switch (message.status()) {
                case SUCCESS:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    holder.progressBar.setVisibility(View.GONE);
                    if (ApiConfig.isRoleAllowed()) {
                        holder.statusView.setVisibility(View.GONE);
                    } else {
                        holder.statusView.setVisibility(View.VISIBLE);
                    }
                    break;
                case INPROGRESS:
                    if (ApiConfig.isRoleAllowed()) {
                        holder.progressBar.setVisibility(View.GONE);
                    } else {
                        holder.progressBar.setVisibility(View.VISIBLE);
                    }
                    holder.statusView.setVisibility(View.GONE);
                    break;
                default:
                    sendAndTrackStatus(message, holder);
                    break;
            }
        }
    }

    /**
     * Binds a plain text bubble: long-press selection, the marked icon and send status for
     * outgoing messages, padding, then the group-notice styling.
     */
    private void bindPlainText(EMMessage message, MessageViewHolder holder, int position) {
        boolean isMarked = false;
        boolean isSend = false;
        if (message.direct() == EMMessage.Direct.SEND) {
            isSend = true;
        }
        // The long-press handler gets the position and direction so it can act on the right
        // message.
        holder.contentView.setOnLongClickListener(new SelectionLongClickListener(this, position, isSend));
        if (message.direct() == EMMessage.Direct.SEND) {
            // Sent messages that the repository has marked for this chat show the duang icon. That
            // result also decides the padding below.
            if (messageDao != null) {
                if (messageDao.isMarked(message.getMsgId(), chatId)) {
                    holder.duangView.setVisibility(View.VISIBLE);
                    isMarked = true;
                } else {
                    holder.duangView.setVisibility(View.GONE);
                }
            }
            switch (message.status()) {
                case SUCCESS:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    if (ApiConfig.isRoleAllowed()) {
                        holder.progressBar.setVisibility(View.GONE);
                    } else {
                        holder.progressBar.setVisibility(View.VISIBLE);
                    }
                    holder.statusView.setVisibility(View.GONE);
                    break;
                default:
                    sendAndTrackStatus(message, holder);
                    break;
            }
        }
        // The notice flag is read once here and again below. Both reads must agree for the padding
        // and styling to match.
        boolean isGroupNoti = message.getBooleanAttribute("isGroupNotice", false);
        // 处理文字
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        String prefix = "";
        String suffix = "";
        // Three spaces go at the start for marked messages and for sent group notices, and at the
        // end for received group notices. A marked message takes precedence, so it never gets the
        // suffix.
        if (isMarked) {
            prefix = "   ";
        } else if (isGroupNoti && isSend) {
            prefix = "   ";
        } else if (isGroupNoti) {
            suffix = "   ";
        }
        String content = prefix + txtBody.getMessage() + suffix;
        setSmileText(activity, holder.contentView, content);
        if (message.getBooleanAttribute("isGroupNotice", false)) {
            holder.groupNoticeIcon.setVisibility(View.VISIBLE);
            holder.contentView.setBackgroundResource(isSend ?
                    R.drawable.chat_bubble_notice_right : R.drawable.chat_bubble_notice_left);
            // Only group notices react to a plain click. Other rows clear the listener, so a
            // recycled notice row does not keep its handler.
            holder.contentView.setOnClickListener(new GroupNoticeClickListener(this, message));
        } else {
            holder.contentView.setBackgroundResource(isSend ?
                    R.drawable.chat_message_send_bg : R.drawable.chat_message_received_bg);
            holder.contentView.setOnClickListener(null);
            holder.groupNoticeIcon.setVisibility(View.GONE);
        }
        // Set last, after all text and click listeners are in place.
        holder.contentView.setOnTouchListener(new InputTouchListener(this, holder));
    }


    /**
     * Shows the given text in FullScreenContentActivity under the "content" extra.
     */
    final void openFullScreen(String content) {
        Intent intent = new Intent(activity, FullScreenContentActivity.class);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    /**
     * The link passes run in a fixed order: emoji spans, phone links with a tel: scheme, URL links
     * through LinkTransformFilter, the link processor, and then emoji again over the finished
     * text. Each step reads the spannable the previous one left in the view.
     */
    private void setSmileText(Context context, TextView textView, String value) {
        Spannable span = EmojiUtils.getSpannableByText(value);
        // 设置内容
        textView.setText(span, TextView.BufferType.SPANNABLE);
        textView.setLinkTextColor(context.getResources().getColor(R.color.text_link_color));
        Linkify.addLinks(textView, Pattern.compile(PhonePatterns.getPhonePattern()),
                "tel:");
        Linkify.addLinks(textView, LinkPatterns.URL_PATTERN,
                null, null, new LinkTransformFilter(this));

        if (this.emojiProcessor != null) {
            // The cast holds because the text was set with BufferType.SPANNABLE above and Linkify
            // keeps it spannable.
            textView.setText(this.emojiProcessor.linkify((Spannable) textView.getText()));
        }
        textView.setText(EmojiUtils.getSmiledText(context, (Spannable) textView.getText()));
    }

    /**
     * The call rows set the body as plain text, with no emoji or link handling.
     */
    private void bindSimpleText(EMMessage message, MessageViewHolder holder, int position) {
        // 处理文字
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        // 设置内容
        holder.contentView.setText(txtBody.getMessage());
    }

    /**
     * Binds an image row: a minimum bubble size from the stored image size, then a thumbnail
     * source that depends on direction and which local files exist, then status and progress
     * handling.
     */
    private void bindImageRow(EMMessage message, MessageViewHolder holder, int position, View convertView) {
        // The position tags let progress updates that run later check that the views still belong
        // to this row.
        holder.progressBar.setTag(position);
        holder.imageView.setTag(position);
        holder.imageView
                .setOnLongClickListener(new ImageLongClickListener(this, message, position));
        EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
        int imageWith = imgBody.getWidth();
        int imageHeight = imgBody.getHeight();
        // Worked bounds at 480 dpi: minWidth is 240 and minHeight is 480.
        int minWidth = densityDpi >> 1;
        int minHeight = densityDpi;
        Logger.info("Test", "size: " + imageWith + " , " + imageHeight);
        // More than twice as tall as wide, for example 300×900, gets a 240×480 minimum.
        if (imageHeight > (imageWith << 1)) {
            holder.imageView.setMinimumWidth(minWidth);
            holder.imageView.setMinimumHeight(minHeight);
        } else if (imageHeight >= imageWith) {
            holder.imageView.setMinimumHeight(minHeight);
            if (imageHeight == 0) {
                holder.imageView.setMinimumWidth(minWidth);
            } else {
                holder.imageView.setMinimumWidth(imageWith * minHeight / imageHeight);
            }
        } else if (imageWith > (imageHeight << 1)) {
            holder.imageView.setMinimumWidth(minHeight);
            holder.imageView.setMinimumHeight(minWidth);
        } else if (imageWith > imageHeight) {
            holder.imageView.setMinimumWidth(minHeight);
            if (imageWith == 0) {
                holder.imageView.setMinimumHeight(minWidth);
            } else {
                holder.imageView.setMinimumHeight(imageHeight * minHeight / imageWith);
            }
        } else {
            holder.imageView.setMinimumHeight(minWidth);
            holder.imageView.setMinimumWidth(minWidth);
        }
        // Becomes true only on the paths that load through loadImage. loadLocalImage sets its own
        // click listener when the bitmap is cached.
        boolean shouldSetOnClickListener = false;
        String largeFilePath = imgBody.getLocalUrl();
        String thumbnailFilePath = imgBody.getThumbnailUrl();
        // Derived from the local full-size path, so it stays null when the body has no local url.
        String thumbFilePath = null;
        if (largeFilePath != null) {
            thumbFilePath = LocalPathUtils.getThumbnailPath(imgBody.getLocalUrl());
        }
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // 接收的消息
            boolean isExist = false;
            // new File(null) throws, so a missing local url counts as no local thumbnail.
            try {
                isExist = new File(thumbFilePath).exists();
            } catch (Exception ignored) {
            }
            // A received image that is still downloading shows a placeholder. bindFileProgress
            // then shows progress and tracks the download.
            if (message.status() == EMMessage.Status.INPROGRESS) {
                holder.imageView.setImageResource(R.drawable.default_message_image);
                bindFileProgress(message, holder, position);
            } else {
                // 如果本地已有缩略图
                if (isExist) {
                    // With a local thumbnail, loadLocalImage draws it and gets the remote url as a
                    // fallback.
                    holder.progressBar.setVisibility(View.GONE);
                    holder.contentView.setVisibility(View.GONE);
                    holder.imageView.setImageResource(R.drawable.default_message_image);
                    if (imgBody.getLocalUrl() != null) {
                        largeFilePath = imgBody.getLocalUrl();
                        String imgName2 = LocalPathUtils.getImagePath(largeFilePath);
                        // 显示本地图片或者下载显示网络上的图片
                        loadLocalImage(LocalPathUtils.getThumbnailPath(largeFilePath),
                                holder.imageView, imgName2, imgBody.getRemoteUrl(), message, position);
                    }
                } else {
                    // With no local thumbnail, the remote thumbnail url is loaded and a click
                    // opens the large image.
                    holder.progressBar.setVisibility(View.GONE);
                    holder.contentView.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.VISIBLE);
                    shouldSetOnClickListener = true;
                    loadImage(thumbnailFilePath, holder.imageView, position);
                }
            }
        } else {
            // 发送消息
            holder.imageView.setImageResource(R.drawable.default_message_image);
            // Sent images show the duang marker by the same repository check as plain text.
            if (messageDao != null) {
                if (messageDao.isMarked(message.getMsgId(), chatId)) {
                    holder.duangView.setVisibility(View.VISIBLE);
                } else {
                    holder.duangView.setVisibility(View.GONE);
                }
            }
            boolean isExist = false;
            // The existence of the full-size local file decides between loading locally with
            // status handling and loading the remote thumbnail with status hidden.
            try {
                isExist = new File(largeFilePath).exists();
            } catch (Exception ignored) {
            }
            if (isExist) {
                largeFilePath = imgBody.getLocalUrl();
                if (largeFilePath != null && new File(largeFilePath).exists()) {
                    loadLocalImage(LocalPathUtils.getThumbnailPath(largeFilePath), holder.imageView,
                            largeFilePath, null, message, position);
                } else {
                    loadLocalImage(LocalPathUtils.getThumbnailPath(largeFilePath), holder.imageView,
                            largeFilePath, "chat/image/", message, position);
                }
                switch (message.status()) {
                    case SUCCESS:
                        holder.progressBar.setVisibility(View.GONE);
                        holder.contentView.setVisibility(View.GONE);
                        holder.statusView.setVisibility(View.GONE);
                        break;
                    case FAIL:
                        holder.progressBar.setVisibility(View.GONE);
                        holder.contentView.setVisibility(View.GONE);
                        if (ApiConfig.isRoleAllowed()) {
                            holder.statusView.setVisibility(View.GONE);
                        } else {
                            holder.statusView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case INPROGRESS:
                        holder.statusView.setVisibility(View.GONE);
                        if (ApiConfig.isRoleAllowed()) {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.contentView.setVisibility(View.GONE);
                        } else {
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.contentView.setVisibility(View.VISIBLE);
                        }
                        // Uploads in progress get one timer per message id. It fires at once and
                        // then every 500 ms on the Timer's own background thread. The timer itself
                        // is passed to the task.
                        if (!timers.containsKey(message.getMsgId())) {
                            Timer timer = new Timer();
                            timers.put(message.getMsgId(), timer);
                            timer.schedule(
                                    new ImageUploadTimerTask(this, holder, position, message,
                                            timer), 0, 500);
                        }
                        break;
                    default:
                        // Any other status starts the upload through sendWithProgress, which shows
                        // a percentage rather than a plain spinner.
                        sendWithProgress(message, holder, position);
                        break;
                }
            } else {
                // The local file is gone, so the row just shows the remote thumbnail with no
                // progress or status.
                holder.progressBar.setVisibility(View.GONE);
                holder.contentView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
                shouldSetOnClickListener = true;
                loadImage(thumbnailFilePath, holder.imageView, position);
            }
        }
        if (shouldSetOnClickListener && holder.imageView != null) {
            holder.imageView
                    .setOnClickListener(new BigImageClickListener(this, message));
        }
    }

    /**
     * Binds a video row: thumbnail, duration, size and status. The received branch picks its
     * thumbnail by download state. The sent branch prefers local thumbnail files over the remote
     * one.
     */
    private void bindVideoRow(EMMessage message, MessageViewHolder holder, int position, View convertView) {
        EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();
        // 获取缩略图地址
        String thumbPath = videoBody.getLocalThumb();
        // 长按
        holder.iconView.setOnLongClickListener(new VideoLongClickListener(this, message,
                position));
        if (holder.iconView != null) {
            holder.iconView.setClickable(true);
            holder.iconView
                    .setOnClickListener(new VideoClickListener(this, message));

        }
        // 显示缩略图
        if (thumbPath != null) {
            loadThumbnail(thumbPath, holder.iconView, videoBody.getThumbnailUrl(), message);
        }
        // 获取视频时长
        if (videoBody.getDuration() > 0) {
            String time = TimeFormatUtil.formatDuration(videoBody.getDuration());
            holder.videoLengthView.setText(time);
        }
        holder.videoStatusButton
                .setImageResource(R.drawable.video_download_btn_nor);
        // Received rows show the size stored in the body. Sent rows measure the local file, and
        // only if it exists.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // 显示视频文件大小
            if (videoBody.getVideoFileLength() > 0) {
                String size = TextFormater.getDataSize(videoBody.getVideoFileLength());
                holder.videoSizeView.setText(size);
            }
        } else {
            /*
             * 显示视频文件大小 有文件地址情况下，获取视频文件大小
             */
            if (videoBody.getLocalUrl() != null
                    && new File(videoBody.getLocalUrl()).exists()) {
                String size = TextFormater.getDataSize(new File(videoBody
                        .getLocalUrl()).length());
                holder.videoSizeView.setText(size);
            }
        }

        String localUrl = videoBody.getLocalUrl();// 视频路径
        String remoteUrl = videoBody.getThumbnailUrl();// 缩略图路径
        String thumbUrl = null;
        if (localUrl != null) {
            thumbUrl = LocalPathUtils.getThumbnailPath(videoBody.getLocalUrl());
        }
        boolean isExist = false;
        // A null thumbUrl makes new File throw, which counts as no derived thumbnail.
        try {
            isExist = new File(thumbUrl).exists();
        } catch (Exception e) {}

        if (message.direct() == EMMessage.Direct.RECEIVE) {
            // 接收的消息
            if (message.status() == EMMessage.Status.INPROGRESS) {
                holder.iconView.setImageResource(R.drawable.default_message_image);
                bindFileProgress(message, holder, position);
            } else {
                // 如果本地已有缩略图
                if (isExist) {
                    holder.iconView.setImageResource(R.drawable.default_message_image);
                    if (thumbPath != null) {
                        loadThumbnail(thumbPath, holder.iconView, videoBody.getThumbnailUrl(), message);
                    }
                } else {
                    loadImage(remoteUrl, holder.iconView, position);
                }
            }
        } else {
            String filePath = videoBody.getLocalThumb();
            boolean isThumbExist = false;
            if (!TextUtils.isEmpty(filePath)) {
                File file_ = new File(filePath);
                isThumbExist = file_.exists();
            }
            // Sent thumbnail choice: the body's local thumb file first, then the thumbnail derived
            // from the local video path, and the remote url only when neither file exists.
            if (!isExist && !isThumbExist) {
                loadImage(remoteUrl, holder.iconView, position);
            } else if (isThumbExist) {
                loadImage("file://" + filePath, holder.iconView, position);
            } else {
                loadImage("file://" + thumbUrl, holder.iconView, position);
            }
            holder.progressBar.setTag(position);
            switch (message.status()) {
                case SUCCESS:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.GONE);
                    holder.contentView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.contentView.setVisibility(View.GONE);
                    if (ApiConfig.isRoleAllowed()) {
                        holder.statusView.setVisibility(View.GONE);
                    } else {
                        holder.statusView.setVisibility(View.VISIBLE);
                    }
                    break;
                case INPROGRESS:
                    // When ApiConfig.isRoleAllowed() is true, an in-progress upload is marked
                    // SUCCESS locally and no timer is started. Otherwise a 500 ms timer is
                    // scheduled once per message id.
                    if (!timers.containsKey(message.getMsgId())) {
                        if (ApiConfig.isRoleAllowed()) {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.contentView.setVisibility(View.GONE);
                            holder.statusView.setVisibility(View.GONE);
                            message.setStatus(EMMessage.Status.SUCCESS);
                        } else {
                            Timer timer = new Timer();
                            timers.put(message.getMsgId(), timer);
                            timer.schedule(
                                    new VideoUploadTimerTask(this, holder, position, message, timer),
                                    0, 500);
                        }
                    }
                    break;
                default:
                    sendWithProgress(message, holder, position);
                    break;
            }
        }
    }

    /**
     * Binds a voice row: the length label, play and long-press handlers, the playing animation,
     * the unread dot, and download or send status.
     */
    private void bindVoiceRow(EMMessage message, MessageViewHolder holder, int position, View convertView) {
        EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
        // The length is shown in seconds with a trailing double quote, so 12 shows as 12".
        holder.contentView.setText(voiceBody.getLength() + "\"");
        holder.iconView.setOnClickListener(new VoicePlayer(message, holder.iconView,
                holder.unreadVoiceView, this, activity, chatId));
        holder.iconView.setOnLongClickListener(new VoiceLongClickListener(this, message,
                position));
        // 通过value来判断语音是否在播放的是否需要播放动画
        if (ImManager.getInstance().value != null
                && ImManager.getInstance().value.equals(message.getMsgId())
                && VoicePlayer.playing) {
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                holder.iconView.setImageResource(R.anim.voice_from_icon);
            } else {
                holder.iconView.setImageResource(R.anim.voice_to_icon);
            }
            AnimationDrawable voiceAnimation = (AnimationDrawable) holder.iconView.getDrawable();
            voiceAnimation.start();
        } else {
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                holder.iconView.setImageResource(R.drawable.chatfrom_voice_playing);
            } else {
                holder.iconView.setImageResource(R.drawable.chatto_voice_playing);
            }
        }
        // The unread dot shows until the message is marked listened.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            if (message.isListened()) {
                // 隐藏语音未听标志
                holder.unreadVoiceView.setVisibility(View.INVISIBLE);
            } else {
                holder.unreadVoiceView.setVisibility(View.VISIBLE);
            }
            // While a received voice message is in progress, a SendCallback tracks it. Once it is
            // in any other state, the audio is downloaded if the local file is missing.
            if (message.status() == EMMessage.Status.INPROGRESS) {
                if (ApiConfig.isRoleAllowed()) {
                    holder.progressBar.setVisibility(View.GONE);
                } else {
                    if (holder.progressBar != null) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                    }
                }
                message.setMessageStatusCallback(new SendCallback(this, holder));
            } else {
                downloadVoice(voiceBody);
                if (holder.progressBar != null) {
                    holder.progressBar.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // A sent message that reached SUCCESS also makes sure its local audio file exists.
            switch (message.status()) {
                case SUCCESS:
                    holder.progressBar.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.GONE);
                    downloadVoice(voiceBody);
                    break;
                case FAIL:
                    holder.progressBar.setVisibility(View.GONE);
                    if (ApiConfig.isRoleAllowed()) {
                        holder.statusView.setVisibility(View.GONE);
                    } else {
                        holder.statusView.setVisibility(View.VISIBLE);
                    }
                    break;
                case INPROGRESS:
                    if (ApiConfig.isRoleAllowed()) {
                        holder.progressBar.setVisibility(View.GONE);
                    } else {
                        holder.progressBar.setVisibility(View.VISIBLE);
                    }
                    holder.statusView.setVisibility(View.GONE);
                    break;
                default:
                    sendAndTrackStatus(message, holder);
                    break;
            }
        }
    }

    /**
     * True only when the local path is not empty and a file exists there.
     */
    private boolean isVoiceDownloaded(EMVoiceMessageBody voiceBody) {
        String localUrl = voiceBody.getLocalUrl();
        if (!TextUtils.isEmpty(localUrl)) {
            return new File(localUrl).exists();
        }
        return false;
    }

    /**
     * Downloads from the remote url to the local path only when isVoiceDownloaded is false.
     */
    private void downloadVoice(EMVoiceMessageBody voiceBody) {
        String remoteUrl = voiceBody.getRemoteUrl();
        String localUrl = voiceBody.getLocalUrl();
        if (!isVoiceDownloaded(voiceBody)) {
            FileDownloadHelper.downloadFileIfMissing(activity, remoteUrl, localUrl);
        }
    }

    /**
     * Binds a file row: name, type icon, size and click handlers, then download state for received
     * files and send status for sent ones.
     */
    private void bindFileRow(final EMMessage message, MessageViewHolder holder, int position, View convertView) {
        final EMNormalFileMessageBody fileMessageBody = (EMNormalFileMessageBody) message.getBody();
        final String filePath = fileMessageBody.getLocalUrl();
        holder.fileNameView.setText(fileMessageBody.getFileName());
        holder.fileTypeIcon.setImageResource(bitmapHelper.getFileIcon(fileMessageBody));
        long fileSize = fileMessageBody.getFileSize();
        // A size of zero or less clears the text, so a recycled row does not show the previous
        // file's size.
        if (fileSize > 0) {
            String size = TextFormater.getDataSize(fileSize);
            holder.fileSizeView.setText(size);
        } else {
            holder.fileSizeView.setText("");
        }
        holder.fileContainer.setOnClickListener(new FileClickListener(this, filePath, fileMessageBody, message));
        holder.fileContainer.setOnLongClickListener(new FileLongClickListener(this, message, position));
        // Received rows only show whether the local file exists and return before any status
        // handling.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            File file = new File(filePath);
            if (file.exists()) {
                holder.fileStateView.setText(StringResources.getString(R.string.yixiazai));
            } else {
                holder.fileStateView.setText(StringResources.getString(R.string.weixiazai));
            }
            return;
        } else {
            holder.progressBar.setTag(position);
            switch (message.status()) {
                case SUCCESS:
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.contentView.setVisibility(View.INVISIBLE);
                    holder.statusView.setVisibility(View.INVISIBLE);
                    break;
                case FAIL:
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.contentView.setVisibility(View.INVISIBLE);
                    if (ApiConfig.isRoleAllowed()) {
                        holder.statusView.setVisibility(View.GONE);
                    } else {
                        holder.statusView.setVisibility(View.VISIBLE);
                    }
                    break;
                case INPROGRESS:
                    // Sent files in progress get one 500 ms timer per message id. Unlike images
                    // and videos, the role check is not applied here.
                    if (!timers.containsKey(message.getMsgId())) {
                        Timer timer = new Timer();
                        timers.put(message.getMsgId(), timer);
                        timer.schedule(
                                new FileUploadTimerTask(this, holder, position, message, timer), 0, 500);
                    }
                    break;
                default:
                    sendAndTrackStatus(message, holder);
                    break;
            }
        }
    }

    /**
     * Binds the address text, a click that opens the coordinates, and a long-press menu. Send
     * status is handled only for outgoing messages.
     */
    private void bindLocationRow(EMMessage message, MessageViewHolder holder, int position, View convertView) {
        TextView locationView = ((TextView) convertView.findViewById(R.id.tv_location));
        EMLocationMessageBody locBody = (EMLocationMessageBody) message.getBody();
        locationView.setText(locBody.getAddress());
        Logger.info("Test", "-------receive location:  " + locBody.getAddress());
        LatLng loc = new LatLng(locBody.getLatitude(), locBody.getLongitude());
        locationView.setOnClickListener(new LocationClickListener(this, loc, locBody.getAddress()));
        locationView.setOnLongClickListener(new LocationLongClickListener(this, message, position));

        if (message.direct() == EMMessage.Direct.RECEIVE) {
            return;
        }
        // 位置是我发送的时候才做的
        switch (message.status()) {
            case SUCCESS:
                holder.progressBar.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
                break;
            case FAIL:
                holder.progressBar.setVisibility(View.GONE);
                if (ApiConfig.isRoleAllowed()) {
                    holder.statusView.setVisibility(View.GONE);
                } else {
                    holder.statusView.setVisibility(View.VISIBLE);
                }
                break;
            // INPROGRESS leaves the status icon as it was, unlike the other status branches.
            case INPROGRESS:
                if (ApiConfig.isRoleAllowed()) {
                    holder.progressBar.setVisibility(View.GONE);
                } else {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
                break;
            default:
                sendAndTrackStatus(message, holder);
                break;
        }
    }

    /**
     * Shared send path for messages whose status is not SUCCESS, FAIL or INPROGRESS. It shows
     * progress, hides the resend icon and sends.
     */
    private void sendAndTrackStatus(EMMessage message, MessageViewHolder holder) {
        holder.statusView.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        // The status callback is set before sendMessage so that it is already in place when
        // sending starts.
        message.setMessageStatusCallback(new MessageStatusRefresher(this, message, holder));
        // 发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
    }


    // 接收中的图片或视频：显示进度并监听下载状态
    private void bindFileProgress(EMMessage message, MessageViewHolder holder, int position) {
        // The cast holds because it is only called for received images and videos, whose bodies
        // are file bodies.
        EMFileMessageBody fileMessageBody = (EMFileMessageBody) message.getBody();
        if (holder.progressBar != null) {
            if (ApiConfig.isRoleAllowed()) {
                holder.progressBar.setVisibility(View.GONE);
            } else {
                holder.progressBar.setVisibility(View.VISIBLE);
            }
        }
        if (holder.contentView != null) {
            holder.contentView.setVisibility(View.VISIBLE);
        }
        // The callback gets the position so its updates can be matched against the row's tags.
        message.setMessageStatusCallback(new ImageSendCallback(this, message,
                holder, position));
    }

    /**
     * Upload path for images and videos. When ApiConfig.isRoleAllowed() is true, the message is
     * marked SUCCESS and only saved locally, and sendMessage is not called. Otherwise progress
     * starts at "0%" and an ImageUploadCallback is attached before sending.
     */
    private void sendWithProgress(EMMessage message, MessageViewHolder holder, int position) {
        try {
            holder.statusView.setVisibility(View.GONE);
            if (ApiConfig.isRoleAllowed()) {
                holder.progressBar.setVisibility(View.GONE);
                holder.contentView.setVisibility(View.GONE);
                message.setStatus(EMMessage.Status.SUCCESS);
                EMClient.getInstance().chatManager().saveMessage(message);
            } else {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText("0%");
                message.setMessageStatusCallback(new ImageUploadCallback(this, message,
                        holder, position));
                EMClient.getInstance().chatManager().sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新ui上消息发送状态
     */
    final void updateOnUiThread(EMMessage message, MessageViewHolder holder) {
        // 更新状态
        activity.runOnUiThread(new MessageStatusUiUpdater(this, message, holder));
    }

    /**
     * load image into image view
     */
    private boolean loadLocalImage(String thumbpath, ImageView imageView,
                                   final String localFullSizePath, final String remoteDir,
                                   final EMMessage message, final int position) {
        EMLog.d("###", "local = " + localFullSizePath + " remote: " + remoteDir);
        // Uses the in-memory bitmap for the thumbnail path when there is one. Otherwise it sets a
        // provisional minimum height and loads on a background task. It returns true on both
        // paths.
        Bitmap bitmap = BitmapMemoryCache.getInstance().getBitmap(thumbpath);
        if (bitmap != null) {
            // thumbnail image is already loaded, reuse the drawable
            if (message != null && message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked()) {
                try {
                    if (message.getChatType() != EMMessage.ChatType.GroupChat) {
                        EMClient.getInstance().chatManager().ackMessageRead(
                                message.getFrom(), message.getMsgId());
                    }
                    message.setAcked(true);
                } catch (Exception e) {
                    Logger.error("IM", "ack message: " + Log.getStackTraceString(e));
                }
            }
            imageView.setImageBitmap(bitmap);
            imageView.setClickable(true);
            imageView.setOnClickListener(new ImageClickListener(this, message));
        } else {
            Logger.info("Test", "bitmap not exist");
            // The image bounds are read without decoding the pixels, to size the bubble before the
            // task finishes.
            File file = new File(localFullSizePath);
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(localFullSizePath, options);
                int imageHeight = options.outHeight;
                int imageWidth = options.outWidth;
                // At 480 dpi, a portrait image gets a 480 minimum height. A 1200×900 image gets
                // 900×480/1200 = 360. Unknown bounds, where the height is 0 or less, get 240.
                if (imageHeight > imageWidth) {
                    imageView.setMinimumHeight(densityDpi);
                } else if (imageHeight > 0) {
                    imageView.setMinimumHeight(imageHeight * densityDpi / imageWidth);
                } else {
                    imageView.setMinimumHeight(densityDpi >> 1);
                }
            }
            // The task runs on the cached pool and receives both paths, the remote dir, the image
            // view and the position.
            new ImageLoadTask().executeOnExecutor(ThreadPools.getCachedPool(), thumbpath, localFullSizePath, remoteDir,
                    message.getChatType(), imageView, activity, message, densityDpi, position);
        }

        return true;
    }

    /**
     * 加载视频图片
     */
    private void loadThumbnail(String pathName, ImageView consentImg, String remoteUrl, EMMessage message) {
        // 先获取bitmap
        Bitmap bitmap = BitmapMemoryCache.getInstance().getBitmap(pathName);
        // The cached bitmap is used directly. A miss hands the work to ThumbnailLoadTask, which
        // runs on AsyncTask's default executor, unlike ImageLoadTask.
        if (bitmap != null) {
            consentImg.setImageBitmap(bitmap);
        } else {
            new ThumbnailLoadTask().execute(pathName, remoteUrl, consentImg, activity, message, this);
        }
    }


    // 设置adapter菜单弹框监听
    public void setPopupListener(MessageActionListener menuListener) {
        // Does nothing if the popup was never built. initialize always builds it.
        if (this.popupMenu != null) {
            this.popupMenu.setListener(menuListener);
        }
    }

    /**
     * Looks up the sender by login id as received, then by its upper-case form if the first lookup
     * finds nobody.
     */
    private IMFriend findFriend(EMMessage message) {
        // 将from id尝试转成大写
        IMFriend friend = EntMemberManager.getInstance()
                .getFriend(EntMemberSelectType.LOGIN_ID, message.getFrom());
        return friend == null ? EntMemberManager.getInstance()
                .getFriend(EntMemberSelectType.LOGIN_ID, message.getFrom().toUpperCase()) : friend;
    }

    /**
     * Opens the sender's contact page. Senders in the directory go by login id alone. Senders
     * found only in the group also carry the member object under OTHER_COMPANY_FRIEND.
     */
    final void openContactInfo(EMMessage message, MessageViewHolder holder) {
        // 查看发送人信息
        IMFriend friend = findFriend(message);
        // A deleted directory entry stops here with a toast and does not fall back to the group
        // lookup.
        if (friend != null && friend.isDeleted()) {
            Toast.makeText(this.activity, "无法获取该用户的详情", Toast.LENGTH_SHORT).show();
            return;
        }
        if (friend == null) {
            friend = findGroupMember(message);
            if (friend != null && friend.isDeleted()) {
                Toast.makeText(this.activity, "无法获取该用户的详情", Toast.LENGTH_SHORT).show();
                return;
            }
            // If neither lookup finds the sender, nothing happens.
            if (friend != null) {
                Intent intent = new Intent(this.activity, ContactInfoActivity.class);
                intent.putExtra("im_contact_id", friend.getLoginId());
                intent.putExtra("OTHER_COMPANY_FRIEND", friend);
                this.activity.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this.activity, ContactInfoActivity.class);
            intent.putExtra("im_contact_id", friend.getLoginId());
            this.activity.startActivity(intent);
        }
    }

    /**
     * Returns null outside group chats and when the group is not in the map.
     */
    private IMFriend findGroupMember(EMMessage message) {
        if (!EMMessage.ChatType.GroupChat.equals(this.chatType)) {
            return null;
        }
        IMGroup group = SOSApplication.getInstance().getGroupMap().get(this.chatId);
        if (group == null) {
            return null;
        }
        Set<IMFriend> members = group.getMemberSet();
        for (IMFriend friend : members) {
            // Returns the first member whose login id matches the sender exactly.
            if (friend.getLoginId().equals(message.getFrom())) {
                return friend;
            }
        }
        return null;
    }

    final boolean insertMention(EMMessage message, MessageViewHolder holder) {
        if (this.inputEditText == null) {
            return false;
        }
        IMFriend friend = this.findFriend(message);
        if (friend == null) {
            return false;
        }
        if (message.getChatType() != EMMessage.ChatType.GroupChat) {
            return false;
        }
        if (message.direct() != EMMessage.Direct.RECEIVE) {
            return false;
        }
        String fid = message.getFrom();
        String mention = "@" + friend.getName() + " ";
        MentionSpan ms = new MentionSpan(fid, mention);
        SpannableStringBuilder ssb = new SpannableStringBuilder(mention);
        // The span covers the whole mention, trailing space included. EXCLUSIVE_EXCLUSIVE keeps
        // text typed at either edge out of the span.
        ssb.setSpan(ms, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.inputEditText.getText().append(ssb);
        return true;
    }

    /**
     * Same as refreshSettings: reads the group-name setting again, then reloads.
     */
    public void reload() {
        this.refreshSettings();
    }

    /**
     * Three quarters of the screen width, worked out once. For example, 1080 gives 1080 − 270 =
     * 810.
     */
    private int getMaxBubbleWidth() {
        if (this.maxBubbleWidth == 0) {
            int screenWidth = DensityUtil2.getScreenSize(activity)[0];
            this.maxBubbleWidth = screenWidth - (screenWidth >> 2);
        }
        return this.maxBubbleWidth;
    }


    /**
     * Finds the message with equals. It returns 0 both for the first row and when there is no
     * match or the loop throws.
     */
    public int indexOf(EMMessage message) {
        try {
            if (this.messages != null) {
                for (int index = 0; index < this.messages.size(); index++) {
                    EMMessage item = this.messages.get(index);
                    if (item.equals(message)) {
                        return index;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    public List<EMMessage> getMessages() {
        // When the list is null, a new empty list is returned but not stored, so changes to it do
        // not reach the adapter.
        return this.messages == null ? new ArrayList<EMMessage>() : this.messages;
    }

    private void loadImage(String thumbUrl, ImageView icon, int position) {
        bitmapHelper.loadChatImage(imageLoader, thumbUrl, icon, position, densityDpi);
    }
}
