/*
 * Shows the quick operations panel and opens the screen picked from it. onCreate builds the
 * presenter, finds the views and only then calls presenter.start(), and onResume calls
 * presenter.refresh(). clear() builds the adapter over the list from presenter.getOperations(),
 * and showOperations refills that same list in place, so clear() has to run before showOperations.
 * A tap on an item goes through ItemClickListener to handleOperation, which maps the item's
 * priority code to a screen; the close button, or any touch the views don't consume, closes the
 * panel.
 */
package com.talnodex.quickoperation.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.location.attendance.AttendanceManageActivity;
import com.talnodex.im.view.impl.IMSearchActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.customernew.activity.CustomerModifyActivity;
import com.talnodex.customernew.activity.CustomerSearchActivity;
import android.widget.GridView;
import com.talnodex.im.view.activity.CreateChatActivity;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.quickoperation.model.QuickOperationItem;
import com.talnodex.quickoperation.presenter.QuickOperationPresenter;
import com.talnodex.quickoperation.presenter.impl.QuickOperationPresenterImpl;
import com.talnodex.quickoperation.view.QuickOperationSettingsActivity;
import com.talnodex.quickoperation.view.QuickOperationView;
import com.talnodex.quickoperation.view.adapter.OperationTableAdapter;
import com.talnodex.userdefined.approve.ApproveActivity;
import com.talnodex.userdefined.daily.DailyActivity;
import com.talnodex.visit.VisitNavigator;
import com.talnodex.waiqin.R;

import java.util.List;

@NickName("kjxlb")
public class QuickOperationActivity extends UserTrackActivity implements View.OnClickListener, QuickOperationView {

    private List<QuickOperationItem> items;
    private OperationTableAdapter adapter;
    private QuickOperationPresenter presenter;

    private ImageView closeButton;
    private View settingsContainer;
    private GridView operationTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_operation);
        // The presenter is created before initViews, but start() waits until the views exist.
        presenter = new QuickOperationPresenterImpl(this);
        initViews();
        presenter.start();
    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.quick_operation_close);
        settingsContainer = findViewById(R.id.quick_operation_settings_container);
        operationTable = (GridView) findViewById(R.id.operationTable);

        closeButton.setOnClickListener(this);
        settingsContainer.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Each clicked view is compared by identity with the two views registered in initViews.
        if (v == closeButton) {
            exit();
        } else if (v == settingsContainer) {
            openSettings();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so a touch outside
        // the grid and buttons closes the panel. Returning true consumes the touch.
        exit();
        return true;
    }

    @Override
    public void clear() {
        // The adapter keeps this list by reference, so showOperations can later refresh the grid
        // just by editing it.
        items = presenter.getOperations();
        adapter = new OperationTableAdapter(getApplicationContext(), items);
        // One listener instance serves every cell; it finds the tapped item from the cell's tag.
        adapter.setItemClickListener(new ItemClickListener(this));
        operationTable.setAdapter(adapter);
    }

    @Override
    public void showOperations(List<QuickOperationItem> items) {
        // Clearing in place keeps this field and the adapter on the same list. A null or empty
        // argument leaves the grid empty.
        this.items.clear();
        if (null != items && items.size() > 0) {
            this.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one right after onCreate and the return
        // from the settings screen.
        presenter.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
        presenter = null;
    }

    private void exit() {
        // The close click is recorded before the activity finishes.
        UserTrack.trackClick("gb");
        finish();
    }

    private void openSettings() {
        UserTrack.trackClick("sz");
        startActivity(new Intent(this, QuickOperationSettingsActivity.class));
    }

    void handleOperation(QuickOperationItem item) {
        if (null != item) {

            // Only items with a non-empty tracking name are recorded.
            if (!TextUtils.isEmpty(item.getUserTrackName())) {
                UserTrack.trackClick(item.getUserTrackName());
            }

            // Four codes open the add-visit screen with different type values; for example, 1011
            // passes 3. The other listed codes open one screen each. An unknown code opens nothing
            // but still closes the panel.
            switch (item.getPriority()) {
                case 1001:
                    VisitNavigator.startAddVisit(this, 1, 0L);
                    break;
                case 1002:
                    VisitNavigator.startAddVisit(this, 2, 0L);
                    break;
                case 1011:
                    VisitNavigator.startAddVisit(this, 3, 0L);
                    break;
                case 1010:
                    VisitNavigator.startAddVisit(this, 4, 0L);
                    break;
                case 1004:
                    AttendanceManageActivity.start(this);
                    break;
                case 1005:
                    ApproveActivity.launch(this);
                    break;
                case 1006:
                    Intent intent = new Intent();
                    // DailyActivity receives "quick" set to true in its extras.
                    intent.putExtra("quick", true);
                    intent.setClass(this, DailyActivity.class);
                    startActivity(intent);
                    break;
                case 1003:
                    CustomerModifyActivity.start(this);
                    break;
                case 1007:
                    CustomerSearchActivity.startSearch(this);
                    break;
                case 1008:
                    IMSearchActivity.startContactSearch(this);
                    break;
                case 1009:
                    CreateChatActivity.start(this);
                    break;
                default:
                    break;
            }

            // The panel closes after the launch. ItemClickListener also calls finish() after this
            // returns.
            finish();
        }
    }
}
