package com.talnodex.widget.popMenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * Holds the menu list and the current item; the adapter and click listener read these fields
 * through the fragment passed to them.
 */
@Instrumented
public class IMSimplePopMenu$MenuFragment extends Fragment {
	/**
	 * 弹出菜单列表
	 */
	private ListView listView;

	/**
	 * 弹出菜单列表适配器
	 */
	private MenuListAdapter adapter;

	/**
	 * 弹出菜单内容序列
	 */
	List<String> menuList;

	String selectedItem;

	/**
	 * 下拉选择的条目选中监听事件
	 */
	MenuItemSelectListener itemSelectedListener;

	/**
	 * Takes effect only if set before onCreateView, where the adapter is built.
	 */
	public void setMenuList(List<String> list) {
		menuList = list;
	}

	public void setSelectedItem(String item) {
		selectedItem = item;
	}

	public void setOnItemSelectedListener(MenuItemSelectListener listener) {
		itemSelectedListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_im_simple_popmenu,
				container, false);
		listView = (ListView) v.findViewById(R.id.listView);
		// The adapter gets this fragment rather than a copy of the list, so it sees whatever list
		// and selection were last set.
		adapter = new MenuListAdapter(this, getActivity());

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new MenuItemClickListener(this));

		return v;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each lifecycle hook below forwards to the VdsAgent after calling super.
		VdsAgent.onFragmentHiddenChanged(this, hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
		VdsAgent.onFragmentPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		VdsAgent.onFragmentResume(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
	}
}
