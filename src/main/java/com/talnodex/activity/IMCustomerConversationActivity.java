/*
 * Customer chat screen. It loads one customer's stored messages, asks the server for history, and
 * lets the user send text or voice memos and post schedule cards. onCreate reads customerCode and
 * customerName, builds the views, and loads up to 20 local messages into the shared conversations
 * list. It then registers on EventBus so that incoming messages for this customer are added live.
 * The adapter, the event handler, the send methods and pull-to-refresh all share that list, and
 * refresh uses its first item as the paging anchor. Memos are saved locally and then uploaded.
 * Cards returned from AddVisitActivity are only stored locally, and leaving by back saves typed
 * text as a draft.
 */
package com.talnodex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.adapter.CustomerConversationAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.config.GuideHelper;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.customwidget.widget.ActionItem;
import com.talnodex.customwidget.widget.WorkPagerHelper;
import com.talnodex.net.RequestParams;
import com.talnodex.data.UserInfo;
import com.talnodex.entity.RequestInfo;
import com.talnodex.im.CardOpener;
import com.talnodex.im.model.dao.CustomerConversation;
import com.talnodex.im.model.dao.Draft;
import com.talnodex.im.model.dao.IMCustomerConversation;
import com.talnodex.im.model.dao.IMCustomerConversationDeserializer;
import com.talnodex.im.emoji.EmojiUtils;
import com.talnodex.im.view.activity.BaseActivity;
import com.talnodex.im.view.adapter.VoicePlayer;
import com.talnodex.im.view.widget.PasteEditText;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.upload.AsyncUploader;
import com.talnodex.upload.UploadListener;
import com.talnodex.util.BuildFlavor;
import com.talnodex.util.CustomerConversationManager;
import com.talnodex.util.DeviceInfo;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;
import com.hyphenate.util.VoiceRecorder;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@NickName("khlt")
public class IMCustomerConversationActivity extends BaseActivity implements View.OnClickListener, UploadListener,RefreshListener {

    /**
     * Request code for AddVisitActivity. onActivityResult acts only when this code arrives
     * together with VISIT_SAVE_SUCCESS.
     */
    private static final int ACTIVITY_REQUEST_CODE_VISIT = 27;
    /**
     * Result code AddVisitActivity must return for saved schedules to be posted. Any other result
     * is ignored.
     */
    private static final int VISIT_SAVE_SUCCESS = 1005;
    /**
     * Set by startAddVisit (1 visit, 2 task, 3 meeting, 4 training) and written as the type of
     * each card message in sendTextMessage. It stays 0 until a shortcut has been used.
     */
    public int visitType;

    String title = StringResources.getString(R.string.kehuhuihua___);
    String customerCode;
    String customerName;
    /**
     * Kept oldest-first: new messages are appended at the end, and onRefresh reads index 0 as the
     * oldest id.
     */
    List<IMCustomerConversation> conversations;
    CustomerConversationAdapter conversationAdapter;
    PowerManager.WakeLock wakeLock;
    private InputMethodManager inputMethodManager;
    VoiceRecorder voiceRecorder;
    PasteEditText inputEditText;
    private LinearLayout editLayout;
    View moreView;
    ImageView moreButton;
    Button sendButton;
    private ImageView voiceModeButton;
    private ImageView keyboardModeButton;
    private View pressToSpeakView;
    ListView messageList;
    PtrClassicDefaultFrameLayout refreshLayout;
    Drawable[] recordAnimFrames;
    ImageView micImage;
    View recordingContainer;
    TextView voiceSendHint;
    TextView recordingHint;
    RelativeLayout moreContainer;
    /**
     * Guards pull-to-refresh. fetchHistory sets it to 2, and onRefresh does nothing until
     * resetLoadMode sets it back to 1.
     */
    private int loadMode=1;//1：空闲，2：正在加载历史

    boolean initialized = false;

