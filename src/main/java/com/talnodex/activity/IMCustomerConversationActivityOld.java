/*
 * Shows and sends the message history for one customer, identified by the customerCode and
 * customerName extras. All rows live in the shared conversations list, which the adapter displays.
 * Local pages load on a background thread through loadMessages, and server pages load through
 * loadNewerMessages or loadHistory. Incoming messages arrive through EventBus only while the
 * screen is started. Each send builds an IMCustomerConversation, saves it, appends it to the list
 * and updates the conversation summary, and typed memos are also uploaded. Results from the
 * add-visit, location and contact screens return through onActivityResult, keyed by request code.
 */
package com.talnodex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.adapter.CustomerConversationAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestParamsBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.config.GuideHelper;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.customwidget.widget.ActionItem;
import com.talnodex.customwidget.widget.WorkPagerHelper;
import com.talnodex.dao.PointInfo;
import com.talnodex.data.UserInfo;
import com.talnodex.im.CardOpener;
import com.talnodex.im.model.dao.IMCustomerConversation;
import com.talnodex.im.view.activity.BaseActivity;
import com.talnodex.im.view.adapter.VoicePlayer;
import com.talnodex.im.view.widget.PasteEditText;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.net.RequestParams;
import com.talnodex.server.CustomerContactsService;
import com.talnodex.server.VisitDataHelper;
import com.talnodex.upload.AsyncUploader;
import com.talnodex.upload.UploadListener;
import com.talnodex.util.CustomerConversationManager;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DeviceInfo;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonObjectWrapper;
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
import java.util.List;

@NickName("khlt")
public class IMCustomerConversationActivityOld extends BaseActivity implements View.OnClickListener, UploadListener, RefreshListener {
    String customerCode;
    String customerName;
    List<IMCustomerConversation> conversations;
    CustomerConversationAdapter adapter;
    /**
     * Tag for the log lines written by saveConversations.
     */
    String logTag = StringResources.getString(R.string.kehuhuihua___);
    /**
     * Pull-to-refresh loads more local rows only while this is 1; loadNewerMessages sets it to 2
     * and loadHistory sets it to 3.
     */
    int loadState = 1;
    boolean loaded;
    /**
     * Created in initViews but not acquired there; onPause checks isHeld first, because releasing
     * a wake lock that is not held throws.
     */
    PowerManager.WakeLock wakeLock;
    private InputMethodManager inputMethodManager;
    private ImageView voiceModeButton;
    private ImageView keyboardModeButton;
    private View pressToSpeakView;
    ListView conversationList;
    ImageView moreButton;
    Button sendButton;
    PasteEditText messageInput;
    private LinearLayout inputLayout;
    View morePanel;
    // 录音中提示
    TextView recordingHint;
    View recordingContainer;
    RelativeLayout moreContainer;
    PtrClassicDefaultFrameLayout refreshLayout;
    public int visitType;
    VoiceRecorder voiceRecorder;
    /**
     * Built at field initialisation so it already exists when initViews hands it to the
     * VoiceRecorder.
     */
    private Handler recorderHandler = new AnimationFrameHandler(this);
    // 动画资源文件,用过语音时麦克风的图像动画
    Drawable[] recordAnimFrames;
    ImageView micImage;
    TextView voiceHintText;

    /**
     * Filled from the request 102 result; after that branch it is never null.
     */
    private String visitImagePath = "";
    private String visitImageDesc = "";
    /**
     * titleName and visitType are set by openAddAction; visitType becomes the type of card
     * messages later sent by sendTextMessage.
     */
    public String titleName = "";
    /**
     * Last millisecond value handed out by nextMessageId, so ids never repeat or go backwards.
     */
    private long lastIdMillis;

