/*
 * Runs one chat screen for either a one-to-one or a group conversation, chosen by the "chatType"
 * intent extra, with the peer login id or the group id kept in chatId. onCreate runs initData,
 * initViews, initInputState and initIntentAndLoad in that order, because each step reads fields
 * the one before it set: the conversation, the presenters, the views and the adapter. Outgoing
 * text, media, cards and links all go through messageSender and then call refreshMessageList.
 * EventBus events and SDK callbacks do not touch the list directly; they post message codes 1001
 * to 1005 to uiHandler, and handleMessage applies them on the main thread. The text in the input
 * box is saved as a draft whenever the screen is left through exitChat.
 */
package com.talnodex.im.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.AddVisitActivity;
import com.talnodex.activity.ShareActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.handler.ThrottleFilter;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.config.ApiConfig;
import com.talnodex.config.AppConstants;
import com.talnodex.customwidget.widget.ActionItem;
import com.talnodex.customwidget.widget.WorkPagerHelper;
import com.talnodex.dao.PointInfo;
import com.talnodex.dao.config.ConfigConstant;
import com.talnodex.data.UserInfo;
import com.talnodex.db.repo.GroupNoticeRepo;
import com.talnodex.db.repo.MessageDuangRepository;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.im.CardOpener;
import com.talnodex.im.model.DraftManager;
import com.talnodex.im.model.dao.GroupMsgState;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.model.dao.LinkFetch;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.b.ConversationPresenter;
import com.talnodex.im.b.ImMessageSender;
import com.talnodex.im.b.MessageLoadPresenter;
import com.talnodex.im.b.ModelHolder;
import com.talnodex.im.utils.ChatCallback;
import com.talnodex.im.utils.ConnectionStateListener;
import com.talnodex.im.utils.ConnectionStateManager;
import com.talnodex.im.utils.EmojiUtils;
import com.talnodex.im.utils.FileNameUtils;
import com.talnodex.im.utils.InputStateUtils;
import com.talnodex.im.utils.KeyboardUtils;
import com.talnodex.im.utils.LocalPathUtils;
import com.talnodex.im.utils.MessageUtils;
import com.talnodex.im.view.activity.AlertDialog;
import com.talnodex.im.view.activity.IMGroupNoticeDetailActivity;
import com.talnodex.im.view.activity.IMGroupSettingActivity;
import com.talnodex.im.view.activity.IMUserSettingActivity;
import com.talnodex.im.view.activity.ImageGridActivity;
import com.talnodex.im.view.adapter.ChatAdapter;
import com.talnodex.im.view.adapter.ExpressionAdapter;
import com.talnodex.im.view.adapter.ExpressionPagerAdapter;
import com.talnodex.im.view.adapter.VoicePlayer;
import com.talnodex.im.view.impl.LongTextMessageActivity;
import com.talnodex.im.view.widget.ExpandGridView;
import com.talnodex.im.view.widget.MentionSpan;
import com.talnodex.im.view.widget.PasteEditText;
import com.talnodex.listener.MessageActionListener;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.map.MapActivity;
import com.talnodex.messages.DestroyGroupMessage;
import com.talnodex.messages.GroupMsgAck;
import com.talnodex.messages.ImRefreshEvent;
import com.talnodex.messages.LoadMsgReadStateTask;
import com.talnodex.messages.NewGroupMemberMessage;
import com.talnodex.messages.NewGroupNameMessage;
import com.talnodex.messages.RMGroupMemberMessage;
import com.talnodex.model.manager.AtMessageManager;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.picselect.ImageSelectorActivity;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.user.avatar.ButtonCallback;
import com.talnodex.user.avatar.DialogUtils;
import com.talnodex.user.entity.GroupNotice;
import com.talnodex.userdefined.approve.LogTemplateDialog;
import com.talnodex.userdefined.approve.ExamineTemplateDialog;
import com.talnodex.util.BuildFlavor;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.JsonUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;
import com.talnodex.widget.InputDialog2Buttons;
import com.talnodex.widget.QueryChangeListener;
import com.talnodex.widget.WatermarkDrawable;
import com.talnodex.widget.popMenu.AddSchedulePopWindow;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;
import com.hyphenate.util.VoiceRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends com.talnodex.im.view.activity.BaseActivity implements ViewPager.OnPageChangeListener, SpanWatcher, View.OnClickListener, ChatCallback, ChatPageCallback, QueryChangeListener {

    /**
     * Both chat-type constants are ordinals of the SDK ChatType enum, so the "chatType" extra must
     * carry the same ordinal values. A missing extra falls back to CHAT_TYPE_CHAT in initData.
     */
    public static final int CHAT_TYPE_CHAT = EMMessage.ChatType.Chat.ordinal();
    public static final int CHAT_TYPE_GROUP = EMMessage.ChatType.GroupChat.ordinal();

    /**
     * Set in initData and reset to null in onDestroy, so it refers to the most recently created
     * chat screen until that screen is destroyed.
     */
    public static ChatActivity instance = null;
    /**
     * Number of built-in emoji pages. initPointsBar creates one dot per page, so this must match
     * the two pages that initViews builds with createExpressionPage.
     */
    private static int pageCount = 2;
    /**
     * Static, so it is shared by all instances. onActivityResult fills it from the "msgId" extra
     * for request codes 5, 6, 7, 8, 10 and 14, and scrollToPendingMessage then looks that message
     * up.
     */
    public static String pendingMessageId;
    /**
     * deleteDraftMessage acts on this id only when it is non-empty, and always resets it to an
     * empty string afterwards.
     */
    String draftMessageId = "";
    /**
     * The peer's login id in a single chat, or the group id in a group chat. Every send call and
     * every event filter compares against this value.
     */
    String chatId;
    int chatType;
    /**
     * Obtained in initData with the create flag set, and typed Chat or GroupChat to match
     * chatType.
     */
    EMConversation conversation;
    private String contactName;
    private File capturedImageFile;
    private View inputEditContainer;
    private ImageView emojiInputButton;
    private ProgressBar loadMoreProgress;
    RelativeLayout faceContainer;
    RelativeLayout userFaceContainer;
    LinearLayout buttonContainer;
    ClipboardManager clipboardManager;
    private ViewPager emojiPager;
    private ViewPager userPager;
    private List<String> emojiNames;
    Drawable[] recordAnimationDrawables;
    /**
     * Set to true when a page load starts. It is cleared by message 1001, which loadMessages
     * schedules loadTimeoutMs later, or by onClear when the loader reports back, so a stalled load
     * unlocks after 3 seconds at most.
     */
    boolean isLoadingMore;
    private LinearLayout emojiPoints;
    /**
     * Delay before message 1001 hides the load-more spinner and clears isLoadingMore.
     */
    private final int loadTimeoutMs = 3000;
    /**
     * How long the "peer is typing" title stays up before message 1004 restores the normal title.
     */
    private final int shortDelayMs = 1000;
    private final int mediumDelayMs = 2000;
    /**
     * Number of messages in memory just before a load starts, recorded by loadMessages so other
     * code can compare it with the count after the load.
     */
    int messageCountBeforeLoad;
    long messageTimestamp;
    /**
     * Unread count for this chat, taken from messageLoader once in initData. setupQuickSkip offers
     * the jump banner when it is 10 or more.
     */
    private int unreadCount;
    /**
     * Distance of the anchor message from the bottom of the list, counted in messages. It is set
     * by the @-mention search or copied from unreadCount.
     */
    int unreadPosition;
    private boolean fromNotification;
    TextView voiceSendHint;
    LinearLayout groupNoticeLayout;
    TextView noticeText;
    private LogTemplateDialog logApprover;
    private ExamineTemplateDialog examineApprover;
    AddSchedulePopWindow popupMenu;
    private InputDialog2Buttons urlInputDialog;
    VoiceRecorder voiceRecorder;
    MessageLoadPresenter messageLoader;
    ImMessageSender messageSender;
    private LinkFetch linkFetcher;
    private ConversationPresenter conversationSaver;
    private DraftManager draftStore;
    private ModelHolder emojiProvider;
    /**
     * Created in initData but not acquired here. onPause releases it only when isHeld reports
     * true.
     */
    PowerManager.WakeLock wakeLock;
    ChatAdapter messageAdapter;

    /* 用户选择的emoji个数*/
    private int userPageSize = 8;
    /*用户选择的emoji页数*/
    int currentUserPage = 0;

    /**
     * VoiceRecorder receives this handler in initViews and reports recording progress through it.
     * ChatMicVolumeHandler holds a reference back to this activity.
     */
    private Handler voiceHandler = new ChatMicVolumeHandler(this);

    /* 发送的消息类型*/
    public String visitTitle = "";

    public RelativeLayout groupContainer; // 点击"聊天信息"那一行
    /**
     * Message the quick-skip banner jumps to. setupQuickSkip tags it with "one_key_to_top" = true,
     * and onDestroy sets that tag back to false.
     */
    public EMMessage anchorMessage;
    /**
     * Records which startAddVisit branch ran: 1 for a visit, 2 for a task, 3 for a meeting and 4
     * for training.
     */
    public int addVisitType;
    View recordingContainer; // 正在录音的图标
    ImageView micImage; // 录音音量图标
    TextView recordingHint; // 提示正在录音或者松开手指取消录音
    ListView listView; // 消息内容列表
    PasteEditText inputEdit; // 文本信息输入框
    // 在录音按钮下面的那个按钮
    View keyboardModeButton;
    boolean isEmojiPanelOpen; // 表情操作面板是否打开了
    LinearLayout userPoints; // 用户选择的emoji图标
    private View voiceModeButton;
    View sendButton;
    private View pressToSpeakButton; // 按住说话的按钮
    RelativeLayout faceOperationPanel; //表情操作面板
    View emojiTab; // 点击加载emoji
    View userEmojiTab; // 点击加载用户选择的emoji
    View quickSkipContainer;
    private TextView quickSkipText;
    View moreContainer; // 点击加号后，附加功能一览的条目
    ImageView moreInputButton; // 加号那个按钮
    private View longTextContainer; // 作为输入框右侧长文编写控件
    private View backLongTextContainer; // 作为输入框右侧长文退回控件

    private TextView titleView; // 标题


    private GroupNotice groupNotice;
    private RequestTask noticeRequest;

    private Dialog progressDialog;

    private InputMethodManager inputMethodManager;
    /**
     * The three listeners below are built when the activity is constructed, so each holds this
     * activity from the start. connectionListener is registered in onResume and unregistered in
     * onPause.
     */
    private ConnectionStateListener connectionListener = new ChatConnectionListener(this);
    private TextWatcher inputWatcher = new InputTextWatcher(this);
    MessageActionListener messageActionListener = new MessageActionHandler(this);

    public ChatActivity() {
    }


    /**
     * A single chat never shows group notices. For a group, the pushed notice is stored and a
     * fresh copy is then requested from the server.
     */
    public void onEventMainThread(GroupNotice notice){
        if (isSingleChat()) {
            return;
        }
        groupNotice = notice;
        requestGroupNotice();
    }

    /**
     * Only "examine" and "log" card events with at least one TemplateData item are handled. Each
     * item is turned into an ImCard and sent as a card message, and any exception is logged and
     * swallowed so a bad payload cannot crash the screen.
     */
    public void onEventMainThread(final CardChangeEvent event){
        try {
            if (event.type == null || !(event.type.equals("examine") || event.type.equals("log"))) {
                return;
            }
            final List<TemplateData> datas = event.parseData(TemplateData.class);
            if (datas.isEmpty()) {
                return;
            }
            if (event.isAdd() || event.isUpdate()) {
                List<ImCard> imCards = TemplateManager.buildImMessages(datas);
                if (conversation != null) {
                    // The card title follows the event type: an approval title for "examine" and a
                    // log title for everything else. "log" is the only other type that gets this
                    // far.
                    if (event.type.equals("examine")) {
                        visitTitle = StringResources.getString(R.string.shenpi);
                    } else {
                        visitTitle = StringResources.getString(R.string.rizhi);
                    }

                    // 发送消息
                    for (ImCard imCard : imCards) {
                        String content = JsonUtils.toJson(imCard.getContent());
                        messageSender.sendCardMessage(content, visitTitle, chatId, !isSingleChat());
                    }
                    refreshMessageList();
                    inputEdit.setText("");
                    // Marks the screen's result as OK so that whatever started this chat can tell
                    // that something was sent.
                    setResult(RESULT_OK);
                }
            }
        } catch (Exception e) {
            Logger.error("ChatActivity", Log.getStackTraceString(e));
        }
    }

    /**
     * 事件订阅，收到新消息
     *
     * @param message
     */
    public void onEvent(EMMessage message) {
        // Group and chat-room messages are matched on their recipient, which is the group id;
        // one-to-one messages are matched on their sender. The extra getTo check also matches
        // messages addressed to chatId. For example, a group message from user A to group G
        // refreshes only the screen whose chatId is G.
        String username = null;
        // 群聊时，收到消息，要群聊的消息，才显示
        if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom)
            username = message.getTo();
        else
            username = message.getFrom();
        // 如果是当前会话的消息，刷新聊天页面
        if (username.equals(chatId) || message.getTo().equals(chatId)) {
            Logger.info(ChatActivity.class.getSimpleName(), "onEvent get new message: " + message.getMsgId());
            // Posts code 1005, so the list scrolls to the newest message only if it was already at
            // the bottom; otherwise it just reloads.
            refreshMessages();
        }
    }
    /**
     * Posted by the LoadMsgReadStateTask handler after it computes a read count. A matching group
     * id reloads the adapter through code 1002 so the new unread figure is drawn.
     */
    public void onEvent(GroupMsgAck groupMsgAck) {
        if (chatId.equals(groupMsgAck.getGroupId())) {
            notifyDataChanged();
        }

    }

    public void onEventMainThread(NewGroupNameMessage message) {
        // A rename whose new name equals AppConstants.qunliaoTitle is ignored, and the current
        // title is kept.
        if (message.getGroupId().equals(chatId)
                && !AppConstants.qunliaoTitle.equals(message.getGroupName())) {
            refreshGroupTitle();
        }
    }

    public void onEventMainThread(NewGroupMemberMessage message) {
        if (message.getGroupId().equals(chatId)) {
            refreshGroupTitle();
        }
    }

    public void onEventMainThread(RMGroupMemberMessage message) {
        if (message.getGroupId().equals(chatId)) {
            refreshGroupTitle();
        }
    }

    public void onEventMainThread(DestroyGroupMessage message) {
        if (chatId.equals(message.getGroupId())) {
            // Only status 1 closes the screen. exitChat saves the draft before it finishes the
            // activity.
            if (message.getStatus() == 1) {
                exitChat();
            }
        }
    }

    public void onEventMainThread(ImRefreshEvent event) {
        handleRefreshEvent(event);
    }

    /**
     * An "unreadCount" attribute below zero, including the default of -2 when the attribute is
     * missing, means the count has not been computed yet. In that case it is read from
     * GroupMsgStateDao, cached on the message and announced with a GroupMsgAck, which reloads the
     * list. A message already holding 0 or more is skipped, so each message hits the database only
     * once.
     */
    public void onEvent(LoadMsgReadStateTask event) {
        Logger.info("IM", "onEventBackgroundThread to load msg read state");
        EMMessage message = event.getMessage();
        int count = message.getIntAttribute("unreadCount", -2);
        if (count < 0) {
            GroupMsgState.GroupMsgStateDao dao = new GroupMsgState.GroupMsgStateDao(this);
            int unReadCount = dao.getUnReadCount(message.getMsgId());
            message.setAttribute("unreadCount", unReadCount);

            GroupMsgAck groupMsgAck = new GroupMsgAck(chatId, message.getMsgId());
            de.greenrobot.event.EventBus.getDefault().post(groupMsgAck);
        }
    }


    /**
     * The four init steps must keep this order: initViews needs the emoji names from initData,
     * initInputState needs the views and the conversation, and initIntentAndLoad may send messages
     * through the adapter built in initInputState.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initViews();
        initInputState();
        initIntentAndLoad();
    }


    /**
     * Resolves the chat target, registers for events, builds the presenters, gets system services,
     * opens the SDK conversation and sets up throttling for the refresh codes.
     */
    private void initData() {
        instance = this;
        isEmojiPanelOpen = false;
        chatType = getIntent().getIntExtra("chatType", CHAT_TYPE_CHAT);
        if (isSingleChat()) {
            chatId = getIntent().getStringExtra("userId");
            // The friend may be missing for this login id; the title is then left empty.
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, chatId);
            contactName = friend != null ? friend.getName() : null;
        } else {
            chatId = getIntent().getStringExtra("groupId");
            // 获取群组信息
            IMGroup group = SOSApplication.getInstance().getImGroups().get(chatId);
            // A group id that is not among the app's loaded groups makes the screen finish through
            // exitChat.
            if (group == null) {
                Log.i("ChatActivity", "current group not exist");
                exitChat();
            }
        }
        //注册或者订阅事件总线
        de.greenrobot.event.EventBus eventBus = de.greenrobot.event.EventBus.getDefault();
        // Registers for the event bus; onDestroy unregisters with unregister(this). Both must stay paired
        // or events will reach a destroyed activity.
        eventBus.register(this);

        //初始化bean
        messageLoader = new MessageLoadPresenter(this, getApplicationContext());
        conversationSaver = new ConversationPresenter(getApplicationContext());
        messageSender = new ImMessageSender(getApplicationContext());
        draftStore = new DraftManager(getApplicationContext());
        emojiProvider = new ModelHolder();

        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);

        //获取录音锁
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A screen-dim wake lock for voice recording. It is released in onPause if it is still
        // held.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");


        emojiNames = emojiProvider.getNames();
        recordAnimationDrawables = emojiProvider.getDrawables(getApplicationContext());
        // 判断单聊会话
        conversation = EMClient.getInstance().chatManager().getConversation(chatId, isSingleChat() ? EMConversation.EMConversationType.Chat : EMConversation.EMConversationType.GroupChat, true);

        // The count is taken here, before any message is marked read, so setupQuickSkip can still
        // see how many messages arrived unread.
        unreadCount = messageLoader.countMessages(chatId, !isSingleChat());

        // Attaches a ThrottleFilter to each of the three list-refresh codes that handleMessage
        // serves: 1005 refreshes with scrolling only at the bottom, 1002 reloads, and 1003 selects
        // the last row.
        uiHandler.addFilter(new ThrottleFilter(1005));
        uiHandler.addFilter(new ThrottleFilter(1002));
        uiHandler.addFilter(new ThrottleFilter(1003));
    }

    @Override
    public String getUserTrackPageName() {
        // Returns one of three fixed page names for tracking: one for single chats, one for groups
        // that ImTools.isEntGroup accepts, and one for all other groups.
        if (chatType == CHAT_TYPE_CHAT) {
            return "yhlt";
        } else {
            if (ImTools.isEntGroup(chatId)) {
                return "qyql";
            } else {
                return "yhql";
            }
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        setContentView(R.layout.activity_chat);
        View appearance = findViewById(R.id.root_layout);
        // With the watermark setting on, the root layout gets a WatermarkDrawable. Its text and
        // background colors are packed ARGB ints, which is why they appear as negative numbers.
        if (ConfigConstant.isWatermark()) {
            WatermarkDrawable drawable = new WatermarkDrawable();
            drawable.setTextColor(-2039584);
            drawable.setBgColor(-1315861);
            appearance.setBackgroundDrawable(drawable);
        }
        // 从长文退出的container
        backLongTextContainer = findViewById(R.id.back_long_text_container);
        backLongTextContainer.setVisibility(View.GONE);
        backLongTextContainer.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.name);
        groupNoticeLayout = (LinearLayout) findViewById(R.id.ll_group_notice);
        groupNoticeLayout.setOnClickListener(this);
        noticeText = (TextView) findViewById(R.id.notice_text);
        //底部条
        recordingContainer = findViewById(R.id.recording_container);
        micImage = (ImageView) findViewById(R.id.mic_image);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        listView = (ListView) findViewById(R.id.list);
        inputEdit = (PasteEditText) findViewById(R.id.input_edit);
        inputEdit.setOnClickListener(this);
        keyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);
        keyboardModeButton.setOnClickListener(this);

        inputEditContainer = findViewById(R.id.input_edit_container);
        quickSkipContainer = findViewById(R.id.quick_skip_message_container);
        voiceSendHint = (TextView) findViewById(R.id.tv_voice_send_hint);
        quickSkipText = (TextView) findViewById(R.id.quick_skip_message);

        voiceModeButton = findViewById(R.id.btn_set_mode_voice);
        voiceModeButton.setOnClickListener(this);
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        pressToSpeakButton = findViewById(R.id.btn_press_to_speak);

        emojiPager = (ViewPager) findViewById(R.id.vPager);
        userPager = (ViewPager) findViewById(R.id.vPager_user);
        faceOperationPanel = (RelativeLayout) findViewById(R.id.rl_face_container);
        emojiTab = findViewById(R.id.ll_emoji);
        emojiTab.setOnClickListener(new TabSwitchListener(this));
        userEmojiTab = findViewById(R.id.ll_user);
        userEmojiTab.setOnClickListener(new ChatUserEmojiTabClickListener(this));
        // The built-in emoji tab starts with the highlighted background, matching emojiPager as
        // the default panel.
        emojiTab.setBackgroundColor(Color.parseColor("#e6ebea"));
        faceContainer = (RelativeLayout) findViewById(R.id.ll_face_container);
        userFaceContainer = (RelativeLayout) findViewById(R.id.rl_user_face);
        emojiPoints = (LinearLayout) findViewById(R.id.ll_points);
        userPoints = (LinearLayout) findViewById(R.id.ll_points_user);
        buttonContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
        emojiInputButton = (ImageView) findViewById(R.id.emoji_input);
        emojiInputButton.setOnClickListener(this);
        loadMoreProgress = (ProgressBar) findViewById(R.id.pb_load_more);
        longTextContainer = findViewById(R.id.long_text_container);
        longTextContainer.setVisibility(View.GONE);
        longTextContainer.setOnClickListener(this);

        moreInputButton = (ImageView) findViewById(R.id.more_input);
        moreInputButton.setOnClickListener(this);

        moreContainer = findViewById(R.id.more);
        moreContainer.setVisibility(View.GONE);

        groupContainer = (RelativeLayout) findViewById(R.id.container_to_group);
        groupContainer.setOnClickListener(this);

        //表情emoji
        List<View> pages = new ArrayList<>();
        View page1 = createExpressionPage(1);
        View page2 = createExpressionPage(2);
        pages.add(page1);
        pages.add(page2);
        //表情选择的页面
        emojiPager.setAdapter(new ExpressionPagerAdapter(pages));
        emojiPager.setOnPageChangeListener(this);

        // 用户企业选择的emoji表情
        pages = EmojiUtils.createExpressionPages(userPageSize, this);
        setUserPageDots(pages.size());
        userPager.setAdapter(new ExpressionPagerAdapter(pages));
        userPager.setOnPageChangeListener(new ChatUserEmojiPageChangeListener(this));

        inputEditContainer.requestFocus();
        // The recorder is created before the touch listener that uses it, so the press-to-speak
        // button always finds a ready recorder.
        voiceRecorder = new VoiceRecorder(voiceHandler);
        pressToSpeakButton.setOnTouchListener(new VoiceRecordTouchListener(this));
        // The text watcher goes on only after the views exist. Any text set before this point,
        // such as the draft restored in initInputState, does not count because that runs later,
        // after the watcher is attached.
        inputEdit.addTextChangedListener(inputWatcher);
        initPointsBar();
        initAttachmentMenu();
    }

    /**
     * Keeps the soft keyboard closed on entry, sets the title, restores any saved draft, then
     * prepares the quick-skip banner before building the message list.
     */
    private void initInputState() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (isSingleChat()) {
            setTitle(contactName);
            ImageView imageViewGroup = (ImageView) groupContainer.findViewById(R.id.iv_group);
            imageViewGroup.setImageResource(R.drawable.tabbar_personal_press);
        } else {
            findViewById(R.id.container_remove).setVisibility(View.GONE);
            refreshGroupTitle();
        }

        // The draft is converted to smiley spans before it is appended. The cursor is then placed
        // at the raw draft length, which is the end of the text when the conversion keeps the
        // length.
        String draft = draftStore.getDraftContent(chatId);
        if (!TextUtils.isEmpty(draft)) {
            inputEdit.append(com.talnodex.im.emoji.EmojiUtils.getSmiledText(ChatActivity.this, draft));
            inputEdit.setSelection(draft.length());
        } else {
            clearInput();
        }

        // Re-runs the long-text check before every draw of the input box, so the long-text entry
        // follows the line count as the user types.
        inputEdit.getViewTreeObserver().addOnPreDrawListener(new ChatLongTextPreDrawListener(this));
        setupQuickSkip();
        initMessageList();
    }

    /**
     * An @-mention of the user takes priority over the unread count. The mentioned message is
     * searched for in memory, and earlier history is pulled from the database 20 messages at a
     * time, until the message is found or every stored message has been loaded.
     */
    private void setupQuickSkip() {
        boolean showQuickSkip = false;
        if (AtMessageManager.getInstance().hasMsgId(chatId)) {
            String msgId = AtMessageManager.getInstance().getMsgId(chatId);
            // Each pass through the loop either finds the anchor, stops because the in-memory size
            // equals getAllMsgCount, or loads 20 older messages starting from the current top
            // message. Every pass therefore ends or grows the list.
            while (conversation.getAllMessages() != null && conversation.getAllMessages().size() > 0) {
                anchorMessage = conversation.getMessage(msgId, false);
                if (anchorMessage != null) {
                    // Counts how far the anchor sits from the bottom. With 30 messages in memory
                    // and the anchor at position 22, unreadPosition is 8.
                    unreadPosition = conversation.getAllMessages().size() - conversation.getMessagePosition(anchorMessage);
                    break;
                } else {
                    if (conversation.getAllMessages().size() == conversation.getAllMsgCount()) {
                        break;
                    }
                    String topMsgId = conversation.getAllMessages().get(0).getMsgId();
                    conversation.loadMoreMsgFromDB(topMsgId, 20);
                }
            }
            // The @ record is consumed here, so the same mention does not bring up the banner
            // again on the next visit.
            AtMessageManager.getInstance().removeMsgId(chatId);
            quickSkipText.setText(getString(R.string.at_me));
            // The banner is only worth showing when the mention lies more than 5 messages above
            // the bottom.
            showQuickSkip = unreadPosition > 5;
        }

        // Without a usable @ anchor, 10 or more unread messages bring up a banner that shows the
        // count and jumps to the first unread message.
        if (!showQuickSkip && unreadCount >= 10) {
            unreadPosition = unreadCount;
            showQuickSkip = true;
            quickSkipContainer.setVisibility(View.VISIBLE);
            quickSkipText.setText(unreadCount + getString(R.string.unread_msg_count));
            int size = conversation.getAllMessages().size();
            // With 20 messages in memory and 15 unread, pos is 5, so the anchor is the message at
            // index 5. With only 8 in memory, pos is -7, so 7 older messages are loaded first and
            // the new top message becomes the anchor.
            int pos = size - unreadCount;
            if (pos < 0) {
                String topMsgId = conversation.getAllMessages().get(0).getMsgId();
                conversation.loadMoreMsgFromDB(topMsgId, Math.abs(pos));
                anchorMessage = conversation.getAllMessages().get(0);
            } else {
                anchorMessage = conversation.getAllMessages().get(pos);
            }
            // Tags the anchor so the list can mark where the jump lands. onDestroy sets the tag
            // back to false.
            anchorMessage.setAttribute("one_key_to_top", true);
        }

        // The click listener is attached only when the banner is meant to be shown. Otherwise the
        // banner is hidden.
        if (showQuickSkip) {
            quickSkipContainer.setOnClickListener(new ChatBannerClickListener(this));
        } else {
            quickSkipContainer.setVisibility(View.GONE);
        }


    }

    /**
     * Forwarded content is sent before the first history load, which starts from the current time
     * with no secondary key.
     */
    private void initIntentAndLoad() {
        handleIntentExtras();
        loadMessages(System.currentTimeMillis(), false, null);
    }

    /**
     * A "forward_msg_id" extra wins over a parcelled "forward_message". Of the parcelled message,
     * only text and image bodies are re-sent; any other type is ignored.
     */
    private void handleIntentExtras() {
        fromNotification = getIntent().getBooleanExtra("fromNotification", false);
        Logger.info("IM", "chatactivity from notification: " + fromNotification);
        String messageId = getIntent().getStringExtra("forward_msg_id");
        if (messageId != null) {
            forwardMessageById(messageId);
        } else {
            EMMessage forwardMsg = getIntent().getParcelableExtra("forward_message");

            if (forwardMsg != null) {
                EMMessageBody body = forwardMsg.getBody();
                EMMessage.Type type = forwardMsg.getType();
                switch (type) {
                    case TXT:
                        sendText(((EMTextMessageBody) body).getMessage());
                        break;
                    case IMAGE:
                        sendImage(((EMImageMessageBody) body).getLocalUrl());
                        break;
                }
            }
        }
        // Sets up the SDK's local file folders after any forward has been handled.
        PathUtil.getInstance().initDirs("", "", this);
    }

    /**
     * The timestamp and secondKey tell the loader where the page ends: the current time on first
     * load, or the top message's time and id from loadMoreMessages.
     */
    private void loadMessages(long timestamp, boolean forceLoadMore, String secondKey) {
        if (conversation != null) {
            messageCountBeforeLoad = conversation.getAllMessages() != null ? conversation.getAllMessages().size() : 0;
        }
        isLoadingMore = true;
        if (messageLoader != null) {
            messageLoader.loadMessages(chatId, !isSingleChat(), secondKey, forceLoadMore, timestamp);
        }
        // Schedules the 1001 cleanup whether the load succeeds or not, so the spinner and the
        // loading flag cannot stay set for more than 3 seconds.
        uiHandler.sendEmptyMessageDelayed(1001, loadTimeoutMs);
    }

    /**
     * Adds one disabled 7dp dot per enterprise emoji page and then enables the dot for
     * currentUserPage. It therefore needs size to be greater than currentUserPage.
     */
    private void setUserPageDots(int size) {

        for (int i = 0; i < size; i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.expression_bottom_point_background);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil2.dip2px(this, 7.0F),
                    DensityUtil2.dip2px(this, 7.0F));
            params.rightMargin = DensityUtil2.dip2px(this, 7.0F);
            view.setLayoutParams(params);
            view.setEnabled(false);
            userPoints.addView(view);
        }
        userPoints.getChildAt(currentUserPage).setEnabled(true);
        userPager.setCurrentItem(0);

    }

    /**
     * A single chat or an unknown group id counts as not VIP.
     */
    private boolean isVipGroup() {
        IMGroup group = SOSApplication.getInstance().getImGroups().get(chatId);
        if (group != null) {
            return group.isVipCustomerGroup();
        }
        return false;
    }


    /**
     * Builds the attachment panel. Photo, camera, location, video, file and URL link are always
     * present, which makes 6 items for a VIP group. A non-VIP group adds approval, visit and log,
     * for 9 items; outside the waiqin flavor, task, meeting and training bring the total to 12.
     */
    private void initAttachmentMenu() {
        WorkPagerHelper workPagerHelper = new WorkPagerHelper(this, buttonContainer);
        workPagerHelper.addItem(new ActionItem(StringResources.getString(R.string.zhaopian),
                R.drawable.chat_image_selector, new ChatPickImageClickListener(this)));


        workPagerHelper.addItem(new ActionItem(StringResources.getString(R.string.paizhao),
                R.drawable.chat_takepic_selector, new ChatTakePhotoClickListener(this)));

        workPagerHelper.addItem(new ActionItem(StringResources.getString(R.string.weizhi),
                R.drawable.chat_location_selector, new ChatPickLocationClickListener(this)));

        if (!isVipGroup()) {
            workPagerHelper.addItem(new ActionItem(StringResources.getString(R.string.faqishenpi),
                    R.drawable.appro_card, new ChatStartApprovalClickListener(this)));
            workPagerHelper.addItem(new ActionItem(StringResources.getString(R.string.xinzengbaifang),
                    R.drawable.im_add_visit_btn, new ChatAddVisitClickListener(this)));
            if (!BuildFlavor.isWaiqinFlavor()) {
                workPagerHelper.addItem(new ActionItem(StringResources.getString(R.string.xinzengrenwu),
                        R.drawable.im_add_task_btn, new ChatAddTaskClickListener(this)));
                workPagerHelper.addItem(new ActionItem(StringResources.getString(R.string.xinzenghuiyi),
                        R.drawable.im_add_meeting_btn, new ChatAddMeetingClickListener(this)));
            }
            workPagerHelper.addItem(new ActionItem(StringResources.getString(R.string.faqirizhi),
                    R.drawable.daily_card, new ChatStartLogClickListener(this)));
        }
        workPagerHelper.addItem(new ActionItem(StringResources.getString(R.string.shipin),
                R.drawable.chat_video_selector, new ChatPickVideoClickListener(this)));
        workPagerHelper.addItem(new ActionItem(StringResources.getString(R.string.wenjian),
                R.drawable.chat_file_selector, new ChatPickFileClickListener(this)));

        workPagerHelper.addItem(new ActionItem(getResources().getString(R.string.urllianjie),
                R.drawable.add_url_link, new ChatUrlLinkClickListener(this)));


        if (!isVipGroup() && !BuildFlavor.isWaiqinFlavor()) {
            workPagerHelper.addItem(new ActionItem(StringResources.getString(R.string.xinzengpeixun),
                    R.drawable.im_add_train_btn, new ChatAddTrainingClickListener(this)));
        }

        workPagerHelper.createView();
    }

    public ListView getMessageList() {
        return listView;
    }

    /**
     * The adapter gets the input box so that message actions can write into it. Scrolling drives
     * the load-more listener, and touching the list hides the input panels.
     */
    protected void initMessageList() {
        if (isSingleChat())
            messageAdapter = new ChatAdapter(this, chatId, EMMessage.ChatType.Chat, inputEdit);
        else
            messageAdapter = new ChatAdapter(this, chatId, EMMessage.ChatType.GroupChat, inputEdit);
        // 显示消息
        messageAdapter.setPopupListener(messageActionListener);
        listView.setAdapter(messageAdapter);

        listView.setOnScrollListener(new ChatLoadMoreScrollListener(this));

        refreshMessageList();
        // 定位到指定的消息
        String msgId = getIntent().getStringExtra("message_id");
        // A "message_id" extra scrolls the list to that message after the initial fill. When the
        // message is not in the list, indexOf returns -1 and that value is passed to seekTo.
        if (!TextUtils.isEmpty(msgId)) {
            EMMessage message = conversation.getMessage(msgId, true);
            List<EMMessage> mlist = conversation.getAllMessages();
            int index = mlist.indexOf(message);
            messageAdapter.seekTo(index);
        }
        //ITEM 点击事件
        listView.setOnTouchListener(new ChatHidePanelsTouchListener(this));

    }

    /**
     * Before handing the message to ShareActivity, a received image must have finished
     * downloading, and a file, video or voice message must have its local file present. If a check
     * fails, the method returns, and only the image case shows a toast.
     */
    void forwardMessage(EMMessage emMessage) {
        //若为图片类型的消息 若接收方为接受的消息 要处理
        if (emMessage.getType().equals(EMMessage.Type.IMAGE) && emMessage.direct() == EMMessage.Direct.RECEIVE) {
            if (emMessage.status() == EMMessage.Status.INPROGRESS) {
                ToastUtil.showShortToast(this, StringResources.getString(R.string.tupianxiazaizhong_qingshaohoucao));
                return;
            }
        }
        // 文件类型的消息 需要判断文件 是否存在
        else if (emMessage.getType().equals(EMMessage.Type.FILE)) {
            String path = ((EMNormalFileMessageBody) emMessage.getBody()).getLocalUrl();
            if (!ImTools.checkFileExists(this, path)) {
                return;
            }
        } else if (emMessage.getType().equals(EMMessage.Type.VIDEO)) {
            String path = ((EMVideoMessageBody) emMessage.getBody()).getLocalUrl();
            if (!ImTools.checkFileExists(this, path)) {
                return;
            }
        } else if (emMessage.getType().equals(EMMessage.Type.VOICE)) {
            String path = ((EMVoiceMessageBody) emMessage.getBody()).getLocalUrl();
            if (!ImTools.checkFileExists(this, path)) {
                return;
            }
        }
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("start_mode", "start_mode_forward");
        intent.putExtra("message_id", emMessage.getMsgId());
        startActivity(intent);
    }

    /**
     * Removes the revoked message locally, sends a tip message in its place, then refreshes with
     * code 1005.
     */
    void removeRevokedMessage(EMMessage emMessage) {
        Logger.info(ChatActivity.class.getSimpleName(), "remove revoke message succes");
        if (conversation != null && messageSender != null) {
            conversation.removeMessage(emMessage.getMsgId());
            String tips = getResources().getString(R.string.wochehuiyitiaoxiaoxi);
            messageSender.sendTipMessage(tips, chatId, !isSingleChat());
            refreshMessages();
        }
    }

    /**
     * Every exit path runs through here: back, the back key, result code 7 and a destroyed group.
     * The unsent input is therefore saved as this chat's draft each time before finish.
     */
    private void exitChat() {
        //离开当前聊天界面，
        if (draftStore != null) {
            String content = inputEdit.getText().toString();
            draftStore.saveDraft(content, chatId);
        }
        UserTrack.trackClick("fh");
        finish();
    }


    /**
     * Result code 7 ends the chat whatever the request was. Otherwise only RESULT_OK results are
     * dispatched by request code, and request 27 is the one case handled with a non-OK result
     * code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 7) {//end 会话
            setResult(RESULT_OK);
            exitChat();
        } else if (resultCode == RESULT_OK) {
            // Request 2 comes from emptyHistory's confirmation dialog. It deletes the whole
            // conversation together with its messages, then reloads the list.
            if (requestCode == 2) { // 清空消息
                EMClient.getInstance().chatManager()
                        .deleteConversation(chatId, true);
                notifyDataChanged();
            } else if (requestCode == 18) { // 发送照片
                // Request 18 comes from takePhoto. The camera writes into capturedImageFile, so
                // the image is sent only if that file now exists.
                if (capturedImageFile != null && capturedImageFile.exists()) {
                    sendImage(capturedImageFile.getAbsolutePath());
                }
            } else if (requestCode == 23) { // 发送视频消息
                if (intent != null) {
                    int duration = intent.getIntExtra("dur", 0);
                    String videoPath = intent.getStringExtra("path");
                    // The thumbnail goes into the SDK image folder under a time-stamped name with
                    // no file extension.
                    File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                    Bitmap bitmap = null;
                    FileOutputStream fos = null;
                    try {
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        // Kind 3 is MediaStore.Images.Thumbnails.MICRO_KIND. If no frame can be
                        // decoded, a bundled video icon is used instead, so a thumbnail file is
                        // always written.
                        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                        if (bitmap == null) {
                            EMLog.d("chatactivity", "problem load video thumbnail bitmap,use default icon");
                            bitmap = BitmapFactory.decodeResource(getResources(),
                                    R.drawable.app_panel_video_icon);

                        }
                        fos = new FileOutputStream(file);

                        // The thumbnail is written as JPEG at quality 100. The finally block
                        // closes the stream and recycles the bitmap whether or not the write
                        // succeeded.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                    } catch (Exception e) {
                        Logger.error("IM", Log.getStackTraceString(e));
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                Logger.error("IM", Log.getStackTraceString(e));
                            }
                        }
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    }

                    // "dur" is divided by 1000 with integer division, so 15300 becomes 15 seconds.
                    // sendVideo still checks that the video file exists.
                    sendVideo(videoPath, file.getAbsolutePath(), duration / 1000);

                }

            } else if (requestCode == 19) { // 发送选中的图片
                if (intent != null) {
                    // Request 19 comes from pickImage. Every selected path is sent, staggered by
                    // sendImages.
                    String[] paths = intent.getStringArrayExtra("all_path");
                    sendImages(paths);
                }

            } else if (requestCode == 24) { // 发送选中的文件
                if (intent != null) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        sendUriFile(uri);
                    }
                }
            } else if (requestCode == 102) { // 发送地图
                if (intent == null) {
                    return;
                }
                // Request 102 comes from pickLocation. A blank address shows a toast instead of
                // sending, and a good one first closes the attachment panel and then sends with an
                // empty image path.
                PointInfo info = intent.getParcelableExtra("pointInfo");
                double latitude = info.getLatitude();
                double longitude = info.getLongitude();
                String address = info.getAddress();
                if (address != null && !address.equals("")) {
                    toggleMorePanel();
                    sendLocation(latitude, longitude, "", address);
                } else {
                    String stringWufa = StringResources.getString(R.string.wufahuoqudaonindeweizhixin);
                    Toast toast = Toast.makeText(ChatActivity.this, stringWufa, Toast.LENGTH_SHORT);
                    if (toast instanceof Toast) {
                        VdsAgent.showToast(toast);
                    } else {
                        toast.show();
                    }
                }

            } else if (requestCode == 5 || requestCode == 6 || requestCode == 7 || requestCode == 8 || requestCode == 14 || requestCode == 10) { // 复制、删除消息
                // Requests 5, 6, 7, 8, 10 and 14 all return a "msgId", and the list scrolls to
                // that message.
                pendingMessageId = intent.getStringExtra("msgId");
                scrollToPendingMessage();
            } else if (requestCode == 26) { // 点击at
                if (intent == null) {
                    return;
                }
                // Request 26 returns parallel id and name lists of mentioned users. They are
                // turned into mention spans by buildMentionText.
                ArrayList<String> userIds = intent.getStringArrayListExtra("idList");
                ArrayList<String> nicks = intent.getStringArrayListExtra("nameList");
                SpannableStringBuilder mentionText = buildMentionText(userIds, nicks);
                //光标所在位置
                int editEnd = inputEdit.getSelectionStart();
                Editable editor = inputEdit.getText();
                // Replaces the single character just before the cursor with the mention text, so
                // the typed trigger character gives way to the names.
                editor.replace(editEnd - 1, editEnd, mentionText);
                // Attaches this activity as a SpanWatcher over the whole text only once, so that
                // onSpanChanged can drop mentions the user edits partly. INCLUSIVE_INCLUSIVE lets
                // the watcher span grow as text is added at either end.
                if (editor.getSpanStart(this) == -1) {
                    editor.setSpan(this, 0, editor.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }

            } else if (requestCode == 28) {     // 删除草稿
                if (intent == null) {
                    return;
                }
                deleteDraftMessage();
            } else if (requestCode == 29) { // 长文对话回调
                if (intent == null) {
                    return;
                }
                // Request 29 is the long-text screen's reply. A missing "intent_key_response"
                // leaves the state alone, while a present one without a value counts as 3. The
                // input is cleared only when the clear flag is true.
                if (intent.hasExtra("intent_key_response")) {
                    int type = intent.getIntExtra("intent_key_response", 3);
                    updateLongTextState(type);
                }
                if (intent.hasExtra("intent_key_response_clear_content") && intent.getBooleanExtra("intent_key_response_clear_content", false)) {
                    clearInput();
                }
            } else if (conversation.getAllMessages() != null && conversation.getAllMessages().size() > 0) {
                notifyDataChanged();
                setResult(RESULT_OK);
            } else {
                if (requestCode == 21) {
                    notifyDataChanged();
                }
            }
        } else if (requestCode == 27 && resultCode == 1005) {
            if (intent == null) {
                return;
            }
            handleSelectedVisits(intent, resultCode);
        }
    }

    /**
     * Empties the input box and makes it focusable and focused again.
     */
    private void clearInput() {
        if (inputEdit != null) {
            inputEdit.setText("");
            focusInput(inputEdit);
        }
    }

    /**
     * 控制是否可以编辑输入框
     *
     * @param editText
     */
    private void focusInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * A non-empty draftMessageId is marked through MessageDuangRepository and the adapter reloads.
     * The id is reset to empty in every case.
     */
    private void deleteDraftMessage() {
        if (!TextUtils.isEmpty(draftMessageId)) {
            new MessageDuangRepository().markMessage(draftMessageId, chatId);
            if (messageAdapter != null) {
                messageAdapter.reload();
            }
        }
        draftMessageId = "";
    }

    /**
     * Builds the @-mention text, with a MentionSpan over each nickname
     *
     * @param userIds
     * @param nicks
     * @return
     */
    private SpannableStringBuilder buildMentionText(List<String> userIds, List<String> nicks) {
        SpannableStringBuilder mentionText = new SpannableStringBuilder();
        for (int i = 0, size = userIds.size(); i < size; i++) {
            String userId = userIds.get(i);
            String nick = "@" + nicks.get(i) + " ";
            MentionSpan span = new MentionSpan(userId, nick);
            int start = mentionText.length();
            mentionText.append(nick);
            mentionText.setSpan(span, start, start + nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return mentionText;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        String st = getResources().getString(R.string.not_connect_to_server);
        int i = v.getId();
        if (i == R.id.btn_send) { // 点击发送按钮(发文字和表情)
            sendText(inputEdit.getText());
            // 点击显示表情框
        } else if (i == R.id.emoji_input) {
            // When the emoji panel is closed, the button opens it: the input box shows in place of
            // the press-to-speak button, the face panel shows inside the more container with the
            // attachment grid hidden, and the keyboard is dismissed. When the panel is open, the
            // button restores the attachment grid, hides both panels and shows the keyboard.
            if (!isEmojiPanelOpen) {//添加照片、文件等的容器
                moreContainer.setVisibility(View.VISIBLE);
                buttonContainer.setVisibility(View.GONE);

                voiceModeButton.setVisibility(View.VISIBLE);
                keyboardModeButton.setVisibility(View.GONE);
                pressToSpeakButton.setVisibility(View.GONE);
                inputEditContainer.setVisibility(View.VISIBLE);
                faceOperationPanel.setVisibility(View.VISIBLE);
                hideKeyboard();
                focusInput(inputEdit);

            } else {
                buttonContainer.setVisibility(View.VISIBLE);
                faceOperationPanel.setVisibility(View.GONE);
                moreContainer.setVisibility(View.GONE);
                KeyboardUtils.showKeyboard(getApplicationContext(), inputEdit);
            }
            // The flag is flipped only after the layout has been switched, and a scroll to the
            // bottom is posted 200 ms later so it runs once the new panel height has taken effect.
            isEmojiPanelOpen = !isEmojiPanelOpen;
            listView.postDelayed(new ScrollToBottomTask(ChatActivity.this), 200);
        } else if (i == R.id.long_text_container || i == R.id.back_long_text_container) {
            // Both long-text entries open the same editor. The "back" entry appears once a
            // long-text draft exists.
            openLongText();
        } else if (i == R.id.container_to_group) {// 点击进入群组详情
            if (!isSingleChat()) {
                Intent intent = new Intent(this, IMGroupSettingActivity.class);
                intent.putExtra("intent_group_id", chatId);
                startActivity(intent);
            } else {
                // 进入单聊设置页面
                Intent intent = new Intent(this, IMUserSettingActivity.class);
                intent.putExtra("userId", chatId);
                startActivity(intent);
            }
            UserTrack.trackClick("sz");
        } else if (i == R.id.ll_group_notice) {
            openGroupNoticeDetail();
        } else if (i == R.id.more_input) {// 点击显示附加功能
            toggleMorePanel();
        } else if (i == R.id.btn_set_mode_voice) {  // 点击键盘图标
            switchToVoiceMode();
        } else if (i == R.id.btn_set_mode_keyboard) {// 点击语音图标
            switchToTextMode();
        } else if (i == R.id.input_edit) {// 点击输入框
            hideAllPanels();
        }
    }


    /**
     * Saves the current input as the draft first, because the long-text screen works on the stored
     * draft. It is then told whether extra long-text content already exists, and it replies
     * through request 29.
     */
    private void openLongText() {
        boolean hasLongText = false;
        if (draftStore != null) {
            String content = inputEdit.getText().toString();
            draftStore.saveDraft(content, chatId);
            hasLongText = draftStore.hasDraftExtra(chatId);
        }
        Intent intent = new Intent();
        intent.setClass(this, LongTextMessageActivity.class);
        intent.putExtra("intent_key_userid", chatId);
        intent.putExtra("intent_key_has_long_text", hasLongText);
        intent.putExtra("intent_key_chat_type", !isSingleChat());
        startActivityForResult(intent, 29);
    }

    /**
     * Handles the long-text reply: 3 shows the return-to-long-text entry, 2 hides it, and 1 also
     * scrolls to the newest message. Any other value only hides the plain long-text entry.
     */
    private void updateLongTextState(int type) {
        if (longTextContainer != null) {
            longTextContainer.setVisibility(View.GONE);
        }
        if (backLongTextContainer != null) {
            switch (type) {
                case 3:
                    backLongTextContainer.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    backLongTextContainer.setVisibility(View.GONE);
                    break;
                case 1:
                    refreshMessageList();
                    backLongTextContainer.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Decides which long-text entry to show. In voice mode neither is shown; if the return entry
     * is already visible, it stays and the plain entry is hidden. Otherwise a saved long-text
     * draft brings up the return entry, and input longer than 6 lines brings up the plain one.
     */
    final void updateLongTextVisibility() {
        if (pressToSpeakButton != null && pressToSpeakButton.getVisibility() == View.VISIBLE) {
            longTextContainer.setVisibility(View.GONE);
        } else if (backLongTextContainer != null && backLongTextContainer.getVisibility() == View.VISIBLE) {
            if (longTextContainer != null && longTextContainer.getVisibility() != View.GONE) {
                longTextContainer.setVisibility(View.GONE);
            }
        } else {
            if (draftStore.hasDraftExtra(chatId)) {
                if (backLongTextContainer != null && backLongTextContainer.getVisibility() != View.VISIBLE) {
                    backLongTextContainer.setVisibility(View.VISIBLE);
                }
            } else if (inputEdit.getLineCount() > 6) {
                longTextContainer.setVisibility(View.VISIBLE);
            } else {
                longTextContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Code 1005 scrolls to the newest message only if the list was already at the bottom, so a
     * user reading history is not pulled down.
     */
    private void refreshMessages() {
        uiHandler.obtainMessage(1005).sendToTarget();
    }

    /**
     * The list counts as at the bottom only when the last row is both the last visible one and
     * fully inside the list's height. For a 1000 px list whose last child ends at 1040 px, it is
     * not.
     */
    public boolean isListAtBottom(ListView listView) {
        if (listView != null && listView.getLastVisiblePosition() == listView.getCount() - 1) {
            // 判断最后一个item是否完全显示出来
            View lastVisibleChild = listView.getChildAt(listView.getChildCount() - 1);
            return lastVisibleChild != null && listView.getHeight() >= lastVisibleChild.getBottom();
        }
        return false;
    }

    /**
     * 照相获取图片
     */
    public void takePhoto() {
        // Without mounted external storage, the user gets a toast and the camera is never
        // launched.
        if (!MessageUtils.isSdCardMounted()) {
            String st = getResources().getString(R.string.sd_card_does_not_exist);
            Toast toast = Toast.makeText(getApplicationContext(), st, Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
            return;
        }
        // The target file is chosen before the camera starts, and request 18 later reads the same
        // field. Its parent folder is created so that the camera has somewhere to write.
        capturedImageFile = new File(PathUtil.getInstance().getImagePath(), "photo_" + System.currentTimeMillis() + ".jpg");
        capturedImageFile.getParentFile().mkdirs();
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
                        MediaStore.EXTRA_OUTPUT, Uri.fromFile(capturedImageFile)), 18);
        UserTrack.trackClick("pz");
    }

    /***
     * 地址
     */
    public void pickLocation() {
        // 地图发送位置
        MapActivity.startForResult(this, 102);
    }

    /**
     * Opens any openable document of any type. The result comes back as a content Uri under
     * request 24.
     */
    final void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 24);
        UserTrack.trackClick("wj");
    }

    /**
     * 选择图片 多个选择 单个选择
     */
    public void pickImage() {
        ImageSelectorActivity.startSelector(ChatActivity.this, 19);
    }

    public void pickVideo() {
        Intent intent = new Intent(ChatActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, 23);
        UserTrack.trackClick("sp");
    }

    /**
     * 发送文本消息
     *
     * @param editable
     */

    private void sendText(CharSequence editable) {
        // Blank input is rejected with a dialog. Valid text is sent, the list jumps to the newest
        // message and the input box is cleared.
        if (isValidText(editable)) {
            messageSender.sendTextMessage(editable, chatId, !isSingleChat());
            refreshMessageList();
            inputEdit.setText("");
        }
    }

    /**
     * Whitespace-only input counts as empty, so "   " triggers the same dialog as null.
     */
    private boolean isValidText(CharSequence text) {
        if (text == null || TextUtils.isEmpty(text.toString().trim())) {
            DialogUtils.showSingleDialog(
                    (Activity) this,
                    getResources().getString(R.string.toast_input_empty_text),
                    getResources().getString(R.string.common_confirm), (ButtonCallback) null);
            return false;

        }
        return true;
    }

    /**
     * Sends the text without the blank check that sendText applies.
     */
    private void sendPlainText(String content) {
        messageSender.sendTextMessage(content, chatId, !isSingleChat());
        refreshMessageList();
        inputEdit.setText("");
    }

    /**
     * The message is sent only if the file exists. A missing file is dropped without any notice to
     * the user.
     */
    void sendFileMessage(String filePath, String fileName, String displayName, boolean isVoice) {
        File file = new File(filePath);
        if (file.exists()) {
            messageSender.sendFileMessage(filePath, fileName, displayName, isVoice, chatId, !isSingleChat());
            refreshMessageList();
        }
    }

    /**
     * 发送选中的图片
     *
     * @param path
     */
    private void sendImage(String path) {
        messageSender.sendImageMessage(path, chatId, !isSingleChat());
        refreshMessageList();
        buttonContainer.setVisibility(View.GONE);
    }

    /**
     * 发送多张图片
     *
     * @param paths
     */
    private void sendImages(String[] paths) {
        // Image i is sent after a delay of i*80 ms, so three images go out at 0, 80 and 160 ms,
        // each as its own message in order.
        for (int i = 0; i < paths.length; i++) {
            final String path = paths[i];
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendImage(path);
                }
            }, i * 80);
        }
        buttonContainer.setVisibility(View.GONE);
    }

    /**
     * 发送视频
     *
     * @param videoPath
     * @param thumbPath
     * @param seconds
     */
    private void sendVideo(String videoPath, String thumbPath, int seconds) {
        File videoFile = new File(videoPath);
        if (videoFile.exists()) {
            messageSender.sendVideoMessage(videoPath, thumbPath, seconds, chatId, !isSingleChat());
            refreshMessageList();
            buttonContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 发送地址
     *
     * @param latitude
     * @param longitude
     * @param imagePath
     * @param locationAddress
     */
    private void sendLocation(double latitude, double longitude,
                              String imagePath, String locationAddress) {
        messageSender.sendLocationMessage(latitude, longitude, imagePath, locationAddress, chatId, !isSingleChat());
        refreshMessageList();
        buttonContainer.setVisibility(View.GONE);
    }

    /**
     * 发送URI类型的文件
     * 选择文件，才有文件的路径
     *
     * @param uri
     */
    private void sendUriFile(Uri uri) {
        boolean sent = true;//是否进行发送
        String filePath = null;
        filePath = FileNameUtils.getPath(getApplicationContext(), uri);
        if (filePath != null) {

            File file = new File(filePath);

            //文件不存在
            if (!file.exists()) {
                String st4 = getResources().getString(R.string.File_does_not_exist);
                Toast toast = Toast.makeText(getApplicationContext(), st4, Toast.LENGTH_SHORT);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
                sent = false;
            } else if (file.length() > 10 * 1024 * 1024) { //文件大小 大于10M
                String st4 = getResources().getString(R.string.The_file_is_not_greater_than_10_m);
                Toast toast = Toast.makeText(getApplicationContext(), st4, Toast.LENGTH_SHORT);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
                sent = false;
            } else if (file.length() == 0) { // 文件大小 为0

                String st5 = getResources().getString(R.string.The_file_cannot_by_empty);
                Toast toast = Toast.makeText(getApplicationContext(), st5, Toast.LENGTH_SHORT);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
                sent = false;
            }

            // 文件需要被发送的情况 则发送文件
            if (sent) {
                messageSender.sendUriFileMessage(getApplicationContext(), uri, chatId, !isSingleChat());
                refreshMessageList();
                buttonContainer.setVisibility(View.GONE);
            }
        }


    }

    /**
     * 定位到当前一条消息上
     */
    private void scrollToPendingMessage() {
        if (conversation != null) {
            //将暂存在内存中的消息 赋予 消息
            EMMessage emMessage = conversation.getMessage(pendingMessageId, false);
            //设置消息状态
            emMessage.setStatus(EMMessage.Status.CREATE);
            // 获取跳转消息是否在第几条 等同于messageList.indexOf()方法
            final int position = conversation.getMessagePosition(emMessage);
            messageAdapter.seekTo(position);
        }
    }


    /**
     * 点击声音图标时
     */
    public void switchToVoiceMode() {
        hideKeyboard();
        longTextContainer.setVisibility(View.GONE);
        inputEditContainer.setVisibility(View.GONE);
        moreContainer.setVisibility(View.GONE);
        isEmojiPanelOpen = false;
        // 控制显示
        voiceModeButton.setVisibility(View.GONE);
        keyboardModeButton.setVisibility(View.VISIBLE);//键盘图标
        sendButton.setVisibility(View.GONE);
        moreInputButton.setVisibility(View.VISIBLE);//更多图标
        pressToSpeakButton.setVisibility(View.VISIBLE);//按住说话
        buttonContainer.setVisibility(View.VISIBLE);
        faceOperationPanel.setVisibility(View.GONE);
    }

    /**
     * Returns to text input. The send button replaces the more button only when the box already
     * holds text, and the long-text entries are re-evaluated before the keyboard opens.
     */
    public void switchToTextMode() {
        inputEditContainer.setVisibility(View.VISIBLE);
        moreContainer.setVisibility(View.GONE);
        isEmojiPanelOpen = false;
        //控制显示
        keyboardModeButton.setVisibility(View.GONE);
        voiceModeButton.setVisibility(View.VISIBLE);
        inputEdit.requestFocus();
        pressToSpeakButton.setVisibility(View.GONE);

        if (TextUtils.isEmpty(inputEdit.getText())) {
            moreInputButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        } else {
            moreInputButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        }
        updateLongTextVisibility();
        // 显示键盘
        KeyboardUtils.showKeyboard(getApplicationContext(), inputEdit);
    }


    /**
     * 清空全部数据
     *
     * @param view
     */
    public void emptyHistory(View view) {
        String st = StringResources.getString(R.string.shifouqingkongsuoyouliaotianjilu);
        Intent intent = new Intent(this, AlertDialog.class)
                .putExtra("titleIsCancel", true).putExtra("msg", st)
                .putExtra("cancel", true);
        startActivityForResult(intent, 2);
    }

    /**
     * 显示或隐藏底部的附加功能面板
     */
    public void toggleMorePanel() {
        if (moreContainer.getVisibility() == View.GONE) {
            hideKeyboard();
            moreContainer.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.VISIBLE);
            faceOperationPanel.setVisibility(View.GONE);
        } else {
            if (faceOperationPanel.getVisibility() == View.VISIBLE) {
                faceOperationPanel.setVisibility(View.GONE);
                buttonContainer.setVisibility(View.VISIBLE);
            } else {
                moreContainer.setVisibility(View.GONE);
                isEmojiPanelOpen = false;
            }

        }
        UserTrack.trackClick("tj");
    }

    /**
     * 隐藏留在界面内的emoji功能的Layout
     */

    public void hideAllPanels() {
        moreContainer.setVisibility(View.GONE);
        isEmojiPanelOpen = false;
        faceOperationPanel.setVisibility(View.GONE);
        buttonContainer.setVisibility(View.GONE);
    }

    /**
     * The title shows the group name with its member count. Types 1 and 2 get a business label and
     * type 3 gets a VIP label; any other type leaves whatever drawable the title already had.
     */
    private void refreshGroupTitle() {
        // 获取群组信息
        IMGroup group = SOSApplication.getInstance().getImGroups().get(chatId);
        if (group != null) {
            setTitle(group.getNameWithMemberCount());
            if (group.getType() == 1 || group.getType() == 2) {
                Drawable icon = getResources().getDrawable(R.drawable.im_label_business);
                if (icon != null) {
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    titleView.setCompoundDrawables(null, null, icon, null);
                }
            } else if (group.getType() == 3) {
                Drawable icon = getResources().getDrawable(R.drawable.default_vip);
                if (icon != null) {
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    titleView.setCompoundDrawables(null, null, icon, null);
                }
            }
        }
    }

    /**
     * A null or empty title clears the text rather than leaving the previous one.
     */
    private void setTitle(String title) {
        if (titleView != null) {
            if (TextUtils.isEmpty(title)) {
                titleView.setText("");
            } else {
                titleView.setText(title);
            }
        }
    }

    @Override
    public void onClear() {
        refreshMessageList();
        isLoadingMore = false;
    }

    @Override
    public void onItemSelected(final int position) {
        runOnUiThread(new ScrollStateTask(this));
    }


    /**
     * Page 1 holds the first 23 emoji names and page 2 the rest, so emojiNames must have at least
     * 23 entries. Each page ends with a delete key. With 40 names, page 1 has 24 cells and page 2
     * has 18.
     */
    private View createExpressionPage(int i) {
        View view = View.inflate(this, R.layout.expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        if (i == 1) {
            List<String> list1 = emojiNames.subList(0, 23);
            list.addAll(list1);
        } else if (i == 2) {
            list.addAll(emojiNames.subList(23, emojiNames.size()));
        }
        list.add("delete_expression");

        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(ChatActivity.this, 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new EmojiItemClickListener(this, expressionAdapter));
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));

        return view;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        de.greenrobot.event.EventBus eventBus = de.greenrobot.event.EventBus.getDefault();
        eventBus.unregister(this);
        if (anchorMessage != null) {
            anchorMessage.setAttribute("one_key_to_top", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConnectionStateManager.getInstance(getApplicationContext()).register(connectionListener);
        if (!isSingleChat()) {
            refreshGroupTitle();
        }
        ImTools.onChatResume();
        if (chatType == CHAT_TYPE_GROUP) {
            loadGroupNotice();
            uiHandler.postDelayed(new GroupNoticeRequestTask(this), 500);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ConnectionStateManager.getInstance(getApplicationContext()).unregister(connectionListener);

        if (wakeLock.isHeld())
            wakeLock.release();
        if (VoicePlayer.playing && VoicePlayer.currentPlayer != null) {
            VoicePlayer.currentPlayer.stop();
        }

        try {
            // 停止录音
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
                recordingContainer.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
        if (conversation != null) {
            Logger.info("IM", "resetUnreadMsgCount: " + conversation.getUnreadMsgCount());
            // Marking messages read here means the unread count taken in initData is the only
            // snapshot of unread state for this visit.
            conversation.markAllMessagesAsRead();
        }
        if (chatType == CHAT_TYPE_GROUP) {
            AtMessageManager.getInstance().removeMsgId(chatId);
            SOSApplication.getInstance().getUserIds().remove(chatId);
        }
        saveConversationState();
    }

    /**
     * A conversation is added to the presenter only if it has a last message, so chats opened but
     * never used are not stored.
     */
    private void saveConversationState() {
        if (hasLastMessage() && conversationSaver != null) {
            conversationSaver.addConversation(chatId, !isSingleChat());
        }
    }

    private boolean hasLastMessage() {
        return conversation != null && conversation.getLastMessage() != null;
    }


    final boolean isSingleChat() {
        return chatType == CHAT_TYPE_CHAT;
    }

    /**
     * Skipped when the window's soft-input mode is already HIDDEN or nothing has focus.
     */
    final void hideKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void back(View view) {
        exitChat();
    }

    // handling at message
    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
        // ignore, nothing to do here
    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
        // ignore, nothing to do here
    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
        // make sure the span are not partial selected, otherwise we'll remove the span
        if (what instanceof MentionSpan) {
            if (oend - ostart != nend - nstart) {
                text.removeSpan(what);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitChat();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (moreContainer.getVisibility() == View.VISIBLE) {
            moreContainer.setVisibility(View.GONE);
            isEmojiPanelOpen = false;
            emojiInputButton.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    // handling new intent
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        String userId = intent.getStringExtra("userId");
        // when in chatmode already
        if (chatId.equals(userId)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }

    }

    /**
     * Text is forwarded with its @ spans rebuilt by ImTools.makeAtSpannable. An image whose local
     * file is missing is sent from the path LocalPathUtils derives, and a null path sends nothing.
     */
    protected void forwardMessageById(String forward_msg_id) {
        final EMMessage forwardMsg = EMClient.getInstance().chatManager().getMessage(forward_msg_id);
        EMMessage.Type type = forwardMsg.getType();
        switch (type) {
            case TXT:
                sendText(ImTools.makeAtSpannable(this, forwardMsg));
                break;
            case IMAGE:
                String filePath = (((EMImageMessageBody) forwardMsg.getBody()).getLocalUrl());
                if (filePath != null) {
                    if (!new File(filePath).exists()) {
                        sendImage(LocalPathUtils.getImagePath(filePath));
                    } else {
                        sendImage(filePath);
                    }
                }
                break;
        }
    }


    /**
     * Refresh state 1 is a typing notice and only matters in a single chat with the same peer.
     * Other states scroll to the newest message when the event asks for it and belong to this
     * chat; otherwise the list is just reloaded.
     */
    private void handleRefreshEvent(Object args) {
        if (args instanceof ImRefreshEvent) {
            ImRefreshEvent event = (ImRefreshEvent) args;
            // 刷新对方正在输入
            if (event.getState() == 1) {
                if (isSingleChat()) {
                    String duifang = InputStateUtils.getChatTargetId(event.getMessage());
                    if (chatId == null || !chatId.equals(duifang))
                        return;
                    showPeerTyping();
                }

            } else {
                if (event.isSmoothBottom() && TextUtils.equals(event.getChatId(), chatId)) {
                    refreshMessageList();
                } else {
                    notifyDataChanged();
                }
            }
        }
    }

    /**
     * Each typing notice cancels the pending 1004 restore and schedules a new one 1000 ms later.
     * Notices arriving every 500 ms therefore keep the typing title up until they stop.
     */
    private void showPeerTyping() {
        setTitle(getResources().getString(R.string.duifangzhengzaishuru));
        Message message = uiHandler.obtainMessage();
        message.what = 1004;
        uiHandler.removeMessages(1004);
        uiHandler.sendMessageDelayed(message, shortDelayMs);
    }

    /**
     * Code 1003 selects the last row; 1002 in notifyDataChanged only reloads data and keeps the
     * scroll position.
     */
    final void refreshMessageList() {
        uiHandler.obtainMessage(1003).sendToTarget();
    }

    final void notifyDataChanged() {
        uiHandler.obtainMessage(1002).sendToTarget();
    }

    /**
     * Focus is cleared first, then the scroll is posted so that it runs after pending layout.
     */
    final void scrollToLatest() {
        listView.clearFocus();
        listView.post(new ScrollToOffsetTask(ChatActivity.this));
    }

    /**
     * Index of the enabled dot under the built-in emoji pager; onPageSelected keeps it in step
     * with the page.
     */
    private int selectedPoint = 0;

    /**
     * One dot per emoji page (pageCount is 2, matching the two pages created in initViews). The
     * dot for the current page is enabled, and onPageSelected moves that highlight when the pager changes
     * page.
     */
    private void initPointsBar() {
        for (int i = 0; i < pageCount; i++) {
            View point = new View(this);
            point.setBackgroundResource(R.drawable.expression_bottom_point_background);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DensityUtil2.dip2px(this, 7.0F),
                    DensityUtil2.dip2px(this, 7.0F));
            params.rightMargin = DensityUtil2.dip2px(this, 7.0F);
            point.setLayoutParams(params);
            point.setEnabled(false);
            emojiPoints.addView(point);
        }
        emojiPoints.getChildAt(selectedPoint).setEnabled(true);
        emojiPager.setCurrentItem(0);
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        emojiPoints.getChildAt(selectedPoint).setEnabled(false);
        emojiPoints.getChildAt(arg0).setEnabled(true);
        selectedPoint = arg0;
    }

    /**
     * Shows the newest notice from the local store right away, prefixed with the sender's name,
     * before the server request finishes.
     */
    private void loadGroupNotice() {
        groupNotice = new GroupNoticeRepo().findLatestNotice(chatId);
        if (groupNotice != null) {
            groupNoticeLayout.setVisibility(View.VISIBLE);
            noticeText.setText(getSenderPrefix(groupNotice.uid) + groupNotice.content);
            postGroupNoticeTask();
        }
    }

    /**
     * Cancels any unfinished notice request so that only one is running, then asks for one notice
     * for this group code, stamped with the current time.
     */
    final void requestGroupNotice() {
        if (noticeRequest != null && !noticeRequest.isFinished()) {
            noticeRequest.cancel(true);
        }
        RequestParams params = RequestBuilder.create().put("pageSize", "1").put("time", "" + System.currentTimeMillis())
                .put("handStyle", "2").put("type", "0").put("code", chatId).buildUserStr();
        noticeRequest = SOSApplication.getHttpClient().post(this, ApiConfig.getGroupNoticeUrl(), params,
                new GroupNoticeCallback(this));
    }

    @Override
    public void handleMessage(Message message) {
        if (isFinishing()) {
            return;
        }
        switch (message.what) {
            case 1: {
                ResponseResult result = (ResponseResult) message.obj;
                if (result.isSuccess()) {
                    // A successful response with at least one notice stores the first one and
                    // shows it. A successful empty response hides the notice bar, and a failed
                    // response changes nothing.
                    if (((List) result.getConvertedData()).size() > 0) {
                        groupNotice = (GroupNotice) ((List) result.getConvertedData()).get(0);
                        new GroupNoticeRepo().saveNotice(groupNotice, chatId);
                        groupNoticeLayout.setVisibility(View.VISIBLE);
                        noticeText.setText(getSenderPrefix(groupNotice.uid) + groupNotice.content);
                        postGroupNoticeTask();
                        break;
                    }
                    groupNoticeLayout.setVisibility(View.GONE);
                }
                break;
            }
            // Code 1001 is the load timeout scheduled by loadMessages.
            case 1001:
                hideLoadMore();
                isLoadingMore = false;
                break;
            case 1002:
                messageAdapter.reload();
                break;
            case 1003:
                messageAdapter.selectLast();
                break;
            // Code 1004 ends the typing notice by putting back the contact name or the group
            // title.
            case 1004:
                // 恢复标题
                if (isSingleChat()) {
                    setTitle(contactName);
                } else {
                    refreshGroupTitle();
                }
                break;
            case 1005:
                if (isListAtBottom(listView)) {
                    messageAdapter.selectLast();
                } else {
                    messageAdapter.reload();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posted so that the task runs after the notice text has been laid out.
     */
    private void postGroupNoticeTask() {
        uiHandler.post(new GroupNoticeHeightTask(this));
    }

    /**
     * Returns "Name: " for a known uid, and an empty prefix when the sender cannot be found.
     */
    private String getSenderPrefix(String uid) {
        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, uid);
        return friend != null ? friend.getName() + ": " : "";
    }

    private void openGroupNoticeDetail() {
        Intent intent = new Intent(this, IMGroupNoticeDetailActivity.class);
        intent.putExtra("groupCode", chatId);
        intent.putExtra("notice", groupNotice);
        startActivity(intent);
    }

    /**
     * Types 0 to 3 open AddVisitActivity for a visit, task, meeting or training, and set
     * visitTitle and addVisitType to match. Any other type opens it with no extras and leaves both
     * fields unchanged.
     */
    final void startAddVisit(int type) {
        Intent intent = new Intent();
        intent.setClass(this, AddVisitActivity.class);
        switch (type) {
            case 0:
                intent.putExtra("type", AddVisitActivity.TYPE_CUSTOMER);
                intent.putExtra("titleName", StringResources.getString(R.string.xinzengbaifang));
                visitTitle = StringResources.getString(R.string.xinzengbaifang);
                addVisitType = 1;
                break;
            case 1:
                intent.putExtra("titleName", StringResources.getString(R.string.xinzengrenwu));
                intent.putExtra("type", AddVisitActivity.TYPE_TASK);
                visitTitle = StringResources.getString(R.string.xinzengrenwu);
                addVisitType = 2;
                break;
            case 2:
                intent.putExtra("titleName", StringResources.getString(R.string.xinzenghuiyi));
                intent.putExtra("type", AddVisitActivity.TYPE_MEETING);
                visitTitle = StringResources.getString(R.string.xinzenghuiyi);
                addVisitType = 3;
                break;
            case 3:
                intent.putExtra("titleName", StringResources.getString(R.string.xinzengpeixun));
                intent.putExtra("type", AddVisitActivity.TYPE_TRAINING);
                visitTitle = StringResources.getString(R.string.xinzengpeixun);
                addVisitType = 4;
                break;
            default:
                break;
        }
        startActivityForResult(intent, 27);
    }

    /**
     * Sends one visit card for each returned schedule, using the visitTitle set by startAddVisit.
     * A null or empty list sends nothing, and any exception is logged.
     */
    public void handleSelectedVisits(Intent intent, int resultCode) {
        try {
            if (resultCode == 1005 && conversation != null) {
                ArrayList<VisitSchedule> visits = (ArrayList<VisitSchedule>) intent.getSerializableExtra("entity");
                if (visits != null && visits.size() != 0) {
                    // 逐条发送拜访卡片
                    for (VisitSchedule visit : visits) {
                        String content = CardOpener.buildContent(visit);
                        messageSender.sendVisitCardMessage(content, visit.getScheduleId(), visitTitle, chatId, !isSingleChat());
                    }
                    refreshMessageList();
                    inputEdit.setText("");
                    setResult(RESULT_OK);
                }
            }
        } catch (Exception e) {
            Logger.error("chat", "exception:" + Log.getStackTraceString(e));
        }
    }

    /**
     * The dialog is created once and then reused, with this activity receiving the entered text
     * through onQueryChanged.
     */
    public void showUrlDialog() {
        if (urlInputDialog == null) {
            urlInputDialog = InputDialog2Buttons.newInstance(getResources().getString(R.string.urllianjie));
            urlInputDialog.setListener(this);
        }
        InputDialog2Buttons dialog = urlInputDialog;
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (dialog instanceof DialogFragment) {
            VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, "url");
        } else {
            dialog.show(fragmentManager, "url");
        }
    }

    @Override
    public void onQueryChanged(String text) {
        urlInputDialog.dismiss();
        showProgress();
        if (linkFetcher == null) {
            linkFetcher = new LinkFetch(uiHandler);
        }
        linkFetcher.get(text, new ChatSendLinkCallback(this));
    }


    private void showProgress() {
        progressDialog = DialogManager.getInstance(this).
                showProgressDialog(getResources().getString(R.string.log_in_show_progress_tips), getResources().getString(R.string.progress_title));
        progressDialog.setCancelable(true);
        Dialog dialog = progressDialog;
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog(dialog);
        } else {
            dialog.show();
        }
    }

    /**
     * Can be called from any thread. Off the main thread, the dismissal is posted to the main
     * looper.
     */
    final void hideProgress() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new ChatHideProgressTask(this));
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Only acts while the quick-skip banner is visible, and defers the margin change through
     * uiHandler.
     */
    final void moveQuickSkipBelowNotice() {
        if (quickSkipContainer != null && quickSkipContainer.getVisibility() == View.VISIBLE) {
            uiHandler.post(new ChatQuickSkipMarginTask(this));
        }
    }

    /**
     * A user emoji tapped on the enterprise emoji pages is sent at once.
     */
    @Override
    public void onExpressionSelected(int position, String expression) {
        messageSender.sendEmojiMessage(expression, chatId, !isSingleChat());
        refreshMessageList();
    }

    @Override
    public void onTemplateSelected(int msgType, String title) {
        try {
            messageSender.sendTemplateMessage(msgType, title, chatId, !isSingleChat());
            refreshMessageList();
            setResult(RESULT_OK);
        } catch (Exception e) {
            Logger.error("chat", Log.getStackTraceString(e));
        }
    }

    /**
     * Fills the input with an @-mention of the sender, the quoted text in curly quotes, a "-----"
     * line and "MyName: ". Any failure, such as a non-text message or an unknown sender, is
     * swallowed and the input is left as it was.
     */
    public void quoteMessage(int pos) {
        try {
            EMMessage msg = messageAdapter.getMessage(pos);
            EMTextMessageBody textBody = (EMTextMessageBody) msg.getBody();
            ArrayList<String> userIds = new ArrayList<>();
            userIds.add(msg.getFrom());

            ArrayList<String> names = new ArrayList<>();
            String name = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, msg.getFrom()).getName();
            names.add(name);
            SpannableStringBuilder quote = buildMentionText(userIds, names);
            // 清掉多余的
            inputEdit.setText("");

            Editable editor = inputEdit.getText();
            editor.append(quote);
            String endPart = ": \u201c" + textBody.getMessage() + "\u201d\n"
                    + "-----\n"
                    + UserInfo.getUserInfo().getName() + ": ";
            editor.append(endPart);
            // Set the edit text's cursor position to the end
            inputEdit.setSelection(editor.length());
            // Attaches the SpanWatcher the same way as the request 26 path, so that editing the
            // quoted mention drops its span.
            if (editor.getSpanStart(this) == -1) {
                editor.setSpan(this, 0, editor.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            inputEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputEdit, 0);
        } catch (Exception e) {
        }
    }

    /**
     * The log dialog is created on first use and reused afterwards; showApproveDialog below works
     * the same way for approvals.
     */
    public void showLogDialog() {
        if (logApprover == null) {
            logApprover = new LogTemplateDialog(this);
        }
        logApprover.show();
    }

    public void showApproveDialog() {
        if (examineApprover == null) {
            examineApprover = new ExamineTemplateDialog(this);
        }
        examineApprover.show();
    }

    final void hideLoadMore() {
        if (loadMoreProgress != null) {
            loadMoreProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Pages backwards from the top message in the adapter, using its time and id as the cursor. An
     * empty adapter falls back to the current time with no key, which matches the first load.
     */
    final void loadMoreMessages() {
        long timestamp = System.currentTimeMillis();
        String secondKey = null;
        if (messageAdapter != null && messageAdapter.getCount() > 0) {
            EMMessage topMsg = messageAdapter.getMessage(0);
            timestamp = topMsg.getMsgTime();
            secondKey = topMsg.getMsgId();
            if (topMsg.getType() == EMMessage.Type.TXT) {
                Logger.debug("SortMessageTask", "loadMoreMessage-->> content:" + ((EMTextMessageBody) topMsg.getBody()).getMessage());
            }

        }
        isLoadingMore = true;
        loadMoreProgress.setVisibility(View.VISIBLE);
        loadMessages(timestamp, true, secondKey);
    }

}