    /**
     * Paging anchor sent as lastId. Empty means the first page, so buildHistoryRequest sends
     * handStyle 1.
     */
    private String lastMessageId="";
    /**
     * Last millisecond value handed out by nextMessageId, so ids keep rising even for sends in the
     * same millisecond.
     */
    private long lastIdMillis;

    /**
     * Passed to the VoiceRecorder built in initViews. The handler is given this activity.
     */
    private Handler recorderHandler=new IMCustomerMicVolumeHandler(this);

    /**
     * EventBus calls this on the main thread. Messages for other customers are ignored; matching
     * ones are marked read, appended and scrolled into view as the last row.
     */
    public void onEventMainThread(IMCustomerConversation conversation) {
        if (customerCode.equals(conversation.getCustomerCode())) {
            CustomerConversationManager.markConversationRead(conversation);
            conversations.add(conversation);
            conversationAdapter.notifyDataSetChanged();
            messageList.setSelection(conversations.size() - 1);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_customer_conversation);
        customerCode = getIntent().getStringExtra("customerCode");
        customerName = getIntent().getStringExtra("customerName");
        initialized = true;
        // initViews must run first, because loadConversations sets the adapter on messageList and
        // may write a draft into inputEditText.
        initViews();
        loadConversations();
        // Registration comes last, so events arrive only once conversations and the adapter exist.
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }


    private void loadConversations() {
        // Reads up to 20 stored messages created before now. A null result is replaced by an empty
        // list, so later appends never see null.
        conversations = queryConversations(System.currentTimeMillis(), 20);

        if (conversations==null) {
            conversations = new ArrayList<>();
        }else
        {
            // Reversed into the oldest-first order that the rest of the class relies on.
            Collections.reverse(conversations);
        }
        conversationAdapter = new CustomerConversationAdapter(this);
        conversationAdapter.setConversations(conversations);


        messageList.setAdapter(conversationAdapter);
        // Posted to uiHandler, so it runs after onCreate has returned rather than during it.
        uiHandler.post(new IMCustomerConversationScrollToEndRunnable(this));
        // All stored messages for this customer are marked read once the screen opens.
        new IMCustomerConversation.Dao(IMCustomerConversationActivity.this).setAllMsgRead(customerCode);
        // lastMessageId is still empty here, so this first request asks for the newest page with
        // handStyle 1.
        fetchHistory();
        String draft = getIntent().getStringExtra("draft");
        // A draft passed in the intent is restored with emoji spans, and the cursor is placed
        // draft.length() characters in.
        if(draft != null && !TextUtils.isEmpty(draft)){
            inputEditText.append(EmojiUtils.getSmiledText(this, draft));
            inputEditText.setSelection(draft.length());
        }

    }

