/*
 * Edits the customer level entries stored under the dictionary parent "cust_levels". Each entry
 * becomes an editable row in levelContainer tagged with its code, and rows the user adds are
 * tagged "add_item". Saving and leaving both scan the rows into three shared collections (new
 * names, on-screen names of existing entries, and changed names) and compare them with dictInfos
 * loaded from DictDao. Save and delete requests run through the callback classes and
 * CustomerLevelLogicManager. Their replies reach handleMessage through uiHandler, which clears the
 * pending collections and reloads or syncs as the result requires.
 */
package com.talnodex.work.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.customer.dao.DictInfo;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.im.view.widget.PasteEditText;
import com.talnodex.log.Logger;
import com.talnodex.server.DictDao;
import com.talnodex.waiqin.R;
import com.talnodex.work.logic.CustomerLevelLogicManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WorkCustomerLevelActivity extends UserTrackActivity implements View.OnClickListener {
    private TextView topLeftText;
    private TextView topActivityName;
    private TextView topRightText;
    private LinearLayout addLevelLayout;
    /**
     * One row per level in screen order; both scans walk its children and expect each one to be a
     * LinearLayout with a String tag.
     */
    LinearLayout levelContainer;
    ScrollView scrollView;

    private LayoutInflater layoutInflater;

    /**
     * Names typed into "add_item" rows during a scan; emptied by clearPending.
     */
    List<String> newLevelNames = new ArrayList<String>();
    /**
     * Code of each existing entry mapped to its on-screen name, from a scan.
     */
    private Map<String, String> originalNames = new HashMap<String, String>();
    /**
     * Codes whose on-screen name differs from the stored text in dictInfos; emptied by
     * clearPending.
     */
    Map<String, String> changedNames = new HashMap<String, String>();

    /**
     * Entries as last read from DictDao; the baseline used to spot renames.
     */
    private List<DictInfo> dictInfos;
    /**
     * The row that handleMessage takes off the screen when a delete succeeds (what 10).
     */
    LinearLayout pendingRemovedView;
    private DictDao dictRepository;
    CustomerLevelLogicManager levelLoader;

    /**
     * Every reply first drops the progress dialog and the pending collections, then picks one
     * alert by what. Only 20 and 10 also change state: 20 rebuilds the rows and syncs levels, and
     * 10 removes pendingRemovedView and syncs.
     */
    @Override
    public void handleMessage(Message msg) {
        dismissProgress();
        clearPending();
        switch (msg.what) {
            case 22:
                showAlert(getString(R.string.alert_dialog_tip),
                        getString(R.string.workcustomer_save_failure), getString(R.string.common_confirm), false);
                break;
            case 20:
                showAlert(getString(R.string.alert_dialog_tip),
                        getString(R.string.workcustomer_save_success), getString(R.string.common_confirm), false);
                loadLevels();
                levelLoader.syncCustomerLevels();
                break;
            case 21:
                showAlert(getString(R.string.alert_dialog_tip),
                        getString(R.string.splash_net_timeout), getString(R.string.common_confirm), false);
                break;
            case 10:
                // The row is only taken off the screen once the delete has been reported as done.
                levelContainer.removeView(pendingRemovedView);
                showAlert(getString(R.string.alert_dialog_tip),
                        getString(R.string.workcustomer_delete_success), getString(R.string.common_confirm), false);
                levelLoader.syncCustomerLevels();
                break;
            case 12:
                showAlert(getString(R.string.workcustomer_delete_classify),
                        getString(R.string.workcustomer_cannot_delete_classify),
                        getString(R.string.common_confirm), false);
                break;
            case 13:
                showAlert(getString(R.string.alert_dialog_tip),
                        getString(R.string.report_service_no_internetconnect), getString(R.string.common_confirm), false);
                break;
            case 11:
                showAlert(getString(R.string.alert_dialog_tip),
                        getString(R.string.splash_net_timeout),
                        getString(R.string.common_confirm), false);
                break;
            default:;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_customer_level);
        initViews();
        // Must be set before loadLevels, because addLevelRow inflates every row with it.
        layoutInflater = LayoutInflater.from(this);
        loadLevels();
        // loadLevels creates levelLoader, so this sync has to come after it; resetLoader skips the
        // call while the loader is still null.
        resetLoader();
    }

    private void resetLoader(){
        if(levelLoader!=null){
            levelLoader.syncCustomerLevels();
        }
    }

    private void addLevelRow(String tag, String levelName) {
        // Inflated without a parent and then appended. The tag is the entry's code, or "add_item"
        // for a new row, and both scans use it to tell the two apart.
        LinearLayout layLevelItem = (LinearLayout) layoutInflater.inflate(R.layout.work_customer_level_item, null);
        ImageView imgDel = (ImageView) layLevelItem.findViewById(R.id.img_del);
        PasteEditText levelEt = (PasteEditText) layLevelItem.findViewById(R.id.level_name);
        levelEt.setText(levelName);
        layLevelItem.setTag(tag);
        imgDel.setOnClickListener(new WorkCustomerLevelDeleteClickListener(this, layLevelItem));

        levelContainer.addView(layLevelItem);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.top_left_text:
                // The top-left button goes through the same unsaved-changes check as the system
                // back key.
                confirmExit();
                break;
            case R.id.top_right_text:
                saveLevels();
                break;
            case R.id.add_level_layout:
                // New rows start empty, so a save stops at the empty-name check until they are
                // filled in.
                addLevelRow("add_item", "");
                scrollToBottom();
                break;
            default:
                ;
        }
    }

    /**
     * Validates and stages a save without sending anything. Any empty name stops it with an alert.
     * Otherwise names are checked for duplicates, renamed entries are collected into changedNames,
     * and a confirm dialog is shown whose two callbacks carry on from there.
     */
    private void saveLevels() {

        originalNames.clear();
        int count = levelContainer.getChildCount();
        Logger.verbose("WorkCustomerLevelActivity", "childCount = " + count);
        for (int i = 0; i < count; i++) {
            LinearLayout ll = (LinearLayout) levelContainer.getChildAt(i);
            String tag = (String) ll.getTag();
            PasteEditText et = (PasteEditText) ll.findViewById(R.id.level_name);
            String editStr = et.getText().toString();
            Logger.verbose("WorkCustomerLevelActivity", "tag = " + tag + "; editStr = " + editStr);
            if (TextUtils.isEmpty(editStr)) {// 分类名称有空的 Name
                DialogManager.getInstance(this)
                        .showAlert(getString(R.string.alert_dialog_tip),
                                getString(R.string.workcustomer_has_empty_name), getString(R.string.common_confirm), new WorkCustomerLevelIdleCallback(this));
                // Resets newLevelNames, which would otherwise keep the names gathered from rows
                // before the empty one.
                clearPending();
                return;
            } else {
                if (tag.equals("add_item")) {
                    newLevelNames.add(editStr);
                } else {
                    // originalNames is emptied at the start of each save, so only rows still on
                    // the screen count in the duplicate check.
                    originalNames.put(tag, editStr);
                }
            }
        }
        // 名字校验，是否有重名
        Collection<String> nameColl = originalNames.values();
        Set<String> nameSet = new HashSet<String>();
        for (String name : nameColl) {
            nameSet.add(name);
        }
        for (String name : newLevelNames) {
            nameSet.add(name);
        }
        // Worked example: existing "A" and "B" plus a new "A" give 3 names but a set of 2, so the
        // repeated-name alert is shown. originalNames is keyed by code, so duplicate values among
        // existing rows are still counted here.
        int originalSize = nameColl.size() + newLevelNames.size();
        int nameSetSize = nameSet.size();
        Logger.verbose("WorkCustomerLevelActivity", "originalSize = " + originalSize + "; nameSetSize = " + nameSetSize);

        if (originalSize != nameSetSize) {
            DialogManager.getInstance(this)
                    .showAlert(getString(R.string.alert_dialog_tip), getString(R.string.workcustomer_has_repeated_name),
                            getString(R.string.common_confirm), new WorkCustomerLevelNoopCallback(this));
            clearPending();
            return;
        } else {
            // Records only entries that are still on screen and renamed; for example, an entry
            // stored as "Gold" and shown as "Gold+" maps its code to "Gold+". Entries whose rows
            // were removed are missing from originalNames and are skipped.
            for (DictInfo dict : dictInfos) {
                String dictCode = dict.getCode();
                String dictName = dict.getText();

                if (originalNames.containsKey(dictCode)) {
                    String onScreenName = originalNames.get(dictCode);
                    if (!dictName.equals(onScreenName)) {
                        changedNames.put(dictCode, onScreenName);
                    }
                }
            }

            // With no new rows and no renames there is nothing to send, so only a notice is shown.
            if (newLevelNames.size() == 0 && changedNames.size() == 0) {
                showAlert(getString(R.string.alert_dialog_tip),
                        getString(R.string.workcustomer_cannot_save), getString(R.string.common_confirm), false);
                return;
            } else {
                DialogManager.getInstance(this)
                        .showAlertWithSecondary(getString(R.string.workcustomer_save_setting),
                                getString(R.string.workcustomer_confirm_save_setting),
                                getString(R.string.save),
                                new WorkCustomerLevelRequestCallback(this),
                                getString(R.string.common_cancel),
                                new WorkCustomerLevelRefreshCallback(this));
            }
        }
    }

    private void initViews() {
        topLeftText = (TextView) findViewById(R.id.top_left_text);
        topLeftText.setText(R.string.back);
        topLeftText.setOnClickListener(this);
        topActivityName = (TextView) findViewById(R.id.top_activity_name);
        topActivityName.setText(getString(R.string.workcustomer_classify));
        topActivityName.setOnClickListener(this);
        topRightText = (TextView) findViewById(R.id.top_right_text);
        topRightText.setText(getString(R.string.save));
        topRightText.setOnClickListener(this);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        levelContainer = (LinearLayout) findViewById(R.id.level_layout);
        addLevelLayout = (LinearLayout) findViewById(R.id.add_level_layout);
        addLevelLayout.setOnClickListener(this);
    }

    /**
     * Creates the DAO and logic manager once, both wired to uiHandler. It then takes the entry
     * list straight from loadDictByParent and rebuilds every row, which discards unsaved edits.
     */
    private void loadLevels() {
        if (dictRepository == null) {
            dictRepository = new DictDao(uiHandler);
        }
        if (levelLoader == null) {
            levelLoader = new CustomerLevelLogicManager(uiHandler);
        }
        dictInfos = dictRepository.loadDictByParent(
                "cust_levels");

        levelContainer.removeAllViews();
        for (DictInfo di : dictInfos) {
            addLevelRow(di.getCode(), di.getText());
        }
        scrollToBottom();
    }

    /**
     * Every call in this class passes false for exitWhenClick; the flag goes to the callback that
     * handles the confirm button.
     */
    public void showAlert(String title, String msg, String okStr,
                          boolean exitWhenClick) {
        DialogManager.getInstance(this)
                .showAlert(title, msg, okStr, new WorkCustomerLevelFinishCallback(this, exitWhenClick));
    }

    public void showProgress(String msg) {
        // When the activity is hosted inside a parent activity, the dialog is bound to the parent;
        // dismissProgress and isProgressShowing resolve the same context.
        Activity context = getParent() != null ? getParent() : this;
        DialogManager.getInstance(context).showCancelableProgressDialog(getString(R.string.work_plan_progress_title), msg, null);
        DialogManager.getInstance(context).setCancelable(true);
    }

    public void dismissProgress() {
        Activity context = getParent() != null ? getParent() : this;
        // Checked first because every reply calls this, whether or not a progress dialog was
        // opened.
        if (isProgressShowing()) {
            DialogManager.getInstance(context).dismissProgressDialog();
        }

    }

    public boolean isProgressShowing() {
        Activity context = getParent() != null ? getParent() : this;
        return DialogManager.getInstance(context).isShowing();
    }

    final void clearPending() {
        changedNames.clear();
        newLevelNames.clear();
    }

    /**
     * Runs the same row scan as saveLevels but without the duplicate check. An empty name counts
     * as a pending change at once; otherwise the result is true when any new row or renamed entry
     * exists. It fills newLevelNames, originalNames and changedNames and clears none of them.
     */
    private boolean hasPendingChanges() {
        boolean hasPending = false;
        int count = levelContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout ll = (LinearLayout) levelContainer
                    .getChildAt(i);
            String tag = (String) ll.getTag();
            PasteEditText et = (PasteEditText) ll.findViewById(R.id.level_name);
            String editStr = et.getText().toString();

            if (TextUtils.isEmpty(editStr)) {// 分类名称有空的 Name
                return true;
            } else {
                if (tag.equals("add_item")) {
                    newLevelNames.add(editStr);
                } else {
                    originalNames.put(tag, editStr);
                }
            }
        }

        for (DictInfo dict : dictInfos) {
            String dictCode = dict.getCode();
            String dictName = dict.getText();

            if (originalNames.containsKey(dictCode)) {
                String onScreenName = originalNames.get(dictCode);
                if (!dictName.equals(onScreenName)) {
                    changedNames.put(dictCode, onScreenName);
                }
            }
        }

        hasPending = newLevelNames.size() != 0 || changedNames.size() != 0;
        return hasPending;
    }

    /**
     * Routed through confirmExit so that the back key cannot drop unsaved rows without a prompt.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }


    private void confirmExit() {
        // With pending changes, asks before leaving and hands the choice to the exit and reload
        // callbacks; with none, finishes at once.
        if (hasPendingChanges()) {
            DialogManager.getInstance(this)
                    .showAlertWithSecondary(getString(R.string.alert_dialog_tip),
                            getString(R.string.workcustomer_confirm_quite),
                            getString(R.string.workcustomer_quite),
                            new WorkCustomerLevelExitCallback(this),
                            getString(R.string.cancel),
                            new WorkCustomerLevelReloadCallback(this));
        } else {
            finish();
        }
    }

    private void scrollToBottom() {
        // Posting to the scroll view's queue makes the runnable run only after the rows just added
        // have been laid out.
        scrollView.post(new WorkCustomerLevelFocusRunnable(this));
    }

}
