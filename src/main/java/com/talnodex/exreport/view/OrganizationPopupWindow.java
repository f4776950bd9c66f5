/*
 * Full-screen popup for picking an organization or a staff member from a tree loaded in the
 * background. The constructor sizes the window and starts OrganizationTreeBuilder with the saved
 * employee code. The result reaches OrganizationPopupHandler, which calls bindData to create the
 * group list, staff grid and buttons. Selection state lives in the static selectedGroupIndex,
 * which both adapters and the click listeners read, and results go out through the listener set
 * with setSelectListener.
 */
package com.talnodex.exreport.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talnodex.exreport.dao.Organization;
import com.talnodex.exreport.dao.OrganizationTree;
import com.talnodex.exreport.tree.OrganizationTreeBuilder;
import com.talnodex.util.database.PreferenceStore;
import com.talnodex.waiqin.R;

import java.util.ArrayList;

public class OrganizationPopupWindow extends PopupWindow {

	Context context;
	OrganizationTree orgResult;
	ArrayList<Organization> groups;
	/**
	 * Index-aligned with groups: entry i is the staff list of group i. It stays null until
	 * bindData runs.
	 */
	ArrayList<ArrayList<Organization>> staffsByGroup;

	/**
	 * Because this is static, the last chosen group carries over to the next popup opened in the
	 * same process.
	 */
	static int selectedGroupIndex = 0;
	private Handler handler = new OrganizationPopupHandler(this);
	private int popupWidth;
	private int popupHeight;
	private boolean onlyGroups;

	private View contentView;
	private LayoutInflater inflater;
	private Button confirmButton;
	private ImageView backButton;
	private ListView groupListView;
	private ListView staffListView;
	GroupAdapter groupAdapter;
	StaffAdapter staffAdapter;

	OnOrganizationSelectListener selectListener;

	@SuppressLint("NewApi")
	public OrganizationPopupWindow(Activity activity, boolean onlyGroups) {
		super(activity);
		context = activity;
		this.onlyGroups = onlyGroups;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		dm = activity.getResources().getDisplayMetrics();
		Rect outRect1 = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(outRect1);
		// The height is the screen height minus the top of the visible frame. For example, a 1920
		// px screen whose frame starts at 72 px gives 1848 px.
		int top = outRect1.top;
		this.popupHeight = dm.heightPixels - top;
		this.popupWidth = dm.widthPixels;
		contentView = inflater.inflate(R.layout.exreport_location_popupview,
				null);
		setContentView(contentView);
		setWidth(popupWidth);
		setHeight(popupHeight);
		setFocusable(true);

		setAnimationStyle(R.style.Report_Organization_Anim);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);

		// The tree request is asynchronous, so the lists and buttons stay unset until the handler
		// receives the result.
		PreferenceStore sp = PreferenceStore.getInstance(activity);
		String userCode = sp.getString("employeeCode");
		OrganizationTreeBuilder builder = new OrganizationTreeBuilder(activity,
				handler, userCode, false);
		builder.build();
	}

	void bindData(OrganizationTree result) {
		// Both lists are assigned before the adapters are created because the adapters read them
		// when laying out rows.
		staffsByGroup = result.getOrganizationGroups();
		groups = result.getOrganizations();
		if (selectedGroupIndex >= staffsByGroup.size()) {
			selectedGroupIndex = 0;
		}

		groupListView = (ListView) contentView.findViewById(R.id.treeview_group);
		// 将ListView背景设置为透明色
		groupListView.setCacheColorHint(0);

		groupAdapter = new GroupAdapter(this, context, groups);

		groupListView.setAdapter(groupAdapter);

		groupListView.setOnItemClickListener(new GroupItemClickListener(this));

		staffListView = (ListView) contentView.findViewById(R.id.listview_staff);
		staffAdapter = new StaffAdapter(this, context);
		staffListView.setAdapter(staffAdapter);
		// With onlyGroups the staff grid is hidden, leaving only the group list and the confirm
		// button for choosing.
		if(onlyGroups){
			staffListView.setVisibility(View.GONE);
		}else{
			staffListView.setVisibility(View.VISIBLE);
		}

		// A stale static index from an earlier, larger tree was reset above.
		groupListView.setSelection(selectedGroupIndex);

		confirmButton = (Button) contentView
				.findViewById(R.id.btn_organization_ok);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));

		backButton = (ImageView) contentView.findViewById(R.id.top_left_imgBtn);
		backButton.setOnClickListener(new CloseClickListener(this));
		updateConfirmButton();
	}

	/**
	 * Confirm is enabled only when the selected index is in range and that group has at least one
	 * staff entry, so confirm can't be pressed for an empty group. This must run after bindData,
	 * which sets confirmButton and staffsByGroup.
	 */
	final void updateConfirmButton() {
		if (selectedGroupIndex < staffsByGroup.size()
				&& staffsByGroup.get(selectedGroupIndex).size() > 0) {
			confirmButton.setEnabled(true);
		} else {
			confirmButton.setEnabled(false);
		}
	}

	public void setSelectListener(OnOrganizationSelectListener selectListener) {
		this.selectListener = selectListener;
	}

}
