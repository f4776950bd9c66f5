/*
 * Settings screen where the user picks and orders quick operations. The lists are loaded from the
 * manager once. After that, the row click listener and drag drops edit the in-memory lists, and
 * each edit rebuilds the adapter and drag controller. The done button saves the selected order
 * through the manager and closes the screen.
 */
package com.talnodex.quickoperation.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.quickoperation.model.QuickOperationItem;
import com.talnodex.quickoperation.model.QuickOperationManager;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：快捷操作设置
 */
@NickName("kjxsz")
public class QuickOperationSettingsActivity extends UserTrackActivity implements View.OnClickListener {

	/**
	 * Package-private so the click listener and drag controller in this package can reach it.
	 */
	DragSortListView listView;
    private QuickOperationAdapter adapter;

    /**
     * This exact list is what gets saved. The click listener and the adapter's drop both edit it
     * in place.
     */
    List<QuickOperationItem> selectedItems;
    List<QuickOperationItem> unselectedItems;
    private TextView titleView;
    private TextView rightButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quick_operation_settting);
        initViews();
        setupList(true);
	}

    private void initViews() {
        listView = (DragSortListView) findViewById(R.id.dslv);
        findViewById(R.id.top_left_text).setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.top_activity_name);
        rightButton = (TextView) findViewById(R.id.top_right_text);
        rightButton.setOnClickListener(this);
        
        initTitles();
    }
    
    private void initTitles() {
        titleView.setText(StringResources.getString(R.string.shezhikuaijiecaozuo));
        rightButton.setText(StringResources.getString(R.string.wancheng));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == rightButton) {
            saveAndFinish();
        }
    }

    /**
     * An empty selection is not written by the manager, so closing with nothing selected keeps the
     * earlier saved value.
     */
    private void saveAndFinish() {
        UserTrack.trackClick("qd");
        QuickOperationManager.getInstance().saveSelectedOperations(selectedItems);
        finish();
    }

    /**
     * A new adapter and controller are built each time, because both fix the header row when they
     * are constructed and it moves when the selected count changes.
     */
    final void setupList(boolean load) {
        ArrayList<QuickOperationItem> list = new ArrayList<QuickOperationItem>();
        if (load) {
            selectedItems = QuickOperationManager.getInstance().getSelectedOperations();
            unselectedItems = QuickOperationManager.getInstance().getUnselectedOperations();
        }
        // Selected items first and unselected after, matching the adapter's row layout.
        list.addAll(selectedItems);
        list.addAll(unselectedItems);
        adapter = new QuickOperationAdapter(this, this, list, selectedItems.size());
        listView.setDropListener(adapter);
        listView.setAdapter(adapter);
        QuickOperationDragController controller = new QuickOperationDragController(this, listView, adapter);
        listView.setFloatViewManager(controller);
        listView.setOnTouchListener(controller);
    }

}
