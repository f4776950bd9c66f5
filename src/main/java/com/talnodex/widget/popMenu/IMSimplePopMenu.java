/*
 * TextView that acts as a drop-down button: a click, handled by MenuButtonClickListener, opens a
 * list of strings in a MenuFragment placed inside a container view of the host FragmentActivity.
 * The right-hand arrow shows up while the list is open and down while it is closed. setActivity,
 * setMenuContainerId and setMenuList must be called before show, because show uses the activity's
 * fragment manager and looks up the container by id. The current choice is held here and passed to
 * the fragment on each show, and choices come back through MenuSelectionHandler.
 */
package com.talnodex.widget.popMenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnodex.waiqin.R;

import java.util.List;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.widget.ListView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class IMSimplePopMenu extends TextView {
	
	/**
	 * Current choice; setSelectedItem keeps this value and the displayed text in step.
	 */
	private String selectedItem;
	
	/** 弹出菜单内容序列*/
	private List<String> menuList;
	
	/** 弹出菜单的容器*/
	private ViewGroup menuContainer;
	
	/** 显示弹出菜单的容器ID*/
	private int menuContainerId;
	
	/** Fragment活动的Activity*/
	private FragmentActivity activity;
	
	/** 向上箭头图标*/
	private final Drawable arrowUpIcon = getResources().getDrawable(R.drawable.temp_up);
	
	/** 向下箭头图标*/
	private final Drawable arrowDownIcon = getResources().getDrawable(R.drawable.temp_down);
	
	/** 下拉选择的条目选中监听事件*/
	MenuItemSelectListener itemSelectedListener;
	
	/** 显示下拉选择菜单的Fragment*/
	MenuFragment menuFragment;
	
	public IMSimplePopMenu(Context context, AttributeSet attrs){

		super(context, attrs);
		// The view starts in the closed state, with the down arrow.
		setIcon(arrowDownIcon);
		setOnClickListener(new MenuButtonClickListener(this));
	}
	
	public void setActivity(FragmentActivity act){
		activity = act;
	}
	
	/**
	 * setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are first
	 * set to the drawable's minimum size.
	 */
	private void setIcon(Drawable icon){
		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		this.setCompoundDrawables(null, null, icon, null);
		
	}
	
	public void setOnItemSelectedListener(MenuItemSelectListener listener){
		itemSelectedListener = listener;
	}
	
	public void show(){

		// The fragment is created on the first show after construction or after hide, and reused
		// until hide clears it. Its selection handler is attached only when it is created.
		if (menuFragment == null){
			menuFragment = new MenuFragment();
			menuFragment.setOnItemSelectedListener(new MenuSelectionHandler(this));
		}
		
		menuFragment.setSelectedItem(selectedItem);
		menuFragment.setMenuList(menuList);
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		// replace swaps out any fragment in the container. commitAllowingStateLoss commits even
		// after the activity has saved its state, in which case the change can be lost on restore.
		transaction.setCustomAnimations(R.anim.short_menu_pop_in, R.anim.short_menu_pop_out).replace(menuContainerId, menuFragment).commitAllowingStateLoss();
		
		// The container is looked up on the first show and cached for later calls.
		if (menuContainer == null){
			menuContainer = (ViewGroup)activity.findViewById(menuContainerId);
		}
		
		menuContainer.setVisibility(View.VISIBLE);
		setIcon(arrowUpIcon);
	}
	
	/**
	 * Removes the fragment, hides and empties the container, and drops the fragment so the next
	 * show builds a new one. It needs show to have run first, because only show assigns
	 * menuContainer.
	 */
	public void hide(){
		if (menuFragment != null)
			activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.short_menu_pop_in, R.anim.short_menu_pop_out).remove(menuFragment).commitAllowingStateLoss();
		
		menuContainer.setVisibility(View.GONE);
		menuContainer.removeAllViews();
		menuFragment = null;
		// The arrow goes back to down to match the closed state.
		setIcon(arrowDownIcon);
	}
	
	public String getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(String selectedItem) {
		this.selectedItem = selectedItem;
		setText(selectedItem);
	}

	public void setMenuList(List<String> menuList) {
		this.menuList = menuList;
	}

	public void setMenuContainerId(int menuContainerId) {
		this.menuContainerId = menuContainerId;
	}

	/**
	 * Fragment that shows the strings in a ListView through MenuListAdapter and passes row taps to
	 * MenuItemClickListener. The list, the current choice and the listener are set through setters
	 * before the fragment is shown.
	 */
	@Instrumented
	public static class MenuFragment extends Fragment {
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
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container.
			View v = inflater.inflate(R.layout.fragment_im_simple_popmenu,
					container, false);
			listView = (ListView) v.findViewById(R.id.listView);
			adapter = new MenuListAdapter(this, getActivity());

			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new MenuItemClickListener(this));

			return v;
		}

		@Override
		public void onHiddenChanged(boolean hidden) {
			super.onHiddenChanged(hidden);
			// Each lifecycle override calls the superclass and then forwards the same event to
			// VdsAgent.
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
}