    public List<IMCustomerConversation> queryConversations(long time, int count) {
        return new IMCustomerConversation.Dao(this).getListByCustomer(customerCode, time, count);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The wake lock comes from initViews and is released only if held, since releasing an
        // unheld lock throws.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Playback started from the message list is stopped when the screen pauses.
        if (VoicePlayer.playing && VoicePlayer.currentPlayer != null) {
            VoicePlayer.currentPlayer.stop();
        }
        // An active recording is discarded, not sent, when the screen pauses. The user id removal
        // is in the same try, so an exception from the recorder skips it and is only logged.
        try {
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
                recordingContainer.setVisibility(View.INVISIBLE);
            }
            SOSApplication.getInstance().getUserIds().remove(customerCode);
        } catch (Exception e) {
            Logger.info(StringResources.getString(R.string.kehuhuihua), StringResources.getString(R.string.tingzhiluyinyichang));
        }
    }

    @Override
    protected void onResume() {
        GuideHelper.noopGuide(this, "guide_trace_from_customer_session");

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.top_activity_name)).setText(customerName);
        ImageView categoryImageView=(ImageView)findViewById(R.id.top_activity_icon);
        categoryImageView.setVisibility(View.VISIBLE);
        categoryImageView.setBackgroundResource(R.drawable.im_label_customer);
        ImageView rightDetail=(ImageView) findViewById(R.id.top_right_btn1);
        rightDetail.setVisibility(View.VISIBLE);
        rightDetail.setOnClickListener(this);
        ImageView rightIamgeView = (ImageView) findViewById(R.id.top_right_btn);
        rightIamgeView.setOnClickListener(this);
        ((TextView) findViewById(R.id.top_left_text)).setOnClickListener(this);

        messageList = (ListView) findViewById(R.id.conversation_item_list);
        refreshLayout= (PtrClassicDefaultFrameLayout) findViewById(R.id.ptr_im_customer_conversation);
        refreshLayout.setRefreshTimeVisibility(View.GONE);
        refreshLayout.setPullRefreshEnable(true);
        refreshLayout.setOnRefreshListener(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard stays hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // Screen-dim wake lock. onPause releases it.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        recordingContainer = findViewById(R.id.recording_container);
        inputEditText = (PasteEditText) findViewById(R.id.et_sendmessage);
        editLayout = (LinearLayout) findViewById(R.id.edittext_layout);
        moreView = findViewById(R.id.more);
        moreButton = ((ImageView) findViewById(R.id.btn_more));
        sendButton = (Button) findViewById(R.id.btn_send);
        // onClick sends the typed memo (R.id.btn_send); nothing else registers the button.
        sendButton.setOnClickListener(this);
        keyboardModeButton = (ImageView) findViewById(R.id.btn_set_mode_keyboard);
        voiceModeButton = (ImageView) findViewById(R.id.btn_set_mode_voice);
        pressToSpeakView = findViewById(R.id.btn_press_to_speak);
        micImage = (ImageView) findViewById(R.id.mic_image);
        voiceSendHint = (TextView) findViewById(R.id.tv_voice_send_hint);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        moreContainer = ((RelativeLayout) findViewById(R.id.more_container));



        initMoreMenu();

        // The shortcut panel starts open.
        moreView.setVisibility(View.VISIBLE);
        moreContainer.setVisibility(View.VISIBLE);
        // Fourteen frames for the recording animation, loaded once here.
        recordAnimFrames = new Drawable[]{
                getResources().getDrawable(R.drawable.record_animate_01),
                getResources().getDrawable(R.drawable.record_animate_02),
                getResources().getDrawable(R.drawable.record_animate_03),
                getResources().getDrawable(R.drawable.record_animate_04),
                getResources().getDrawable(R.drawable.record_animate_05),
                getResources().getDrawable(R.drawable.record_animate_06),
                getResources().getDrawable(R.drawable.record_animate_07),
                getResources().getDrawable(R.drawable.record_animate_08),
                getResources().getDrawable(R.drawable.record_animate_09),
                getResources().getDrawable(R.drawable.record_animate_10),
                getResources().getDrawable(R.drawable.record_animate_11),
                getResources().getDrawable(R.drawable.record_animate_12),
                getResources().getDrawable(R.drawable.record_animate_13),
                getResources().getDrawable(R.drawable.record_animate_14),
        };
        // The recorder reports through recorderHandler. Press-to-speak touches drive it through
        // VoiceRecordTouchListener.
        voiceRecorder = new VoiceRecorder(recorderHandler);
        pressToSpeakView.setOnTouchListener(new VoiceRecordTouchListener(this));
        inputEditText.setOnFocusChangeListener(new IMCustomerConversationFocusListener(this));
        inputEditText.addTextChangedListener(new IMCustomerConversationTextWatcher(this));
        // Touches on the message list go to their own listener, apart from the input field's focus
        // and text watchers.
        messageList.setOnTouchListener(new IMCustomerConversationTouchListener(this));

    }


    private void initMoreMenu() {
        // Shortcut items are shown in the order they are added; createView builds the pager from
        // them.
        final WorkPagerHelper workPagerHelper = new WorkPagerHelper(this, moreContainer);

        // 设置快捷菜单
        workPagerHelper.addItem(new ActionItem(StringResources.getString(R.string.xinzengbaifang), R.drawable.im_add_visit_btn,new IMCustomerConversationAddVisitClickListener(this)));

        // Task, meeting and training are added only when isWaiqinFlavor() is false. Visit, follow
        // records and new contact are added in every flavor.
        if (!BuildFlavor.isWaiqinFlavor()) {
            workPagerHelper.addItem(new ActionItem(StringResources.getString(R.string.xinzengrenwu), R.drawable.im_add_task_btn,new IMCustomerConversationAddTaskClickListener(this)));
            workPagerHelper.addItem(new ActionItem(StringResources.getString(R.string.xinzenghuiyi), R.drawable.im_add_meeting_btn,new IMCustomerConversationAddMeetingClickListener(this)));
            workPagerHelper.addItem(new ActionItem(StringResources.getString(R.string.xinzengpeixun), R.drawable.im_add_train_btn,new IMCustomerConversationAddTrainingClickListener(this)));
        }

        workPagerHelper.addItem(new ActionItem(StringResources.getString(R.string.genjinjilu), R.drawable.im_chat_file, new IMCustomerFollowRecordsClickListener(this)));
        workPagerHelper.addItem(new ActionItem(StringResources.getString(R.string.xinlianxiren), R.drawable.im_clientsession_newcontact, new IMCustomerAddContactClickListener(this)));

        workPagerHelper.createView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other request/result pairs fall through with no effect. A null intent means nothing was
        // returned.
        if (requestCode == ACTIVITY_REQUEST_CODE_VISIT && resultCode == VISIT_SAVE_SUCCESS) {
            if (intent == null) {//如果没有返回值就返回
                return;
            }
            handleVisitResult(intent, resultCode);
            return;
        }
    }

    /**
     * Each saved schedule becomes a text card, and invalid cards are skipped. An empty or missing
     * list posts nothing. Exceptions are logged, not thrown.
     */
    public void handleVisitResult(Intent resultIntent, int resultCode) {
        try {
            if (resultCode == VISIT_SAVE_SUCCESS) {//若保存成功
                ArrayList<VisitSchedule> visits = (ArrayList<VisitSchedule>) resultIntent.getSerializableExtra("entity");
                if(visits == null || visits.size() == 0)
                    return;
                VisitSchedule visit;
                String content;
                for (Iterator<VisitSchedule> iter = visits.iterator(); iter.hasNext(); ) {
                    visit = iter.next();
                    // The card text comes from the schedule itself. The message type comes from
                    // visitType, set when the shortcut was tapped.
                    content = CardOpener.buildCardText(visit);
                    if(!CardOpener.isInvalidCard(visit))
                        sendTextMessage(content);
                }
                // The input is cleared and RESULT_OK is set for this screen's caller once the
                // cards are posted.
                inputEditText.setText("");
                setResult(RESULT_OK);
                return;
            }
        } catch (Exception e) {
            Logger.error("chat", "exception:" + Log.getStackTraceString(e));
        }
    }

    /**
     * Index 0–3 chooses the AddVisitActivity type, its title and visitType. For example, index 2
     * sends TYPE_MEETING and sets visitType to 3, so the returned cards are saved with type "3".
     * Any other index sends no type or title and leaves visitType as it was.
     */
    public void startAddVisit(int index) {
        Intent intent = new Intent();
        intent.setClass(IMCustomerConversationActivity.this, AddVisitActivity.class);
        intent.putExtra("cusCode", customerCode);
        intent.putExtra("cusName", customerName);
        switch (index) {
            case 0://拜访
                intent.putExtra("type", AddVisitActivity.TYPE_CUSTOMER);
                intent.putExtra("titleName", StringResources.getString(R.string.xinzengbaifang));
                visitType = 1;
                break;
            case 1://任务
                intent.putExtra("titleName", StringResources.getString(R.string.xinzengrenwu));
                intent.putExtra("type", AddVisitActivity.TYPE_TASK);
                visitType = 2;
                break;
            case 2://会议
                intent.putExtra("titleName", StringResources.getString(R.string.xinzenghuiyi));
                intent.putExtra("type", AddVisitActivity.TYPE_MEETING);
                visitType = 3;
                break;
            case 3://培训
                intent.putExtra("titleName", StringResources.getString(R.string.xinzengpeixun));
                intent.putExtra("type", AddVisitActivity.TYPE_TRAINING);
                visitType = 4;
                break;
        }
        startActivityForResult(intent, ACTIVITY_REQUEST_CODE_VISIT);
    }

    /**
     * Switches to text input. v is the tapped mode button and is hidden while the voice button
     * appears. Empty text shows the more button; otherwise the send button shows.
     */
    public void setModeKeyboard(View v) {
        editLayout.setVisibility(View.VISIBLE);
        moreView.setVisibility(View.GONE);
        v.setVisibility(View.GONE);
        voiceModeButton.setVisibility(View.VISIBLE);
        inputEditText.requestFocus();
        pressToSpeakView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(inputEditText.getText())) {
            moreButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Switches to voice input. The keyboard, text field and send button are hidden, and
     * press-to-speak and the shortcut container are shown.
     */
    public void setModeVoice(View v) {
        hideKeyboard();
        editLayout.setVisibility(View.GONE);
        moreView.setVisibility(View.GONE);
        v.setVisibility(View.GONE);
        keyboardModeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.VISIBLE);
        pressToSpeakView.setVisibility(View.VISIBLE);
        moreContainer.setVisibility(View.VISIBLE);
    }

    final void hideKeyboard() {
        // Asks the input method to hide only when the window is not already in the hidden state
        // and some view has focus, because the window token is taken from that view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Toggles the more panel. Opening it hides the keyboard first, so the two do not share the
     * screen.
     */
    public void more(View view) {
        if (moreView.getVisibility() == View.GONE) {
            hideKeyboard();
            moreView.setVisibility(View.VISIBLE);
            moreContainer.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }

    }

    public void editClick(View v) {
        // Jumps to the last row and closes the panel while the user types.
        messageList.setSelection(messageList.getCount() - 1);
        if (moreView.getVisibility() == View.VISIBLE) {
            moreView.setVisibility(View.GONE);
        }
    }

    //本地发送会话
    void sendFileMessageIfExists(String soundLength, final String savePath) {
        // Nothing is sent if the recording file is missing. soundLength becomes the memo's
        // content.
        File soundFile = new File(savePath);
        if (soundFile.exists()) {
            List<String> savePaths = Collections.singletonList(savePath);
            sendMessageWithFiles(soundLength, savePaths);
        }
    }

    /**
     * Example: if lastIdMillis is 1000 and the clock also reads 1000, the id ends in 1001. A
     * second send in that millisecond gets 1002.
     */
    private String nextMessageId() {
        long now = System.currentTimeMillis();
        if (now <= lastIdMillis) {
            now = lastIdMillis + 1;
        }
        lastIdMillis = now;
        return DeviceInfo.getDeviceId(this) + "_" + now;
    }

    /**
     * Card messages are saved locally and in the conversation table only; no upload request is
     * made here. The id is deviceId_millis, moved forward when needed, so each send gets its own id.
     */
    private void sendTextMessage(String content) {
        IMCustomerConversation message = new IMCustomerConversation();
        message.setContinuous(3);
        message.setIsRead(true);
        message.setCustomerCode(customerCode);
        message.setContentType(0);
        message.setCreateon(System.currentTimeMillis());
        // visitType is stored as text, e.g. 3 becomes "3". This separates card messages from
        // memos, which use "-1".
        message.setType(visitType+"");
        message.setId(nextMessageId());
        message.setLoginId(UserInfo.getUserInfo().getImLoginId());
        message.setText(content);
        message.setIsMemo(false);
        message.save();
        conversations.add(message);
        // Updating the conversation table lets conversation lists show this message.
        CustomerConversationManager.updateConversation(message);//更新会话表
        conversationAdapter.setConversations(conversations);
        conversationAdapter.notifyDataSetChanged();
    }

    /**
     * Sends a memo: type "-1", isMemo true. With paths, they are joined by ";" (["a","b"] becomes
     * "a;b") and content is also stored as soundLength. The message is saved and shown before the
     * upload starts.
     */
    private void sendMessageWithFiles(String content, List<String> soundPaths) {
        IMCustomerConversation message = new IMCustomerConversation();
        message.setContinuous(3);
        message.setIsRead(true);
        message.setCustomerCode(customerCode);
        message.setContentType(0);
        message.setCreateon(System.currentTimeMillis());
        message.setType("-1");
        message.setId(nextMessageId());
        message.setIsMemo(true);
        message.setLoginId(UserInfo.getUserInfo().getImLoginId());
        message.setText(content);
        if (soundPaths != null) {
            String strPaths = "";
            for (int i = 0; i < soundPaths.size(); i++) {
                if (i == 0) {
                    strPaths += soundPaths.get(i);
                } else {
                    strPaths += ";" + soundPaths.get(i);
                }
            }
            message.setFiles(strPaths);
            message.setSoundLength(content);
        }
        message.save();
        conversations.add(message);
        conversationAdapter.setConversations(conversations);
        conversationAdapter.notifyDataSetChanged();
        RequestBuilder builder = RequestBuilder.create().put("content", content).put("customerCode", message.getCustomerCode());
        // The soundLength field and multipart mode are used only when at least one file is
        // attached. A text memo passes null paths.
        if (soundPaths != null && soundPaths.size() != 0) {
            builder.put("soundLength", content);
        }
       RequestParams params = builder.buildUserStr();
        if (soundPaths != null && soundPaths.size() != 0) {
            params.setFiles(soundPaths);
            params.setMultipart(true);
        }
        String url = ApiConfig.sendCustomerMemoUrl();
        AsyncUploader uploader = new AsyncUploader(this);
        RequestInfo info = new RequestInfo(url, "common", params);
        // The callback gets the request and the local message so it can act on the stored copy
        // once the upload ends.
        uploader.submit(info, new IMCustomerConversationSaveCallback(this, this, info, message));
        // The conversation table is updated right after submitting, without waiting for the upload
        // result.
        CustomerConversationManager.updateConversation(message);//更新会话表
    }

    /**
     * UploadListener results are not used on this screen.
     */
    @Override
    public void onResult(final int status, final String message, final String content) {


    }

    /**
     * Replaces a server page in local storage. First it deletes stored rows in the page's createon
     * range, then it saves each item.
     */
    void saveConversations(List<IMCustomerConversation> conversations) {
        if (conversations == null) {
            return;
        }
        IMCustomerConversation.Dao dao = new IMCustomerConversation.Dao(this);
        if (conversations != null && conversations.size() > 0) {
            long start;
            long end;
            // One item gives start = end. Otherwise index 0 gives the end and the last item the
            // start, e.g. createon 500, 400, 300 deletes 300–500.
            if (conversations.size() == 1) {
                start = conversations.get(0).getCreateon();
                end = start;
            } else {
                end = conversations.get(0).getCreateon();
                start = conversations.get(conversations.size() - 1).getCreateon();
            }
            dao.delete(start, end);
        }
        for (IMCustomerConversation conv : conversations) {
            // Each saved item is tied to this customer and marked read.
            conv.setCustomerCode(customerCode);
            conv.setIsRead(true);
            // Type "-1" marks a memo, matching sendMessageWithFiles. All other types are stored as
            // non-memo.
            if (conv.getType().equals("-1")) {
                conv.setIsMemo(true);
            } else {
                conv.setIsMemo(false);
            }
            dao.saveOrUpdate(conv);
        }
    }

    private RequestParams buildHistoryRequest() {
        // handStyle 1 asks for the first page (no anchor). 2 asks for messages older than
        // lastMessageId, 20 per page.
        String handStyle="1";
        //下啦
        if (!TextUtils.isEmpty(lastMessageId)){
            handStyle="2";
        }
        return RequestBuilder.create().put("handStyle",handStyle).put("pageSize", String.valueOf(20)).put("customerCode", customerCode).put("lastId", lastMessageId).buildUserStr();
    }
    /**
     * Gson that parses IMCustomerConversation through its custom deserializer.
     */
    public Gson createGson() {
        GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(IMCustomerConversation.class,new IMCustomerConversationDeserializer());
        return gson.create();
    }

    private void fetchHistory() {
        // Marks a load in progress so that pull-to-refresh ignores repeat pulls until
        // resetLoadMode.
        loadMode=2;
        SOSApplication.getAppDataHelper().post(this, ApiConfig.getCircleMessageForCustomerUrl(), buildHistoryRequest(),
                new IMCustomerConversationHttpHandler(this));
    }



    public void markAsRead(IMCustomerConversation conversation) {
        // Marks the message read only when the app's cached conversation for its customer exists
        // and holds no messages. Errors are ignored.
        try {
            CustomerConversation customerConversation = SOSApplication.getInstance().getCustomerConversations()
                    .get(conversation.getCustomerCode());
            if (customerConversation != null && customerConversation.getAllMessages().size() < 1) {
                conversation.setIsRead(true);
                CustomerConversationManager.updateConversation(conversation);
            }
        } catch (Exception e) {

        }
    }




    public void refreshAdapter() {
        // Posted to uiHandler so the adapter refresh runs on the main thread.
        uiHandler.post(new IMCustomerConversationRefreshRunnable(this));
    }


    @Override
    public void onRefresh(PtrFrameLayout frame) {
        // Only while idle. The oldest loaded id becomes the anchor; an empty list leaves it "" and
        // requests the first page again.
        if (loadMode==1){
            lastMessageId="";
            if (conversations != null && conversations.size() > 0) {
                lastMessageId = conversations.get(0).getId();
            }
            fetchHistory();
        }
    }

    final void resetLoadMode(){
        // Ends a history load and posts the UI update through uiHandler.
        loadMode=1;
        uiHandler.post(new IMCustomerConversationRefreshUiRunnable(this));
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text://返回
                saveDraftAndExit();
                UserTrack.trackClick("fh");
                break;
            case R.id.top_right_btn://设置
                Intent i = new Intent(this, IMCustomerSetActivity.class);
                i.putExtra("customerCode", customerCode);
                i.putExtra("customerName", customerName);
                startActivity(i);
                UserTrack.trackClick("sz");
                break;
            case R.id.btn_send://点击发送
                String text = inputEditText.getText().toString();
                // Empty text is ignored. Null paths make this a plain text memo with no multipart
                // upload.
                if (!TextUtils.isEmpty(text)) {
                    hideKeyboard();
                    inputEditText.setText("");
                    sendMessageWithFiles(text,null);
                }

                break;
            case R.id.top_right_btn1:
                CustomerDetailActivity.openCustomerDetail((Context) this,customerCode);
                UserTrack.trackClick("khxq");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves any draft and finishes. Returning false for every key leaves other keys to
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveDraftAndExit();
        }
        return false;
    }

    private void saveDraftAndExit(){
        // Only non-empty text is saved. The draft is keyed by customerCode both in storage and in
        // the app's draft map, replacing any earlier one.
        if (!TextUtils.isEmpty(inputEditText.getText().toString())) {
            Draft draft = new Draft();
            draft.setDraftId(customerCode);
            draft.setContent(inputEditText.getText().toString());
            draft.setTime(System.currentTimeMillis());
            new Draft.DraftDao(this).saveOrUpdateDraft(draft);
            SOSApplication.getInstance().getDrafts().put(customerCode, draft);
        }
        UserTrack.trackClick("fh");
        finish();
    }
}
