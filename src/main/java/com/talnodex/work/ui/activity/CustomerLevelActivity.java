/*
 * Lets the user reorder, add and delete customer levels in a drag-sort list, with the results of
 * server operations arriving as messages in handleMessage. initList loads levels from a
 * CustomerLevelLogicManager built on uiHandler, wraps them in a LevelListAdapter that serves as
 * drop listener and reports removals back here, and attaches a LevelDragSortController for the
 * floating view and touches. Removing an item with an empty code happens locally at once; an item
 * with a code shows a wait dialog, and the adapter drops it only when message 10 returns its
 * index. The back key and the top-left button both open a discard confirmation.
 */
package com.talnodex.work.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dslv.DragSortListView;
import com.talnodex.work.model.CustomerLevel2;
import com.talnodex.work.logic.CustomerLevelLogicManager;
import com.talnodex.work.ui.adapter.LevelListAdapter;
import com.talnodex.work.ui.adapter.LevelRemoveListener;

import java.util.List;

public class CustomerLevelActivity extends UserTrackActivity implements LevelRemoveListener {

    private DragSortListView dragListView;
    LevelListAdapter adapter;
    CustomerLevelLogicManager levelManager;

    /**
     * Every message first closes the wait dialog. Code 10 removes the item at msg.obj; 20 shows a
     * success alert whose callback gets isfinish true; 11, 21 and 22 show the timeout alert, 12
     * the cannot-delete alert and 13 the no-connection alert. Other codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        dismissProgressIfShowing();
        switch (msg.what) {
            case 20:
                showDialog(getString(R.string.alert_dialog_tip),
                        getString(R.string.workcustomer_save_success),
                        getString(R.string.common_confirm), true);
                break;
            case 21:
            case 22:
                showDialog(getString(R.string.alert_dialog_tip),
                        getString(R.string.splash_net_timeout),
                        getString(R.string.common_confirm), false);
                break;
            case 10://删除成功
                // msg.obj must be the Integer index given to deleteCustomerLevel, or this cast
                // throws.
                int index = (Integer) msg.obj;
                adapter.removeAt(index);//删除自定义客户分类
                break;
            case 11:
                showDialog(getString(R.string.alert_dialog_tip),
                        getString(R.string.splash_net_timeout),
                        getString(R.string.common_confirm), false);
                break;
            case 12:
                showDialog(getString(R.string.workcustomer_delete_classify),
                        getString(R.string.workcustomer_cannot_delete_classify), getString(R.string.common_confirm), false);
                break;
            case 13:
                showDialog(getString(R.string.alert_dialog_tip),
                        getString(R.string.report_service_no_internetconnect),
                        getString(R.string.common_confirm), false);
                break;
        }
    }

    /**
     * isfinish goes to CustomerLevelFinishCallback together with this activity; among the handled
     * messages only 20 passes true.
     */
    public void showDialog(String title, String msg, String buttonMsg, final boolean isfinish) {
        DialogManager.getInstance(CustomerLevelActivity.this).showAlert(title,
                msg, buttonMsg, new CustomerLevelFinishCallback(this, isfinish));//信息提示框
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_level);
        initTopBar();
        initList();
    }

    private void initList() {
        // Built with uiHandler so its results come back to handleMessage.
        levelManager = new CustomerLevelLogicManager(uiHandler);
        List<CustomerLevel2> customerLevels = levelManager.getCustomerLevels();
        adapter = new LevelListAdapter(SOSApplication.getAppContext(), customerLevels, customerLevels.size());

        adapter.setListener(this);
        dragListView.setDropListener(adapter);
        dragListView.setAdapter(adapter);

        // One controller serves as both the floating-view manager and the touch listener of the
        // list.
        LevelDragSortController controller = new LevelDragSortController(this, dragListView, adapter);

        dragListView.setFloatViewManager(controller);
        dragListView.setOnTouchListener(controller);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never finishes the activity directly: it opens the discard confirmation and returns
        // false, while other keys get default handling.
        if (!(keyCode == KeyEvent.KEYCODE_BACK)) {
            return super.onKeyDown(keyCode, event);
        } else {
            showQuitConfirm();
            return false;
        }
    }

    final void showQuitConfirm() {
        // No title; the first button carries ActivityFinishCallback and the second
        // NoOpLevelCallback.
        DialogManager.getInstance(this).showAlertWithSecondary(null,
                StringResources.getString(R.string.querenfangqiyitianxiedeneirong),
                StringResources.getString(R.string.fangqi), new ActivityFinishCallback(
                this), StringResources.getString(R.string.quxiao),
                new NoOpLevelCallback(this));
    }

    private void initTopBar() {
        findViewById(R.id.top_left_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitConfirm();
            }
        });
        ((TextView) findViewById(R.id.top_activity_name)).setText(StringResources.getString(R.string.kehufenlei));
        TextView tv = (TextView) findViewById(R.id.top_right_text);
        tv.setText(StringResources.getString(R.string.baocun));
        tv.setOnClickListener(new SaveLevelClickListener(this));
        // Must run before initFooter adds a footer to it and before initList sets its adapter,
        // which the order in onCreate ensures.
        dragListView = (DragSortListView) findViewById(R.id.dslv);
        initFooter();

    }

    private void initFooter() {
        View view = LayoutInflater.from(SOSApplication.getAppContext())
                .inflate(R.layout.customer_level_add, null);
        view.setOnClickListener(new AddLevelClickListener(this));
        dragListView.addFooterView(view);
    }

    @Override
    public void removeAt(int i) {
        // Items with an empty code are dropped from the adapter at once; others wait for the
        // server, with the index passed so it returns in msg.obj.
        String itemID = adapter.getItems().get(i).getCode();
        if (TextUtils.isEmpty(itemID)) {
            adapter.removeAt(i);
        } else {
            showProgress(StringResources.getString(R.string.zhengzaishanchu)
                    + adapter.getNameAt(i));
            levelManager.deleteCustomerLevel(i, itemID);
        }
    }

    public void showProgress(String message) {
        DialogManager.getInstance(CustomerLevelActivity.this).showWaitDialog(message);
        // The wait dialog can be cancelled, which leaves the delete request running and the item
        // in the list until a message arrives.
        DialogManager.getInstance(CustomerLevelActivity.this).setCancelable(true);
    }

    public void dismissProgressIfShowing() {
        // Dismisses only when a dialog is showing, so handleMessage can call this for every
        // message.
        if (isProgressShowing())
            DialogManager.getInstance(CustomerLevelActivity.this).dismissProgressDialog();
    }

    public boolean isProgressShowing() {
        return DialogManager.getInstance(CustomerLevelActivity.this).isShowing();

    }
}
