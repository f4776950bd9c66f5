/*
 * Shows one Duang record, looked up by the code in the launching intent, as a tabbed pager of
 * receiver lists, and lets its creator send it again. onCreate registers with EventBus, reads the
 * intent, wires the views and opens page 0 when the unconfirmed flag is set or page 1 otherwise.
 * Each onResume restarts a DuangLoadTask on the thread pool for the current record. Reminding
 * again runs through toggleRemind, the onItemsLoaded callback, a single-choice dialog of
 * sendStyles and sendRemindNow, which hands a DuangSendConfig to a ConfirmSendTask. Receipt events
 * arriving on the main thread are passed to the pager adapter when their code matches this record.
 */
package com.talnodex.duang;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.db.entity.Duang;
import com.talnodex.db.repo.DuangRepository;
import com.talnodex.duang.adapter.DuangPagerAdapter;
import com.talnodex.duang.entity.DuangSendConfig;
import com.talnodex.duang.util.DuangMessage;
import com.talnodex.duang.util.DuangSendTask;
import com.talnodex.exreport.widget.CancelCallback;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class DuangConfirmActivity extends UserTrackActivity implements ViewPager.OnPageChangeListener, ReceiverListCallback {
    /**
     * Read from PARAM_ISUNCONFIRMED, defaulting to true when the extra is absent; it only picks
     * the pager page opened first.
     */
    private boolean unconfirmed;

    Duang duang;

    DuangRepository duangDao;
    /**
     * Stays false unless readIntent sets it for a record the user created; it is one of the three
     * conditions onPageSelected checks before showing the top-right button.
     */
    boolean remindable;
    /**
     * Receivers delivered by onItemsLoaded, kept until the style dialog is answered and then
     * copied into the send config by sendRemindNow.
     */
    private ArrayList<PopMenuItem> selectedItems;
    private TextView topLeftButton;
    TextView topRightButton;
    private TabLayout tabLayout;
    ViewPager viewPager;
    DuangPagerAdapter pagerAdapter;
    RelativeLayout loadingLayout;
    private DuangSendTask loadTask;
    private DuangLoadTask confirmTask;
    /**
     * Must be true, together with page 0 and remindable, for the top-right button to appear;
     * volatile makes a write from another thread visible to onPageSelected on the main thread.
     */
    volatile boolean pageSelected;
    private ConfirmSendTask sendTask;


    /**
     * Passed as the dialog's single-choice items with item 0 checked at first, so their order is
     * the order the user sees.
     */
    String[] sendStyles = {DuangSendConfig.SENDSTYLE_TYPE_PHONE, DuangSendConfig.SENDSTYLE_TYPE_SMS, DuangSendConfig.SENDSTYLE_TYPE_IN};

    /**
     * One listener instance serves every progress dialog that showProgress opens.
     */
    private final CancelCallback dialogListener = new ConfirmCancelListener(this);


    /**
     * Both extras are read back in readIntent, which uses the loaded record without a null check,
     * so duangCode must match a stored record.
     */
    public static void start(Activity activity, boolean unconfirmed,  @NonNull String duangCode) {
        Intent intent = new Intent(activity, DuangConfirmActivity.class);
        intent.putExtra("PARAM_ISUNCONFIRMED", unconfirmed);
        intent.putExtra("PARAM_DUANG_CODE", duangCode);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_duang_confirm);
        readIntent();
        bindViews();
        bindListeners();
        setupPager();
    }

    private void readIntent() {
        unconfirmed = getIntent().getBooleanExtra("PARAM_ISUNCONFIRMED", true);
        String duangCode = getIntent().getStringExtra("PARAM_DUANG_CODE");

        duangDao = new DuangRepository();
        duang = duangDao.loadByKey(duangCode);
        // 仅自己创建的Duang可以再次提醒
        if ("1".equals(duang.getIsMyCreate())) {
            // Example: a self-created record with send type "1" and send state "-1" gives false;
            // any other pair, such as "1" with "0", gives true.
            remindable = !("1".equals(duang.getSendType()) && "-1".equals(duang.getSendState()));
        }
    }


    private void bindViews() {
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);

        topLeftButton = (TextView) findViewById(R.id.top_left_imgBtn);
        topRightButton = (TextView) findViewById(R.id.top_right);
        // toggleRemind reads the mode from this label, so it starts as "remind again".
        topRightButton.setText(StringResources.getString(R.string.zaicitixing));

        tabLayout  = (TabLayout) findViewById(R.id.tl_tabs);

        viewPager = (ViewPager) findViewById(R.id.vp_fragments);

    }

    private void bindListeners() {
        topLeftButton.setOnClickListener(new DuangConfirmClickListener(this));
        topRightButton.setOnClickListener(new DuangConfirmBackListener(this));
        viewPager.addOnPageChangeListener(this);
    }

    private void setupPager() {
        pagerAdapter = new DuangPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(unconfirmed ? 0 : 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, the lists are reloaded whenever the user returns;
        // loadDuang first cancels a task left from an earlier resume.
        loadDuang(duang);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // cancel(true) interrupts the workers, and AsyncTask then calls onCancelled instead of
        // onPostExecute, so no result arrives after destruction.
        cancelLoadTask();
        cancelConfirmTask();
        super.onDestroy();
    }

    /**
     * 返回
     */
    final void close() {
        finish();
    }

    /**
     * 提醒,是否取消还是重新发送,重新提醒。
     */
    final void toggleRemind() {
        // The label doubles as the mode: the first press calls reloadUnconfirmed and switches the
        // label to cancel, the next calls refreshUnconfirmed and restores it.
        if (StringResources.getString(R.string.zaicitixing).equals(topRightButton.getText().toString())) {
            pagerAdapter.reloadUnconfirmed();
            topRightButton.setText(StringResources.getString(R.string.quxiao));
        } else {
            pagerAdapter.refreshUnconfirmed();
            topRightButton.setText(StringResources.getString(R.string.zaicitixing));
        }
    }

    @Override
    public void onItemsLoaded(ArrayList<PopMenuItem> items) {
        this.selectedItems = items;
        // showDialog builds dialog 0 through onCreateDialog only on first use and reuses it
        // afterwards, so the item checked last time stays checked.
        showDialog(0);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                return new AlertDialog.Builder(this, 3)
                        .setTitle(StringResources.getString(R.string.tixingfangshi))
                        .setSingleChoiceItems(sendStyles, 0, new ConfirmDialogClickListener(this))
                        .create();
            default:
                return super.onCreateDialog(id);
        }
    }

    /**
     * With no task, or one already cancelled, this only clears the field, so callers may call it
     * more than once.
     */
    final void cancelLoadTask() {
        if  (loadTask != null) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
        }
        loadTask = null;
    }

    /**
     * Builds an immediate-send config from the receivers saved by onItemsLoaded and the chosen
     * style string, then starts it through sendRemind.
     */
    void sendRemindNow(String sendStyle) {
        DuangSendConfig sendConfig = new DuangSendConfig();
        sendConfig.setReceviers(selectedItems);
        sendConfig.setSendStyle(sendStyle);
        sendConfig.setSendTimeType(DuangSendConfig.SENDTIME_TYPE_NOW);
        sendRemind(sendConfig);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any other page, or either flag false, hides the button; on page 1 it is hidden whatever
        // the flags are.
        if (position == 0 && pageSelected && remindable ) {
            topRightButton.setVisibility(View.VISIBLE);
        } else {
            topRightButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 加载确认信息
     */
    private void loadDuang(Duang duang) {
        // Cancelling first keeps at most one load task running at a time.
        cancelConfirmTask();
        confirmTask = new DuangLoadTask(this);
        confirmTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, duang);
    }

    final void cancelConfirmTask() {
        if (confirmTask != null) {
            if (!confirmTask.isCancelled()) {
                confirmTask.cancel(true);
            }
        }
        confirmTask = null;
    }

    /**
     * 发起提醒
     */
    private void sendRemind(DuangSendConfig sendConfig) {
        // As with loading, a new send replaces any send still in progress.
        cancelSendTask();
        sendTask = new ConfirmSendTask(this);
        sendTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sendConfig);
    }

    private void cancelSendTask() {
        if (sendTask != null) {
            if (!sendTask.isCancelled()) {
                sendTask.cancel(true);
            }
        }
        sendTask = null;
    }

    public void onEventMainThread(DuangMessage message) {
        if (message != null) {
            // Message types other than the one case fall through the switch and are ignored.
            switch (message.getType()) {
                case 1073741832:
                    // 只处理当前Duang的回执
                    if (message.getReceipt().getDuangCode().equals(duang.getDuangCode())) {
                        pagerAdapter.confirmItem(message.getReceipt());
                    }
                    break;
            }
        }
    }

    protected void showProgress(String message) {
        // The dialog is tied to the parent activity when this one is embedded, otherwise to
        // itself; hideProgress and isProgressShowing resolve it the same way so all three address
        // the same activity.
        Activity activity = null;
        if (getParent() != null) {
            activity = getParent();
        } else {
            activity = this;
        }
        DialogManager.getInstance(activity).showCancelableProgressDialog(StringResources.getString(R.string.qingshaohou___), message, dialogListener);
        // Lets the user dismiss the wait dialog with back, which reaches dialogListener.
        DialogManager.getInstance(activity).setCancelable(true);
    }

    protected void hideProgress() {
        Activity activity = null;
        if (getParent() != null) {
            activity = getParent();
        } else {
            activity = this;
        }
        DialogManager.getInstance(activity).dismissProgressDialog();
    }

    protected boolean isProgressShowing() {
        Activity activity = null;
        if (getParent() != null) {
            activity = getParent();
        } else {
            activity = this;
        }
        return DialogManager.getInstance(activity).isShowing();
    }
}
