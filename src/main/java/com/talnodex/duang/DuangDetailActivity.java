/*
 * Shows one duang, looked up by the code in the launch intent, with its sender, content,
 * attachment, time, business card, action buttons and reply list. onCreate and onNewIntent run the
 * same chain: load the entity from DuangRepository, bind views, attach listeners, fill the views,
 * set up an empty reply adapter and bind the business card. onResume starts the reply load and a
 * pooled background task each time the screen returns. The duang field is shared state that the
 * EventBus handler replaces when a matching change event arrives. Background work runs as
 * AsyncTasks held in four fields, and each is cancelled before a new one of its kind starts.
 */
package com.talnodex.duang;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.camera.ImagePagerActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.entity.Duang;
import com.talnodex.db.repo.DuangRepository;
import com.talnodex.duang.adapter.DuangReplyAdapter;
import com.talnodex.duang.entity.DuangReply;
import com.talnodex.duang.util.DuangDetailTask;
import com.talnodex.duang.util.DuangFetchTask;
import com.talnodex.duang.util.DuangMessage;
import com.talnodex.exreport.widget.CancelCallback;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.emoji.EmojiUtils;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.StatsFormatter;
import com.talnodex.util.cache.PoolAsyncTask;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialogfragment.dialog.CallConfirmDialog;
import com.talnodex.widget.dialogfragment.listener.SingleActionListener;
import com.talnodex.widget.groupview.IMGroupHeadView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class DuangDetailActivity extends UserTrackActivity implements TextWatcher, SingleActionListener {
    private InputMethodManager inputMethodManager;
    private TextView topLeftButton;
    private TextView topRightButton;
    private RelativeLayout bottomLayout;
    RelativeLayout replySendLayout;
    EditText replyEdit;
    private Button sendButton;
    RelativeLayout replyLoadingLayout;
    RecyclerView replyList;
    DuangReplyAdapter replyAdapter;
    TextView confirmButton;
    /**
     * Read by every show, bind and open method; onEventMainThread swaps it for the newer copy
     * carried by a matching event.
     */
    Duang duang;
    private ImageView headImage;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    private ImageView attachmentImage;
    private TextView watchPartnerView;
    private TextView confirmNumView;
    private TextView setTimeView;
    TextView replyNumView;

    private RelativeLayout bizLayout;
    private TextView bizTypeView, bizContentView;
    private ImageView bizIconView;
    private IMGroupHeadView bizGroupAvatar;

    /**
     * One task of each kind is kept at a time; each start method cancels the current one and
     * clears the field before creating the next.
     */
    private DuangFetchTask loadTask;
    private DuangDetailTask readTask;
    private SendReplyTask sendTask;
    private LoadRepliesTask replyListTask;

    /**
     * Only the code travels in the intent; the entity itself is reloaded from the repository in
     * loadFromIntent, so the detail screen shows what the repository returns for that code.
     */
    public static void start(Activity context, @NonNull String duangCode) {
        Intent intent = new Intent(context, DuangDetailActivity.class);
        intent.putExtra("PARAM_DUANG_CODE", duangCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so change events are delivered for the
        // activity's whole lifetime, including while it is paused.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_duang_detail);
        // The order matters: loadFromIntent fills duang before showDuang and bindBizInfo read it,
        // and findViews must run before setClickListeners and the bind methods use the views.
        loadFromIntent(getIntent());
        findViews();
        setClickListeners();
        showDuang();
        initReplyList();
        bindBizInfo();
    }

    /**
     * A business type of 0 skips the card entirely, leaving it at its layout visibility. For any
     * other type, a group duang shows a group avatar of size 40 built from the code, and any other
     * duang loads the icon URI; the unused image view is hidden in both cases.
     */
    private void bindBizInfo() {
        if (duang != null) {
            int type = duang.getBusniessType();
            if (type != 0) {
                bizLayout.setVisibility(View.VISIBLE);
                if (duang.isGroup()) {
                    // is group
                    bizGroupAvatar.setGroupImageWithSize(duang.getCode(), 40);
                    bizGroupAvatar.setVisibility(View.VISIBLE);
                    bizIconView.setVisibility(View.GONE);
                } else {
                    // is friend
                    SOSApplication.getGlobalImageLoader().displayImage(duang.getIconUri(), bizIconView);
                    bizIconView.setVisibility(View.VISIBLE);
                    bizGroupAvatar.setVisibility(View.GONE);
                }
                if (bizTypeView != null) {
                    bizTypeView.setText(duang.getBusinessTypeName());
                }
                if (bizContentView != null) {
                    bizContentView.setText(duang.getDisplayContent());
                }
            }
        }
    }

    /**
     * Reruns the full onCreate binding chain for the new intent without inflating the layout
     * again, so findViews finds the same views and initReplyList replaces the adapter with an
     * empty one. The replies come back only when onResume, which follows onNewIntent, calls
     * loadReplies.
     */
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        loadFromIntent(intent);
        findViews();
        setClickListeners();
        showDuang();
        initReplyList();
        bindBizInfo();
    }

    private void loadFromIntent(Intent intent) {
        String code = intent.getStringExtra("PARAM_DUANG_CODE");
        // A missing extra or an unknown code leaves duang null. The show and bind methods then do
        // nothing, and the event handler ignores events, but openImage and openConfirm dereference
        // duang without a check.
        duang = new DuangRepository().loadByKey(code);
    }

    private void findViews() {
        inputMethodManager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        topLeftButton = (TextView) findViewById(R.id.top_left_imgBtn);
        topRightButton = (TextView) findViewById(R.id.top_right);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        replySendLayout = (RelativeLayout) findViewById(R.id.rl_reply_send);
        replyEdit = (EditText) findViewById(R.id.et_duang_reply);
        sendButton = (Button) findViewById(R.id.btn_send);
        confirmButton = (TextView) findViewById(R.id.tv_duang_confirm);
        headImage = (ImageView) findViewById(R.id.iv_head_portrait);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        contentView = (TextView) findViewById(R.id.tv_content);
        attachmentImage = (ImageView) findViewById(R.id.iv_attachment);
        watchPartnerView = (TextView) findViewById(R.id.tv_watch_partner);
        confirmNumView = (TextView) findViewById(R.id.tv_confirm_num);
        setTimeView = (TextView) findViewById(R.id.tv_settime);
        replyNumView = (TextView) findViewById(R.id.tv_replay_num);
        replyLoadingLayout = (RelativeLayout) findViewById(R.id
                .rl_pb_reply_loading);
        replyList = (RecyclerView) findViewById(R.id.rv_replys);

        bizLayout = (RelativeLayout) findViewById(R.id.rl_biz_layout);
        bizTypeView = (TextView) findViewById(R.id.tv_biz_type);
        bizContentView = (TextView) findViewById(R.id.tv_biz_content);
        bizIconView = (ImageView) findViewById(R.id.iv_biz_icon);
        bizGroupAvatar = (IMGroupHeadView) findViewById(R.id.iv_biz_group_avatar);
    }

    private void setClickListeners() {
        topLeftButton.setOnClickListener(new DetailClickListener(this));
        topRightButton.setOnClickListener(new MoreClickListener(this));
        sendButton.setOnClickListener(new SendReplyClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        watchPartnerView.setOnClickListener(new LoadReadersClickListener(this));
        confirmNumView.setOnClickListener(new ConfirmAllClickListener(this));
        setTimeView.setOnClickListener(new SendTimeConfirmAllClickListener(this));
        attachmentImage.setOnClickListener(new OpenImageClickListener(this));
        bizLayout.setOnClickListener(new ShareDuangClickListener(this));
        replyEdit.addTextChangedListener(this);
    }

    /**
     * Looks up the sender by uid in EntMemberManager. When no friend is found, the head image URL
     * is resolved from the uid itself and the deleted-user drawable is the placeholder; otherwise
     * the friend's head URL is used, with a placeholder chosen by the login id.
     */
    private void showDuang() {
        if (duang != null) {
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, duang.getUid());
            // EFFECTS head icon
            SOSApplication.getGlobalImageLoader().displayImage(
                    ApiConfig.resolveUrl(friend == null ? duang.getUid(): friend.getHeadUrl()),
                    headImage, ImageOptions.create(DensityUtil2.dip2px(this, 40.0F), friend == null ? R.drawable.delete_user_head: ImTools.getChatHeadIcon(friend.getLoginId())));

            // EFFECTS name
            if ("1".equals(duang.getIsMyCreate())) {
                // A getIsMyCreate value of "1" takes precedence over the friend lookup, so the
                // viewer's own duang shows the self label even when the friend is unknown.
                nameView.setText(StringResources.getString(R.string.wo));
            } else if (friend == null) {
                nameView.setText(R.string.unknown_user);
            } else {
                nameView.setText(friend.getNameWithDept());
            }

            // EFFECTS attachment
            if (!TextUtils.isEmpty(duang.getImage()) && !duang.isScheduleOrNotice()) {
                // Schedule or notice duangs hide both the attachment and the text, even when those
                // fields are filled.
                SOSApplication.getGlobalImageLoader().displayImage(
                        ApiConfig.resolveUrl(duang.getImage()),
                        attachmentImage, ImageOptions.create(0, R.drawable
                                .duang_pic_blank));
                attachmentImage.setVisibility(View.VISIBLE);
            } else {
                attachmentImage.setVisibility(View.GONE);
            }
            
            // EFFECTS content
            if (!TextUtils.isEmpty(duang.getContent()) && !duang.isScheduleOrNotice()) {
                contentView.setVisibility(View.VISIBLE);
                Spannable span = EmojiUtils.getSmiledText(
                        this, duang.getContent());
                contentView.setText(span);
            } else {
                contentView.setVisibility(View.GONE);
            }
            
            // EFFECTS time
            timeView.setText(com.talnodex.util.DateUtils2.formatTimestamp(StatsFormatter.toLong(duang.getCreateon())));

            // The buttons depend on the same duang, so they are refreshed last; onEventMainThread
            // also calls updateActionButtons on its own after replacing duang.
            updateActionButtons();
        }
    }

    /**
     * Chooses among layouts from string flags compared with "1" and "-1". Views that a branch does
     * not touch keep their previous visibility: for example, watchPartnerView is only set in the
     * first own-duang branch and in the others reply branch, so a later state change can leave it
     * as it was.
     */
    private void updateActionButtons() {
        if (duang != null) {
            if ("1".equals(duang.getIsMyCreate())) {
                // my duang
                if ("1".equals(duang.getSendType()) && "-1"
                        .equals(duang.getSendState())) {
                    // SendType "1" together with SendState "-1" hides the bottom bar, the counters
                    // and the reader link, and shows getSendTime() as plain text instead.
                    watchPartnerView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    confirmNumView.setVisibility(View.GONE);
                    setTimeView.setVisibility(View.VISIBLE);
                    setTimeView.setText(duang.getSendTime());
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    setTimeView.setVisibility(View.GONE);
                    if ("1".equals(duang.getIsReveExistCreate()) && "1"
                            .equals(duang.getIsMyNoEnt())) {
                        // When both getIsReveExistCreate and getIsMyNoEnt are "1", the confirm
                        // button replaces the reply box and the counters are not changed.
                        replySendLayout.setVisibility(View.GONE);
                        confirmButton.setVisibility(View.VISIBLE);
                    } else {
                        replySendLayout.setVisibility(View.VISIBLE);
                        confirmButton.setVisibility(View.GONE);
                        confirmNumView.setVisibility(View.VISIBLE);
                        // The label uses the raw string and only the parsed value decides the
                        // branch: "3" gives 3 and reads "3" plus the replies suffix, while 0 shows
                        // the no-replies text.
                        int replyCount = StatsFormatter.toInt(duang.getReveiveCount());
                        replyNumView.setText(replyCount > 0 ? duang
                                .getReveiveCount() + StringResources.getString(R.string.tiaohuifu)
                                : StringResources.getString(R.string.zanwuhuifu));
                        int unconfirmCount = duang.getUnConfirmCount();
                        // A count of 2 shows "2" plus the not-confirmed suffix with an empty
                        // checkbox; zero or any negative count shows the all-confirmed label with
                        // a checked box.
                        if (unconfirmCount > 0) {
                            confirmNumView.setText(
                                    unconfirmCount + StringResources.getString(R.string.renweiqueren));
                            confirmNumView.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                                    .checkbox_normal, 0, 0, 0);
                        } else {
                            confirmNumView.setText(StringResources.getString(R.string.quanbuyiqueren));
                            confirmNumView.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                                    .checkbox_select, 0, 0, 0);
                        }
                    }
                }
            } else {
                // others
                bottomLayout.setVisibility(View.VISIBLE);
                setTimeView.setVisibility(View.GONE);
                // For other senders only getIsMyNoEnt decides: "1" shows the confirm button, and
                // any other value, including null, shows the reply box, the reader link and the
                // reply count, with the unconfirmed counter hidden.
                if ("1".equals(duang.getIsMyNoEnt())) {
                    replySendLayout.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.VISIBLE);
                } else {
                    replySendLayout.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.GONE);
                    confirmNumView.setVisibility(View.GONE);
                    watchPartnerView.setVisibility(View.VISIBLE);
                    int replyCount = StatsFormatter.toInt(duang.getReveiveCount());
                    replyNumView.setText(replyCount > 0 ? duang.getReveiveCount
                            () + StringResources.getString(R.string.tiaohuifu) : StringResources.getString(R.string.zanwuhuifu));
                }
            }
        }
    }

    /**
     * Each call builds a fresh, empty adapter; rows arrive later through LoadRepliesTask. Nested
     * scrolling is switched off so the list does not take part in nested scrolling with an
     * enclosing scroller.
     */
    private void initReplyList() {
        List<DuangReply> replies = new ArrayList<>();
        replyAdapter = new DuangReplyAdapter(this, replies);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false);
        replyList.setLayoutManager(layoutManager);
        replyList.setAdapter(replyAdapter);
        replyList.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the replies and the pooled fetch are repeated
        // after coming back from the confirm or image screens. The watcher added here is removed
        // in onPause, so afterTextChanged does not run while paused.
        loadReplies();
        fetchDuangData();
        replyEdit.addTextChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        replyEdit.removeTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The load task started by onConfirm is not cancelled here. It is only cancelled when
        // loadDetail replaces it.
        cancelReplyTask();
        cancelReadTask();
        cancelSendTask();
        super.onDestroy();
    }

    private void fetchDuangData() {
        // Runs DetailDeleteTask on the shared pool instead of an AsyncTask executor; no reference
        // is kept, so none of the cancel methods can reach it.
        PoolAsyncTask.runOnPool(new DetailDeleteTask(this));
    }

    /**
     * The single image is sent as a one-element array under image_urls.
     */
    final void openImage() {
        if (!TextUtils.isEmpty(duang.getImage())) {
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls",
                    new String[]{duang.getImage()});
            startActivity(intent);
        }
    }

    final void openConfirm() {
        // The flag passed is true unless the unconfirmed count is exactly 0, so a negative count
        // also passes true; openConfirmAll always passes true.
        if (duang.getUnConfirmCount() == 0) {
            DuangConfirmActivity.start(this, false, duang.getDuangCode());
        } else {
            DuangConfirmActivity.start(this, true, duang.getDuangCode());
        }
    }

    final void openConfirmAll() {
        DuangConfirmActivity.start(this, true, duang.getDuangCode());
    }

    /**
     * finish only schedules the close, so fetchDuangData still starts its pool task after this
     * call.
     */
    final void exitDetail() {
        finish();
        fetchDuangData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so that leaving by the key always goes through exitDetail and its
        // pooled fetch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDetail();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void more() {
        // Confirming the delete dialog calls onConfirm.
        CallConfirmDialog.show(getSupportFragmentManager(), StringResources.getString(R.string.shanchu), this);
    }

    @Override
    public void onConfirm() {
        // Runs DuangFetchTask on the current duang; the result goes to a DetailCallbackListener
        // that is given this activity.
        loadDetail(duang);
    }

    /**
     * The parameter shadows the field, so the task works on the duang held at call time even if an
     * event replaces the field while it runs.
     */
    private void loadDetail(Duang duang) {
        cancelLoadTask();
        loadTask = new DuangFetchTask(new DetailCallbackListener(this));
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, duang);
    }

    private void cancelLoadTask() {
        // cancel(true) may interrupt the worker thread. The field is cleared either way, so a
        // cancelled task is never started again.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = null;
    }

    /**
     * Type 1073741825 replaces the held duang and refreshes the buttons. Type 1073741826 reloads
     * replies. Both apply only when the duang code matches the one on screen. A null duang is
     * ignored; a null code on either side throws here.
     */
    public void onEventMainThread(DuangMessage event) {

        if (event != null && duang != null) {
            // 1073741825: duang changed, 1073741826: replies changed
            if (1073741825 == event.getType()) {
                Duang newDuang = event.getDuang();

                if (newDuang.getDuangCode().equals(duang.getDuangCode())) {
                    // The flip runs only when getIsMyNoEnt moves away from "1", that is, when the
                    // old state showed the confirm button. flipViews turns confirmButton out and
                    // replySendLayout in, and then updateActionButtons applies the new state.
                    if (!duang.getIsMyNoEnt().equals(newDuang.getIsMyNoEnt()) && "1".equals(duang.getIsMyNoEnt())) {
                        flipViews(confirmButton, replySendLayout);
                    }
                    // Later clicks, loadDetail and loadReaders read this field, so they act on the
                    // newest copy.
                    duang = newDuang;
                    updateActionButtons();
                }
            } else if (1073741826 == event.getType()) {
                if (event.getDuang().getDuangCode().equals(duang.getDuangCode())) {
                    loadReplies();
                }
            }
        }

    }

    /**
     * Starts DuangDetailTask for the current duang; its result goes to a DuangDetailCallback that
     * is given this activity.
     */
    final void loadReaders() {
        cancelReadTask();
        readTask = new DuangDetailTask(new DuangDetailCallback(this));
        readTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, duang);
    }

    final void cancelReadTask() {
        if (readTask != null && !readTask.isCancelled()) {
            readTask.cancel(true);
        }
        readTask = null;
    }

    /**
     * Empty text starts nothing. A new send cancels any earlier send still running, so after quick
     * repeated taps only the latest request is kept.
     */
    final void sendReply() {
        String reply = replyEdit.getText().toString();
        if (!TextUtils.isEmpty(reply)) {
            cancelSendTask();
            sendTask = new SendReplyTask(this);
            sendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, reply);
        }
    }

    private void cancelSendTask() {
        if (sendTask != null && !sendTask.isCancelled()) {
            sendTask.cancel(true);
        }
        sendTask = null;
    }

    private void loadReplies() {
        cancelReplyTask();
        replyListTask = new LoadRepliesTask(this);
        replyListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void cancelReplyTask() {
        if (replyListTask != null && !replyListTask.isCancelled()) {
            replyListTask.cancel(true);
        }
        replyListTask = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The send button is visible only while the box holds text. At 500 or more characters a
        // toast appears on every change, so each further keystroke at length 501 repeats it; the
        // text itself is not shortened here.
        String inputText = s.toString();
        if (TextUtils.isEmpty(inputText)) {
            sendButton.setVisibility(View.GONE);
        } else {
            if(s.length() >=500){
                Toast t = Toast.makeText(DuangDetailActivity.this,
                        StringResources.getString(R.string.huifuzuiduobunengchaoguo50), Toast.LENGTH_SHORT);
                VdsAgent.showToast(t);
            }

            sendButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rotates current about the X axis from 0 to 90 degrees, then next from -90 to 0, each over
     * 500 ms and played one after the other, for a one-second flip. current is forced visible and
     * next hidden first, so the flip starts from the old face.
     */
    void flipViews(View current, View next) {
        current.setVisibility(View.VISIBLE);
        next.setVisibility(View.GONE);
        ObjectAnimator animatorOut = ObjectAnimator.ofFloat(
                current, "rotationX", 0, 90);
        animatorOut.setInterpolator(new AccelerateInterpolator());
        animatorOut.setDuration(500);
        // Records current's rotation before the set starts.
        animatorOut.setupStartValues();
        // Both listeners receive the activity and the view they animate.
        animatorOut.addListener(new HideAnimatorListener(this, current));

        ObjectAnimator animatorIn = ObjectAnimator.ofFloat(next,
                "rotationX", -90, 0);
        animatorIn.setInterpolator(new DecelerateInterpolator());
        animatorIn.setDuration(500);
        animatorIn.addListener(new ShowAnimatorListener(this, next));

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(animatorOut, animatorIn);
        set.start();
    }

    public void showProgress(String message) {
        // The dialog is tied to the parent activity when this one is embedded in another, and to
        // itself otherwise. hideProgress and isProgressShowing choose the instance the same way,
        // so all three must keep the same rule. Cancelling the dialog reports to dialogListener.
        Activity parent = getParent() != null ? getParent() : this;

        DialogManager.getInstance(parent).showCancelableProgressDialog(StringResources.getString(R.string.qingshaohou___), message, dialogListener);
        DialogManager.getInstance(parent).setCancelable(true);
    }

    public void hideProgress() {
        Activity parent = getParent() != null ? getParent() : this;
        DialogManager.getInstance(parent).dismissProgressDialog();
    }

    /**
     * Built when the activity is constructed, with this activity as its argument. It is declared
     * after showProgress, which uses it, but field initialisers run before any method can be
     * called.
     */
    private final CancelCallback dialogListener = new CancelListener(this);

    public boolean isProgressShowing() {
        Activity parent = getParent() != null ? getParent() : this;
        return DialogManager.getInstance(parent).isShowing();
    }
}
