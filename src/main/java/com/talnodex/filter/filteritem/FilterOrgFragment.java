/*
 * Shows one level of an organization tree as a checkable list, with a header row that checks or
 * unchecks every descendant, and opens a nested copy of itself for any row that has children.
 * Check state and a display value live on the Organization objects themselves, and
 * refreshParentState rolls a level's children up into their parent. Typing in the search box posts
 * a delayed message to FilterOrgHandler, which swaps the list to matching leaves from the whole
 * tree and back again. Confirming writes the comma-joined checked leaf codes and a display value
 * into FilterFragmentList2's model. A nested picker instead passes its orgItem back to its parent
 * through FilterOrgCallback.
 */
package com.talnodex.filter.filteritem;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.dao.Organization;
import com.talnodex.filter.FilterFragmentList2;
import com.talnodex.filter.adapter.OrganizationAdapter;
import com.talnodex.filter.adapter.OrganizationItemSelectListener;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("InflateParams")
public class FilterOrgFragment extends FilterFragment implements TextWatcher,
		View.OnClickListener, AdapterView.OnItemClickListener, OrganizationItemSelectListener {

	@SuppressLint("HandlerLeak")
	private Handler handler4 = new FilterOrgHandler(this);

	/**
	 * The node this picker shows: its children are the list rows, and its own checked state and
	 * value drive the header icon.
	 */
	Organization orgItem;
	OrganizationAdapter adapter;

	private ClearEditText searchEdit;
	private TextView searchCancelText;
	private ClassicLoadMoreListView listView;

	private View headView;
	private RelativeLayout allLayout;
	private ImageView checkIcon;

	private TextView topLeftText;
	private TextView topRightText;
	private TextView topActivityName;
	private TextView resetText;
	/**
	 * 全部组织
	 */
	Organization allOrg;

	/**
	 * Set by openChildFragment on nested pickers. When it is null, confirmSelection does nothing.
	 */
	private FilterCallback callback2;

	private View rootView;

	/**
	 * 根据选择改变按钮图标
	 */
	final void refreshCheckIcon() {
		adapter.notifyDataSetChanged();

		// There are three icon states: fully checked, partly checked (unchecked but with a
		// non-empty value left by some checked descendant), and empty.
		if (orgItem.isHasChecked()) {
			checkIcon.setImageResource(R.drawable.checkbox_org);
		} else if (orgItem.getValue() != null && !orgItem.getValue().isEmpty()) {
			checkIcon.setImageResource(R.drawable.checkbox_org_noall);
		} else {
			checkIcon.setImageResource(R.drawable.checkbox__org_hl);
		}
	}

	public void setCallback(FilterCallback callback) {
		this.callback2 = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.filter_org_fragment, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters here. The adapter needs orgItem from the arguments, initViews calls
		// showHeader, which needs headView from initHeader, and bindListeners needs the views.
		loadArguments();
		initAdapter();
		initHeader();
		initViews();
		bindListeners();
	}

	private void initAdapter() {
		adapter = new OrganizationAdapter(mActivity.getApplicationContext());
		adapter.setOrganizations(orgItem.getChildOrgItems());
		adapter.setItemSelectListener(this);
	}

	private void loadArguments() {
		Bundle args = getArguments();
		// Both keys must be present, as openChildFragment sets them; orgItem is used straight away
		// by initAdapter.
		allOrg = (Organization) args.getParcelable("allOrg");
		orgItem = (Organization) args.getParcelable("orgItem");
	}

	private void initHeader() {
		headView = LayoutInflater
				.from(mActivity.getApplicationContext()).inflate(
						R.layout.filter_org_item_head, null);
		allLayout = (RelativeLayout) headView.findViewById(R.id.rl_all_layout);
		allLayout.setOnClickListener(this);
		checkIcon = (ImageView) headView.findViewById(R.id.iv_check);
	}

	// listview显示头
	final void showHeader() {
		listView.addHeaderView(headView);

		// With the header shown, select mode is off, and onItemClick then shifts positions by one
		// to skip the header row.
		adapter.setSelectMode(false);

		if (orgItem.isHasChecked()) {
			checkIcon.setImageResource(R.drawable.checkbox_org);
		} else if (orgItem.getValue() != null && !orgItem.getValue().isEmpty()) {
			checkIcon.setImageResource(R.drawable.checkbox_org_noall);
		} else {
			checkIcon.setImageResource(R.drawable.checkbox__org_hl);
		}
	}

	// listview隐藏头
	final void hideHeader() {
		listView.removeHeaderView(headView);

		// Search results have no header, so select mode is on and list positions map straight to
		// adapter items.
		adapter.setSelectMode(true);
	}

	private void initViews() {
		topLeftText = (TextView) rootView.findViewById(R.id.top_left_text);
		topRightText = (TextView) rootView.findViewById(R.id.top_right_text);
		topActivityName = (TextView) rootView
				.findViewById(R.id.top_activity_name);
		searchCancelText = (TextView) rootView.findViewById(R.id.search_cancel);
		searchEdit = (ClearEditText) rootView
				.findViewById(R.id.cet_search);
		resetText = (TextView) rootView.findViewById(R.id.tv_reset);

		listView = (ClassicLoadMoreListView) rootView
				.findViewById(R.id.listview);
		// Every row comes from orgItem's children, which are already loaded, so load-more stays
		// off.
		listView.setPullLoadEnable(false);

		showHeader();

		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void bindListeners() {
		topLeftText.setText("");
		topLeftText.setOnClickListener(this);
		topRightText.setText(StringResources.getString(R.string.queding));
		topRightText.setOnClickListener(this);
		topActivityName.setText(orgItem.getName());
		searchCancelText.setOnClickListener(this);
		searchEdit.addTextChangedListener(this);
		resetText.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 确定选择
	 */
	public void confirmSelection() {
		// Removes the last fragment from both the parent's child fragment manager and the
		// FilterFragmentList2 stack, then asks the parent to merge orgItem's state into its own
		// tree.
		if (callback2 != null) {
			callback2.removeFragment(((FilterFragmentList2) callback)
					.getLastFragment());
			((FilterFragmentList2) callback).removeLastFragment();
			callback2.updateOrganization(orgItem);
		}
	}

	/**
	 * 取消选择
	 */
	public void cancelSelection() {
		// At the root level (orgItem has allOrg's code), this returns to fragment 0 with a false
		// result. A nested level keeps its changes by confirming them up to its parent.
		if (allOrg.getCode().equals(orgItem.getCode())) {
			callback.onFragmentResult(false,
					((FilterFragmentList2) callback).getFragment(0));
		} else {
			confirmSelection();
		}
	}

	/**
	 * 
	 * @param org
	 * @return 刷新选择状态后返回最上层组织的值
	 */
	private String buildValuePath(Organization org) {
		// Walks upward, rebuilding each node's state from its children, and returns the value of
		// the first ancestor whose parent is null or has code "-1". Example: orgItem B has parent
		// R, and R's parent has code "-1". B and then R are refreshed, and R's value is returned.
		refreshParentState(org);
		String value;
		Organization parentOrg = org.getParentOrg();

		if (parentOrg == null) {
			value = org.getValue();
		} else if (parentOrg.getCode().equals("-1")) {
			value = org.getValue();
		} else {
			refreshParentState(parentOrg);
			value = buildValuePath(parentOrg);
		}

		return value;
	}

	/**
	 * 
	 * @param org
	 * @return 返回已选中的末级组织的code，用,隔开
	 */
	private String collectCheckedCodes(Organization org) {
		// Only leaf codes are collected, so a checked parent adds nothing by itself. A branch with
		// no checked leaves adds nothing; the trailing comma is removed.
		String name = "";

		// Example: a parent with leaves 11 and 12 checked and leaf 13 unchecked gives "11,12".
		// Each leaf yields "11," or "12,", each trimmed to "11" or "12". The parent joins them as
		// "11,12," and trims that to "11,12".
		if (org.isHasChild()) {
			name = "";
			for (Iterator<Organization> it = org.getChildOrgItems()
					.iterator(); it.hasNext();) {
				String childCodes = collectCheckedCodes(it.next());
				if (!childCodes.isEmpty()) {
					name = name + childCodes + ",";
				}
			}

		} else {
			if (org.isHasChecked()) {
				name = org.getCode() + ",";
			}
		}
		if (!name.isEmpty()) {
			return name.substring(0, name.lastIndexOf(","));
		}
		return name;
	}

	@Instrumented
	@Override
	public void onClick(View view) {
        VdsAgent.onClick(this, view);
		switch (view.getId()) {
		case R.id.top_left_text:
			cancelSelection();
			break;
		case R.id.top_right_text:
			// 跳转到筛选主页面(文字为：“确定”)
			if (callback != null ) {
				((FilterFragmentList2) callback).filterModle.setResult(collectCheckedCodes(allOrg));
				((FilterFragmentList2) callback).filterModle.setShowValue(buildValuePath(orgItem));
				// The codes come from the whole tree under allOrg, while the display value is
				// built from this level upward. Both are stored before returning to fragment 0
				// with a true result.
				callback.onFragmentResult(true,
						((FilterFragmentList2) callback).getFragment(0));
			}
			break;
		case R.id.search_cancel:
			// The watcher is detached while clearing, so clearing does not post a SEARCHING
			// message. CHILDFLESH then restores this level's rows and the header.
			if (searchEdit.getText().length() != 0) {
				searchEdit.removeTextChangedListener(this);
				searchEdit.setText("");// 清空editText的字符串信息
				searchEdit.addTextChangedListener(this);
				handler4.sendEmptyMessage(FilterOrgHandler.CHILDFLESH);// 告诉handler4刷新adapter
			}
			break;
		case R.id.tv_reset:
			// Unchecks orgItem and every node below it and empties their values, then redraws.
			clearChecked(orgItem);
			adapter.setOrganizations(orgItem.getChildOrgItems());
			refreshCheckIcon();
			break;
		case R.id.rl_all_layout:
			// A header tap sets orgItem and all its descendants to the opposite of orgItem's
			// current checked state.
			setCheckedRecursive(!orgItem.getHasChecked(), orgItem);
			if (orgItem.getHasChecked()) {
				checkIcon.setImageResource(R.drawable.checkbox_org);
			} else {
				checkIcon.setImageResource(R.drawable.checkbox_normal);
			}
			adapter.setOrganizations(orgItem.getChildOrgItems());
			refreshCheckIcon();
			break;
		default:
			break;
		}
	}

	/**
	 * Clears the flag and value of org itself as well as every descendant.
	 */
	private void clearChecked(Organization org) {
		org.setHasChecked(false);
		org.setValue("");
		if (org.isHasChild()) {

			for (Iterator<Organization> it = org
					.getChildOrgItems().iterator(); it.hasNext();) {
				clearChecked(it.next());
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each keystroke cancels any pending search and schedules a new one 200 ms later, so
		// searchOrgs runs only after typing pauses. An empty string also searches, and because
		// every name contains "", it lists every leaf.
		if (handler4.hasMessages(FilterOrgHandler.SEARCHING)) {
			handler4.removeMessages(FilterOrgHandler.SEARCHING);
		}
		Message msg = new Message();
		msg.what = FilterOrgHandler.SEARCHING;
		msg.obj = s.toString();

		handler4.sendMessageDelayed(msg, 200);

	}

	/**
	 * 从root中搜索名称或拼音包含关键字的末级组织
	 * 
	 * @param webIds
	 * @param root
	 */
	public List<Organization> searchOrgs(String webIds, Organization root) {

		List<Organization> orgs = new ArrayList<Organization>();
		// Only leaves are returned: a node with children is searched through but never matched
		// itself. Matching is a case-sensitive contains on the name and on getName_py, in
		// depth-first order.
		if (!root.isHasChild()) {
			if (root.getName().contains(webIds)
					|| root.getName_py().contains(webIds)) {
				orgs.add(root);
			}
		}

		else {
			for (Organization child : root.getChildOrgItems()) {
				orgs.addAll(searchOrgs(webIds, child));
			}
		}

		return orgs;

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Instrumented
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
		// In browsing mode row 0 is the header, so the row index is one ahead of the adapter
		// index.
		if (!adapter.isSelectMode()) {
			position--;
		}

		Organization item = adapter.getOrganizations().get(
				position);
		// A row with children opens a nested picker. A leaf toggles in place, its row icon is set
		// directly, and then orgItem's state is rebuilt from its children.
		if (item.isHasChild()) {
			openChildFragment(item);
		} else {
			item.setHasChecked(!item.getHasChecked());
			ImageView cb = (ImageView) view
					.findViewById(R.id.cb_sift_org_select);
			if (item.getHasChecked()) {
				cb.setImageResource(R.drawable.checkbox_select);
			} else {
				cb.setImageResource(R.drawable.checkbox_normal);
			}

			refreshParentState(orgItem);
			refreshCheckIcon();
		}
	}

	private void openChildFragment(Organization org) {
		FragmentManager fragmentManager = this.getChildFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_right_in_1,
				R.anim.push_right_out_1, R.anim.push_right_in_1,
				R.anim.push_right_out_1);

		// There are two setCallback calls. One hands the nested picker a FilterOrgCallback bound
		// to this picker; the other passes on the inherited callback. The new picker is also
		// registered with FilterFragmentList2, so getLastFragment returns it.
		FilterOrgFragment fragment = new FilterOrgFragment();
		fragment.setCallback(new FilterOrgCallback(this));
		((FilterFragmentList2) callback)
				.addFragment(fragment);
		fragment.setCallback(callback);

		Bundle args = new Bundle();
		args.putParcelable("allOrg", allOrg);
		args.putParcelable("orgItem", org);

		fragment.setArguments(args);

		// Added through this fragment's child manager, the same manager
		// FilterOrgCallback.removeFragment later uses to remove it.
		transaction.add(R.id.fragment, fragment);
		transaction.commit();
	}

	@Override
	public void onItemSelected(int position) {
		// A checkbox tap in select mode flips the row and all its descendants, then rebuilds
		// orgItem from its children.
		setCheckedRecursive(!adapter.getOrganizations().get(
				position).getHasChecked(),
				adapter.getOrganizations().get(position));
		refreshParentState(orgItem);
		refreshCheckIcon();
	}

	/**
	 * A parent node gets R.string.quanbu as its value when checked and an empty value when
	 * unchecked. A leaf only changes its flag.
	 */
	private void setCheckedRecursive(boolean check, Organization org) {
		org.setHasChecked(check);
		if (org.isHasChild()) {
			if (check) {
				org.setValue(StringResources.getString(R.string.quanbu));

			} else {
				org.setValue("");
			}
			for (Organization child : org.getChildOrgItems()) {
				setCheckedRecursive(check, child);
			}
		}
	}

	/**
	 * 刷新父item的选择状态
	 * @param parent 要刷新的父Organization
	 */
	final void refreshParentState(Organization parent) {
		// The parent ends up checked only if every child is checked, which also holds when it has
		// no children. Example: child A is checked, child B is an unchecked parent with value
		// "x,y", and child C is an unchecked leaf. The value builds as "A," then "A,x,y,", is
		// trimmed to "A,x,y", and checked is false.
		boolean hasChecked = true;
		String value = "";

		for (Organization item : parent.getChildOrgItems()) {
			if (item.isHasChecked()) {
				value = value + item.getName() + ",";
			} else if(item.isHasChild() && item.getValue() != null && !item.getValue().isEmpty()) {
				value = value + item.getValue() + ",";
			}
			hasChecked = item.isHasChecked() && hasChecked;
		}
		if (value.length() > 0) {
			value = value.substring(0, value.lastIndexOf(","));
		}

		parent.setHasChecked(hasChecked);
		parent.setValue(value);
	}

	/**
	 * Back is routed to the topmost picker on FilterFragmentList2's stack, so the deepest open
	 * level cancels first.
	 */
	@Override
	public void back() {
		((FilterOrgFragment) ((FilterFragmentList2) callback).getLastFragment())
				.cancelSelection();
	}

	@Override
	public void resetSelection() {
		super.resetSelection();
		// After the inherited reset, orgItem and every node below it are unchecked and their
		// values emptied.
		clearChecked(orgItem);
		refreshCheckIcon();
	}
}