    /**
     * Upload callback for the AsyncUploader in sendMessageWithFiles. It is empty, so the upload
     * outcome never changes the list; the message was already saved and shown before the upload
     * started.
     */
    @Override
    public void onResult(int errorCode, String imagePath, String isMemo){
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop. Messages for other
     * customers are ignored; a matching one is marked read, appended and scrolled into view.
     */
    public void onEventMainThread(IMCustomerConversation message) {
        if (customerCode.equals(message.getCustomerCode())) {
            CustomerConversationManager.markConversationRead(message);
            conversations.add(message);
            adapter.notifyDataSetChanged();
            conversationList.setSelection(conversations.size() - 1);
        }
    }

    /**
     * The extras are read before initViews, which puts customerName in the title, and before
     * initData, which marks rows read and loads them by customerCode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_customer_conversation);
        customerCode = getIntent().getStringExtra("customerCode");
        customerName = getIntent().getStringExtra("customerName");

        initViews();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events never reach a stopped screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Leaving the screen must not keep the display awake, keep playing audio or leave a recording
     * open. A recorder error during discard is only logged, so the pause itself always completes.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // release the wakeLock
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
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
    }

    /**
     * The "result" extra holds one contact as JSON. It is appended to the customer's stored
     * contacts array, the whole array is saved back, and it is uploaded only when
     * ApiConfig.isRoleAllowed() is false. A null or empty result does nothing; load or parse
     * errors are printed and dropped.
     */
    private void handleActivityResultIntent(Intent data) {
        int pos = data.getIntExtra("pos", -1);
        String name = data.getStringExtra("name");
        String jsonFromApp = data.getStringExtra("result");
        if(jsonFromApp != null && !jsonFromApp.isEmpty()){
            try {
                CustomerContactsService customerContactsService = new CustomerContactsService(getApplicationContext());
                JsonArrayWrapper contacs = customerContactsService.loadContacts(customerCode);
                JsonObjectWrapper obj = new JsonObjectWrapper(jsonFromApp);
                contacs.put(obj);

                // 本地缓存
                customerContactsService.saveContactJson(contacs.toString(), customerCode);

                // 上传数据
                if(!ApiConfig.isRoleAllowed()){
                    customerContactsService.uploadContacts(customerCode, contacs, obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Contact results count only with request 200 and result 300 together.
        if(requestCode == 200 && resultCode == 300){
            if(data != null){
                handleActivityResultIntent(data);
            }
        }

        // 102 is the request code used by startLocationActivity. A missing image extra becomes ""
        // so later code can test for an empty string rather than null.
        if (102 == requestCode && data != null) {
            PointInfo pointInfo = data.getParcelableExtra("pointInfo");

            visitImagePath = data.getStringExtra("intent_key_visit_img");
            visitImageDesc = data.getStringExtra("intent_key_visit_img_desc");

            if (visitImagePath == null) {
                visitImagePath = "";
            }
            //判断客户是否客户计划
            if (VisitDataHelper.isCustomerInVisitPlan(DateFormatHelper.getTodayStartMillis(), customerCode)) {
                String content = "" + DateFormatHelper.getTodayStartMillis();
            }
        }


        // When loc is true the user is forwarded into the location screen, whose result comes back
        // as 102. The return skips the request 27 check below.
        if (17 == requestCode && data != null) {
            boolean toVisit = data.getBooleanExtra("loc", false);
            if(toVisit){
                Intent intent = new Intent();
                intent.putExtra("titleName", StringResources.getString(R.string.kehubaifang));
                intent.putExtra("customerLoc", true);
                startLocationActivity(this, intent);
                return;
            }
        }


        // 27 is the request code used by openAddAction.
        if (27 == requestCode && resultCode == 1005 && data != null) {
            handleSelectedVisits(data, resultCode);
        }
    }

    /**
     * Each selected VisitSchedule is stored as a card and sent, in list order, as a local text
     * message whose content is the card JSON. A null or empty list returns without clearing the
     * input. Any exception is logged with its stack trace, and cards already sent earlier in the
     * loop stay in the list.
     */
    public void handleSelectedVisits(Intent data, int resultCode){
        try{
            if (resultCode == 1005) {
                ArrayList<VisitSchedule> visits = (ArrayList<VisitSchedule>) data.getSerializableExtra("entity");
                if (visits == null || visits.size() == 0) {
                    return ;
                }

                for(VisitSchedule visit:visits){
                    String json = CardOpener.toCardJson(visit);
                    CardOpener.saveCard(visit);
                    sendTextMessage(json);
                }
                messageInput.setText("");
                // Tells the screen that opened this one that cards were sent.
                setResult(Activity.RESULT_OK);
            }
        }catch (Exception e){
            Logger.error("chat", "exception:" + Log.getStackTraceString(e));
        }

    }

    /**
     * Always requests a photo and uses request code 102, so the result lands in the 102 branch of
     * the activity passed in.
     */
    public void startLocationActivity(Activity activity, Intent intent) {
        intent.putExtra("is_to_take_photo", true);
        intent.setClass(activity, InitiativeLocationActivity.class);
        activity.startActivityForResult(intent, 102);
    }


    private void initViews() {
        ((TextView) findViewById(R.id.top_activity_name)).setText(customerName);
        ImageView icon = ((ImageView) findViewById(R.id.top_activity_icon));
        icon.setVisibility(View.VISIBLE);
        icon.setBackgroundResource(R.drawable.im_label_customer);
        ((ImageView) findViewById(R.id.top_right_btn1)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.top_right_btn1)).setOnClickListener(this);

        ((ImageView) findViewById(R.id.top_right_btn)).setOnClickListener(this);

        ((TextView) findViewById(R.id.top_left_text)).setOnClickListener(this);

        conversationList = (ListView) findViewById(R.id.conversation_item_list);
        refreshLayout = (PtrClassicDefaultFrameLayout) findViewById(R.id.ptr_im_customer_conversation);
        refreshLayout.setRefreshTimeVisibility(View.GONE);
        refreshLayout.setPullRefreshEnable(true);
        refreshLayout.setOnRefreshListener(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard starts hidden; the more panel is shown in its place further down.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");

        recordingContainer = findViewById(R.id.recording_container);

        messageInput = ((PasteEditText) findViewById(R.id.et_sendmessage));

        inputLayout = (LinearLayout) findViewById(R.id.edittext_layout);

        morePanel = findViewById(R.id.more);
        moreButton = (ImageView) findViewById(R.id.btn_more);
        sendButton = (Button) findViewById(R.id.btn_send);
        keyboardModeButton = (ImageView) findViewById(R.id.btn_set_mode_keyboard);
        voiceModeButton = (ImageView) findViewById(R.id.btn_set_mode_voice);

        pressToSpeakView = findViewById(R.id.btn_press_to_speak);
        micImage = (ImageView) findViewById(R.id.mic_image);
        voiceHintText = (TextView) findViewById(R.id.tv_voice_send_hint);

        recordingHint = (TextView) findViewById(R.id.recording_hint);
        moreContainer = (RelativeLayout) findViewById(R.id.more_container);

        // Must run after moreContainer is assigned, because the panel items are built inside it.
        initMorePanel();

        morePanel.setVisibility(View.VISIBLE);
        moreContainer.setVisibility(View.VISIBLE);

        // Fourteen microphone frames, in order from 01 to 14.
        recordAnimFrames = new Drawable[]{getResources().getDrawable(R.drawable.record_animate_01), getResources().getDrawable(R.drawable.record_animate_02),
                getResources().getDrawable(R.drawable.record_animate_03), getResources().getDrawable(R.drawable.record_animate_04),
                getResources().getDrawable(R.drawable.record_animate_05), getResources().getDrawable(R.drawable.record_animate_06),
                getResources().getDrawable(R.drawable.record_animate_07), getResources().getDrawable(R.drawable.record_animate_08),
                getResources().getDrawable(R.drawable.record_animate_09), getResources().getDrawable(R.drawable.record_animate_10),
                getResources().getDrawable(R.drawable.record_animate_11), getResources().getDrawable(R.drawable.record_animate_12),
                getResources().getDrawable(R.drawable.record_animate_13), getResources().getDrawable(R.drawable.record_animate_14)};

        // 录音管理类
        voiceRecorder = new VoiceRecorder(recorderHandler);

        //按住说话
        pressToSpeakView.setOnTouchListener(new OldVoiceRecordTouchListener(this));


        messageInput.setOnClickListener(new HidePanelClickListener(this));

        messageInput.addTextChangedListener(new CharLimitTextWatcher(this));

        conversationList.setOnTouchListener(new DismissOnTouchListener(this));
    }

    /**
     * A list that already exists is kept. The adapter receives the same list object, so later adds
     * only need notifyDataSetChanged. Stored messages are marked read before the first load, which
     * starts at offset zero.
     */
    private void initData() {
        loaded = true;
        if (conversations == null) {
            conversations = new ArrayList<>();
        }

        adapter = new CustomerConversationAdapter(this);
        adapter.setConversations(conversations);
        conversationList.setAdapter(adapter);
        // 清除该会话的未读消息
        new IMCustomerConversation.Dao(this).setAllMsgRead(customerCode);

        loadMessages(0);
    }

    /**
     * Six actions, in this order: visit, task, meeting, training, follow-up records and new
     * contact. createView runs only after every addItem call.
     */
    private void initMorePanel() {
        WorkPagerHelper helper = new WorkPagerHelper(this, moreContainer);
        helper.addItem(new ActionItem(StringResources.getString(R.string.xinzengbaifang), R.drawable.im_add_visit_btn, new IMCustomerConversationOldAddVisitClickListener(this)));
        helper.addItem(new ActionItem(StringResources.getString(R.string.xinzengrenwu), R.drawable.im_add_task_btn, new IMCustomerConversationOldAddTaskClickListener(this)));
        helper.addItem(new ActionItem(StringResources.getString(R.string.xinzenghuiyi), R.drawable.im_add_meeting_btn, new IMCustomerConversationOldAddMeetingClickListener(this)));
        helper.addItem(new ActionItem(StringResources.getString(R.string.xinzengpeixun), R.drawable.im_add_train_btn, new IMCustomerConversationOldAddTrainingClickListener(this)));
        helper.addItem(new ActionItem(StringResources.getString(R.string.genjinjilu), R.drawable.chat_video_selector, new FollowRecordsClickListener(this)));
        helper.addItem(new ActionItem(StringResources.getString(R.string.xinlianxiren), R.drawable.chat_file_selector, new AddContactClickListener(this)));
        helper.createView();
    }

    /**
     * Indexes 0 to 3 choose the AddVisitActivity type, the title and a visitType from 1 to 4. Any
     * other index still opens the screen, but with no type or title, and leaves titleName and
     * visitType unchanged. For example, index 2 gives TYPE_MEETING and visitType 3, so the cards
     * that come back under request 27 are sent with type "3".
     */
    public void openAddAction(int index) {
        Intent intent = new Intent();
        intent.setClass(this, AddVisitActivity.class);
        intent.putExtra("cusCode", customerCode);
        intent.putExtra("cusName", customerName);

        switch (index) {
            case 0: //新增拜访
                intent.putExtra("type", AddVisitActivity.TYPE_CUSTOMER);
                intent.putExtra("titleName", StringResources.getString(R.string.xinzengbaifang));
                titleName = StringResources.getString(R.string.xinzengbaifang);
                visitType = 1;
                break;
            case 1: //新增任务
                intent.putExtra("titleName", StringResources.getString(R.string.xinzengrenwu));
                intent.putExtra("type", AddVisitActivity.TYPE_TASK);
                titleName = StringResources.getString(R.string.xinzengrenwu);
                visitType = 2;
                break;
            case 2: //新增会议
                intent.putExtra("titleName", StringResources.getString(R.string.xinzenghuiyi));
                intent.putExtra("type", AddVisitActivity.TYPE_MEETING);
                titleName = StringResources.getString(R.string.xinzenghuiyi);
                visitType = 3;
                break;
            case 3: //新增培训
                intent.putExtra("titleName", StringResources.getString(R.string.xinzengpeixun));
                intent.putExtra("type", AddVisitActivity.TYPE_TRAINING);
                titleName = StringResources.getString(R.string.xinzengpeixun);
                visitType = 4;
                break;
            default:
                break;
        }

        startActivityForResult(intent, 27);
    }


    /**
     * The tapped mode button hides itself and the voice button appears. A draft such as "hi" shows
     * send, while an empty input shows more.
     */
    public void setModeKeyboard(View view) {
        inputLayout.setVisibility(View.VISIBLE);
        morePanel.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        voiceModeButton.setVisibility(View.VISIBLE);
        messageInput.requestFocus();
        pressToSpeakView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(messageInput.getText())) {
            moreButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        } else {
            moreButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The keyboard is hidden first so it does not cover the press-to-speak area. More is shown
     * instead of send, whatever text is typed.
     */
    public void setModeVoice(View view) {
        hideKeyboard();

        inputLayout.setVisibility(View.GONE);
        morePanel.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        keyboardModeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.VISIBLE);
        pressToSpeakView.setVisibility(View.VISIBLE);
        moreContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding needs the focused view's window token, so nothing happens when no view has focus.
     * initViews sets SOFT_INPUT_STATE_ALWAYS_HIDDEN, which is a different value, so this check
     * does not skip after that.
     */
    final void hideKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Toggles the panel, hiding the keyboard only when opening it.
     */
    public void more(View view) {
        if (morePanel.getVisibility() == View.GONE) {
            hideKeyboard();
            morePanel.setVisibility(View.VISIBLE);
            moreContainer.setVisibility(View.VISIBLE);
        } else {
            morePanel.setVisibility(View.GONE);

        }

    }

    /**
     * Scrolls to the last row; with no rows the position is -1.
     */
    public void editClick(View view) {
        conversationList.setSelection(conversationList.getCount() - 1);
        if (morePanel.getVisibility() == View.VISIBLE) {
            morePanel.setVisibility(View.GONE);

        }
    }

    /**
     * A missing file sends nothing. An existing file goes out as a memo upload with one
     * attachment.
     */
    void sendFileIfExists(String content, String filePath) {
        File f = new File(filePath);
        if (f.exists()) {
            sendMessageWithFiles(content, Collections.singletonList(filePath));
        }
    }

    /**
     * Keeps ids strictly increasing within this screen. Two sends read at 1000 give 1000 and 1001;
     * if the clock then reads 999, the next id uses 1002.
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
     * Saves a message locally and shows it without any server upload. Its id is the device id plus
     * a millisecond value that is moved forward when needed, so each send on this screen gets its
     * own id.
     */
    private void sendTextMessage(String content) {
        IMCustomerConversation message = new IMCustomerConversation();

        message.setContinuous(3);
        message.setIsRead(true);
        message.setCustomerCode(customerCode);
        message.setContentType(0);
        message.setCreateon(System.currentTimeMillis());
        // The type comes from visitType, which is 0 if openAddAction never ran.
        message.setType(visitType + "");
        message.setId(nextMessageId());
        message.setLoginId(UserInfo.getUserInfo().getImLoginId());
        message.setText(content);
        message.setIsMemo(false);


        // Saved before it is added to the list, so the shown row always has a stored copy.
        message.save();

        conversations.add(message);
        CustomerConversationManager.updateConversation(message);
        adapter.setConversations(conversations);
        adapter.notifyDataSetChanged();
    }

    /**
     * Memos use type "-1", are saved and shown first, and are then uploaded, with the result going
     * to onResult. Files are joined with ";", so ["a.jpg","b.jpg"] becomes "a.jpg;b.jpg". Null
     * files skip both the file list and soundLength; an empty list stores "" and still sets
     * soundLength to the text.
     */
    private void sendMessageWithFiles(String text, List<String> files){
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
        message.setText(text);
        if (files != null) {
            String fileList = "";
            for (int i = 0; i < files.size(); i++) {
                if (i == 0) {
                    fileList += files.get(i);
                } else {
                    fileList += (";" + files.get(i));
                }
            }
            message.setFiles(fileList);
            message.setSoundLength(text);
        }
        
        message.save();
        conversations.add(message);

        adapter.setConversations(conversations);
        adapter.notifyDataSetChanged();

        // 上传数据
        RequestParamsBuilder builder = RequestParamsBuilder.create()
                        .put("content", text)
                        .put("customerCode", message.getCustomerCode());
        // soundLength is sent to the server only when at least one file is attached.
        if (files != null) {
            if (files.size() != 0) {
                builder.put("soundLength", text);
            }
        }
        RequestParams requestParams = builder.buildUserStr();

        // Without files, the request is a plain text post.
        if (files != null && files.size() != 0) {
            // 附件上传
            requestParams.setFiles(files);
            requestParams.setFileUpload(true);
        }
        
        String url = ApiConfig.sendCustomerMemoUrl();
        AsyncUploader uploader = new AsyncUploader(this);
        uploader.setListener(this);

        uploader.uploadAsync(url, "common", requestParams);
        
        // The conversation summary is updated after the upload has been queued.
        CustomerConversationManager.updateConversation(message);
    }
    
    /**
     * Runs LocalDataLoader on a new thread. The offset is the number of rows already shown: 0 at
     * start, and conversations.size() on refresh. View work belongs on uiHandler, which refreshUi
     * posts to.
     */
    final void loadMessages(int alreadyLoadSize) {
        new Thread(new LocalDataLoader(this, alreadyLoadSize)).start();
    }

    /**
     * The first row is marked 1. The last is marked 4 when the page holds fewer than 103 rows, the
     * pageSize in buildListRequest, and 2 otherwise. For example, 40 rows give 1 and 4, 103 rows
     * give 1 and 2, and a single row is set to 1 and then overwritten. An empty list throws at
     * get(0), so callers must pass at least one row.
     */
    void saveConversations(List<IMCustomerConversation> saveList) {
        Logger.info(logTag, "saveList" + saveList.size());
        saveList.get(0).setContinuous(1);
        if (saveList.size() < 103) {
            saveList.get(saveList.size() - 1).setContinuous(4);
        } else {
            saveList.get(saveList.size() - 1).setContinuous(2);
        }
        IMCustomerConversation.Dao dao = new IMCustomerConversation.Dao(this);
        // Every row is bound to this customer and marked read; type "-1" rows are flagged as memos
        // to match sendMessageWithFiles.
        for (IMCustomerConversation conversation : saveList) {
            conversation.setCustomerCode(customerCode);
            conversation.setIsRead(true);
            if(conversation.getType().equals("-1")){
                conversation.setIsMemo(true);
            }
            dao.saveOrUpdate(conversation);
        }

    }

    /**
     * Both server loads send this same request: page size 103, this customer and an empty lastId.
     */
    private RequestParams buildListRequest() {
        return RequestParamsBuilder.create()
            .put("handStyle", "1")
            .put("pageSize", String.valueOf(103))
            .put("customerCode", customerCode)
            .put("lastId", "")
            .buildUserStr();
    }

    /**
     * State 2 stops onRefresh from starting a local load while this request runs.
     */
    final void loadNewerMessages() {
        loadState = 2;
        RequestParams params = buildListRequest();
        SOSApplication.getAppDataHelper().post(
            this, ApiConfig.getCircleMessageForCustomerUrl(), params,
            new InitialDataResponseHandler(this));
    }

    /**
     * State 3 likewise blocks local refresh; the response goes to RangeDataResponseHandler.
     */
    void loadHistory(long from, long to) {
        loadState = 3;
        RequestParams params = buildListRequest();

        SOSApplication.getAppDataHelper().post(
            this, ApiConfig.getCircleMessageForCustomerUrl(), params,
            new RangeDataResponseHandler(this));
    }

    /**
     * Posts the refresh-complete work to uiHandler so it runs on the UI thread, even when called
     * from a loader thread.
     */
    final void refreshUi() {
        uiHandler.post(new OldRefreshCompleteRunnable(this));
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.top_right_btn:
                Intent intent = new Intent(this, IMCustomerSetActivity.class);
                intent.putExtra("customerCode", customerCode);
                intent.putExtra("customerName", customerName);
                startActivity(intent);
                UserTrack.trackClick("sz");
                break;
            case R.id.top_left_text:
                finish();
                UserTrack.trackClick("fh");
                break;
            // The input is cleared before sending, and empty text is ignored. The text goes out as
            // a memo with no files.
            case R.id.btn_send:
                String content = messageInput.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    hideKeyboard();
                    messageInput.setText("");
                    sendMessageWithFiles(content, null);
                }
                break;
            case R.id.top_right_btn1:
                CustomerDetailActivity.openCustomerDetail((Context) this, customerCode);
                UserTrack.trackClick("khxq");
                break;
            default:
                break;
        }

    }

    /**
     * Only state 1 loads the next local page, starting at the number of rows shown; for example,
     * 20 shown rows give offset 20. Other states only log.
     */
    @Override
    public void onRefresh(PtrFrameLayout frame) {
        if (loadState == 1) {
            loadMessages(conversations.size());
        } else {
            Logger.info(StringResources.getString(R.string.kehuhuihua), "onRefreshBegin: refreshing new data");
        }
    }
}
