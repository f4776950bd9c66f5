/*
 * Shows a tree of PopMenuItem areas loaded by the presenter and lets the user pick any mix of
 * nodes. A horizontal breadcrumb row holds the path from the root to the level being shown, a
 * vertical list with a select-all header holds that level's children, and a horizontal strip holds
 * the picks kept in selectedAdapter's list. Checking a node pushes its state down through
 * setChildrenChecked and up through updateParentState, and every change is followed by a posted
 * refresh of the counts. Typing in the search box runs a background leaf search by name or pinyin,
 * shown in a fragment that is shown and hidden on demand. On confirm, copies of the picks are
 * stored in a static cache under the current cacheKey.
 */
package com.talnodex.basechoose.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.basechoose.a.AreaChoosePresenter;
import com.talnodex.basechoose.ui.a.HorizontalAreaAdapter;
import com.talnodex.basechoose.ui.a.SearchResultAdapter;
import com.talnodex.basechoose.ui.a.VerticalAreaAdapter;
import com.talnodex.mgm.R;
import com.talnodex.treesift.DataPickerView;
import com.talnodex.treesift.b.ItemCheckListener;
import com.talnodex.treesift.b.PickerCallback;
import com.talnodex.treesift.ui.CommonSearchListFragment;
import com.talnodex.treesift.ui.SelectedItemsAdapter;
import com.talnodex.util.PinyinHelper;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;
import com.talnodex.widget.recyclerView.RecyclerItemListener;
import com.talnodex.widget.recyclerView.HeaderRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 地理选择界面 */
public class AreaChooseActivity extends UserTrackActivity
		implements TextWatcher, AreaChoosePresenter.AreaChooseView, DataPickerView, PickerCallback,
				CommonSearchListFragment.SearchListListener {
	/**
	 * Rows of the level on screen; wrapped by headerAdapter so the select-all row sits above them.
	 */
	protected VerticalAreaAdapter childAdapter;
	protected SelectedItemsAdapter selectedAdapter;
	public InputMethodManager inputManager;
	/**
	 * Sum of getSelectedCount over the strip, recomputed from scratch by updateConfirmButton.
	 */
	protected int selectedCount;
	private AreaChoosePresenter presenter;
	private TextView backButton, closeButton;
	private RecyclerView parentRecycler, childRecycler, selectedRecycler;
	private Button confirmButton;
	private View headerView;
	private CheckBox selectAllBox;
	private CommonSearchListFragment searchFragment;
	private PinyinHelper pinyinHelper;
	// received names
	private ArrayList<String> receivedNames;
	// 横竖向RecyclerView
	protected HorizontalAreaAdapter parentAdapter;
	private HeaderRecyclerAdapter headerAdapter;

	// 开启搜索
	private ClearEditText searchEdit;
	private FrameLayout searchContainer;

	// 搜索结果
	private SearchResultAdapter searchAdapter;
	/**
	 * Only the latest search is kept; startSearch cancels the earlier one before replacing it.
	 */
	private SearchTask searchTask;

	/**
	 * Stays null until onDataLoaded runs, which is why goBack and searchInBackground check it.
	 */
	private PopMenuItem rootItem;
	/**
	 * Breadcrumb path from root to the shown level; the trimming loops stop at i > 0, so index 0
	 * (the root) is never removed.
	 */
	private List<PopMenuItem> parentItems = new ArrayList<PopMenuItem>();
	private List<PopMenuItem> childItems = new ArrayList<PopMenuItem>();

	// 已选数据
	protected List<PopMenuItem> selectedItems = new ArrayList<PopMenuItem>();

	// 间接支持重用
	private static String cacheKey;
	/**
	 * Static, so it outlives this activity and is shared by every instance; written only on
	 * confirm and only when cacheKey is non-empty.
	 */
	private static Map<String, List<PopMenuItem>> resultCache = new HashMap<String, List<PopMenuItem>>();

	/**
	 * The helper is taken at construction so matchesQuery can use it from the search thread.
	 */
	public AreaChooseActivity() {
		pinyinHelper = PinyinHelper.getInstance();
	}

	/**
	 * 开启缓存机制
	 */
	public static void setCacheKey(String key) {
		// A null or empty key turns caching off: confirm then stores nothing and getCachedItems
		// returns an empty list.
		cacheKey = key;
	}

	/**
	 * Never returns null; when a list is cached, the stored list object itself is returned, so
	 * changing it changes the cache.
	 */
	public static List<PopMenuItem> getCachedItems() {
		List<PopMenuItem> cachedItems;
		if (TextUtils.isEmpty(cacheKey) || resultCache.get(cacheKey) == null) {
			cachedItems = new ArrayList<PopMenuItem>();
		} else {
			cachedItems = resultCache.get(cacheKey);
			if (cachedItems == null) {
				cachedItems = new ArrayList<PopMenuItem>();
			}
		}
		return cachedItems;
	}

	/**
	 * Only the entry for the current key is dropped; entries stored under other keys stay.
	 */
	public static void clearCache() {
		if (!TextUtils.isEmpty(cacheKey)) {
			resultCache.remove(cacheKey);
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter is built first, but loadData is the last step here so every adapter exists
		// before onDataLoaded touches them.
		presenter = new AreaChoosePresenter(this);
		setContentView(R.layout.activity_area_choose);

		// Inflated without a parent and reused as the select-all row; its arrow is hidden because
		// it never navigates.
		headerView = View.inflate(this, R.layout.area_choose_content_item, null);
		((TextView) headerView.findViewById(R.id.tv_name)).setText(ResourceUtils.getString(R.string.quanxuan));
		((ImageView) headerView.findViewById(R.id.iv_to)).setVisibility(View.GONE);
		selectAllBox = (CheckBox) headerView.findViewById(R.id.cb_select);

		backButton = (TextView) findViewById(R.id.top_left_imgBtn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				goBack();
			}
		});
		closeButton = (TextView) findViewById(R.id.tv_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				closeActivity();
			}
		});

		parentRecycler = (RecyclerView) findViewById(R.id.horizontal_recyclerview);
		childRecycler = (RecyclerView) findViewById(R.id.vertical_recyclerview);
		selectedRecycler = (RecyclerView) findViewById(R.id.choosed_recyclerview);
		confirmButton = (Button) findViewById(R.id.btn_sift_confirm);
		searchEdit = (ClearEditText) findViewById(R.id.et_search);

		searchContainer = (FrameLayout) findViewById(R.id.fl_search_content);

		// Names to pre-check once the tree loads; the cast is unchecked.
		if ((getIntent() != null) && (getIntent().getSerializableExtra("receive") != null)) {
			receivedNames = (ArrayList<String>) getIntent().getSerializableExtra("receive");
		}

		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Stays disabled until updateConfirmButton finds a count above zero.
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				Intent intent = new Intent();
				// The intent carries an empty list; the picks themselves are kept only in
				// resultCache, and only when a key is set.
				intent.putExtra("result", new ArrayList<>());
				if (!TextUtils.isEmpty(cacheKey)) {
					resultCache.put(cacheKey, collectSelectedResults());
				}
				setResult(1, intent);
				finish();
			}
		});

		// Adapters wrap the field lists for now; onDataLoaded later hands them fresh lists through
		// setItems.
		parentAdapter = new HorizontalAreaAdapter(this, parentItems);
		childAdapter = new VerticalAreaAdapter(this, childItems);
		headerAdapter = new HeaderRecyclerAdapter(childAdapter);
		headerAdapter.addHeaderView(headerView);
		selectedAdapter = new SelectedItemsAdapter(selectedItems);

		// 树导航背景行 itemClick事件
		parentAdapter.setOnItemClickListener(
				new RecyclerItemListener<PopMenuItem>() {
					@Override
					public void onItemClick(View view, int position, PopMenuItem item) {
						// Trims the breadcrumb back to the tapped level before the select-all box
						// is rechecked against the new rows.
						collapseTo(item, position);
						updateSelectAllBox();
					}
				});

		// 列表 itemClick事件
		childAdapter.setOnItemClickListener(new RecyclerItemListener<PopMenuItem>() {
			@Override public void onItemClick(View view, int position, PopMenuItem item) {
				onItemClicked(item, position);

				// Leaf toggles already refresh the box in setItemChecked's posted runnable, so
				// only navigation needs it here.
				if (item.hasChildren()) {
					updateSelectAllBox();
				}
			}
		});


		// 批量选择
		childAdapter.setItemCheckListener(new ItemCheckListener() {
			@Override
			public void onItemChecked(View view, int position, PopMenuItem item, boolean checked) {
				setItemChecked(item, checked);
			}
		});

		selectAllBox.setOnCheckedChangeListener(selectAllListener);

		selectedAdapter.setOnItemClickListener(new RecyclerItemListener<PopMenuItem>() {
			@Override public void onItemClick(View view, int position, PopMenuItem item) {
				// Tapping a chip unchecks that node and its subtree, recomputes ancestors with the
				// last breadcrumb as the level on screen, and removes the chip; the returned index
				// is the removed chip's old position, used as the scroll target.
				item.setPartial(false);
				item.setChecked(false);
				setChildrenChecked(item, false);
				updateParentState(item, false,
						parentAdapter.getItems().get(parentAdapter.getItems().size() - 1));

				final int index = addToSelected(item, false);
				childAdapter.refresh();
				selectedAdapter.refresh();

				// Posted so the scroll and recounts run after the RecyclerView has handled the
				// refresh.
				selectedRecycler.post(new Runnable() {
					@Override public void run() {
						selectedRecycler.smoothScrollToPosition(index);
						updateConfirmButton();
						updateSelectAllBox();
					}
				});
			}
		});

		parentRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		childRecycler.setLayoutManager(new LinearLayoutManager(this));
		selectedRecycler.setLayoutManager(
				new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		parentRecycler.setAdapter(parentAdapter);
		childRecycler.setAdapter(headerAdapter);
		selectedRecycler.setAdapter(selectedAdapter);

		searchAdapter = new SearchResultAdapter(this, new ArrayList<PopMenuItem>());
		searchAdapter.setPickerCallback(this);
		initSearchFragment();

		presenter.loadData();
	}

	/**
	 * Reuses a fragment found by tag (for example after recreation), or adds a new one hidden; the
	 * listener is set again in every branch so either instance reports to this activity.
	 */
	private void initSearchFragment() {
		FragmentManager fm = getSupportFragmentManager();
		searchFragment = (CommonSearchListFragment) fm.findFragmentByTag("searchListFragment");
		FragmentTransaction ft = fm.beginTransaction();
		if (searchFragment == null) {
			searchFragment = new CommonSearchListFragment();
			searchFragment.setSearchListListener(this);
			ft.add(R.id.fl_search_content, searchFragment, "searchListFragment").hide(searchFragment)
					.commitAllowingStateLoss();
		} else if (!searchFragment.isHidden()) {
			ft.hide(searchFragment).commitAllowingStateLoss();
		}
		searchFragment.setSearchListListener(this);
	}

	/**
	 * The text watcher is attached only between onResume and onPause, so text changes outside that
	 * span start no search.
	 */
	@Override protected void onResume() {
		super.onResume();
		searchEdit.addTextChangedListener(this);
	}

	@Override protected void onPause() {
		super.onPause();
		searchEdit.removeTextChangedListener(this);
	}

	/**
	 * Back first closes a visible search and cancels its task, else climbs one level; held-down
	 * repeats go to default handling.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		int keyCodeBack = KeyEvent.KEYCODE_BACK;
		// BACK键：隐藏搜索结果
		if (keyCode == keyCodeBack && event.getRepeatCount() == 0) {
			if (searchFragment != null && searchFragment.isVisible()) {
				cancelSearch();
				hideSearchResults();
			} else {
				goBack();
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * cancel(true) also interrupts the worker; publishResults still checks isCancelled, so a
	 * finished but cancelled task shows nothing.
	 */
	private void cancelSearch() {
		if (searchTask != null && !searchTask.isCancelled()) {
			searchTask.cancel(true);
		}
	}

	/**
	 * With only the root in the breadcrumb the screen closes. Example: breadcrumb [root, A, B] has
	 * count 3, so index 1 (A) is chosen and navigateToLevel(A, false, 1) removes B. Nothing
	 * happens while rootItem is null.
	 */
	protected void goBack() {
		if (parentAdapter.getItemCount() <= 1) {
			closeActivity();
		} else {
			if (rootItem != null) {
				PopMenuItem parent = parentAdapter.getItems().get(parentAdapter.getItemCount() - 2);
				if (parent == null) {
					closeActivity();
				} else {
					navigateToLevel(parent, false, parentAdapter.getItemCount() - 2);
				}
			}
		}
	}

	/**
	 * 导航到指定层级
	 *
	 * @param item 要导航到的层级节点
	 * @param add 是否加入到横向导航
	 */
	protected void navigateToLevel(PopMenuItem item, boolean add, int level) {
		// The children list changes first in every case, even when the early return below skips
		// trimming and scrolling.
		childAdapter.setItems(item.getChildren());

		if (add) {
			parentAdapter.addItem(item);
		} else {
			// A level at or past the last breadcrumb index means the target is already last, so
			// nothing is trimmed; otherwise entries are removed from the end until the target is
			// reached.
			if (level >= 0) {
				if (level >= parentItems.size() - 1) {
					return;
				}

				for (int i = parentItems.size() - 1; i > 0; i--) {
					if (item.equals(parentItems.get(i))) {
						break;
					}
					parentAdapter.removeItemAt(i);
				}
			}
		}

		// Posted so the scroll to the newest breadcrumb runs after the new entry is laid out.
		parentRecycler.post(new Runnable() {
			@Override public void run() {
				parentRecycler.smoothScrollToPosition(parentAdapter.getItemCount() - 1);
			}
		});
	}

	protected void closeActivity() {
		finish();
	}

	/**
	 * 收缩横向的背景行
	 *
	 * @param item 要收缩到的节点
	 * @param position 当前节点在横线的位置
	 */
	protected void collapseTo(PopMenuItem item, int position) {
		// Tapping the last breadcrumb does nothing. Example: [root, A, B] with root tapped at 0
		// removes B at i=2 and A at i=1, stops at i=0, then shows root's children.
		if (position >= parentItems.size() - 1) {
			return;
		}

		for (int i = parentItems.size() - 1; i > 0; i--) {
			if (item.equals(parentItems.get(i))) {
				break;
			}
			parentAdapter.removeItemAt(i);
		}

		childAdapter.setItems(item.getChildren());
	}

	protected void onItemClicked(PopMenuItem item, int position) {
		// 如果有子节点，则显示下一层级结构
		if (item.hasChildren() && item.getChildren() != null && item.getChildren().size() > 0) {
			navigateToLevel(item, true, position);
		}

		// 叶子节点切换选中状态
		if (!item.hasChildren()) {
			onItemToggled(item, position);
		}
	}

	protected void onItemToggled(PopMenuItem item, int position) {
		setItemChecked(item, !item.isChecked());
	}

	/**
	 * Depth-first over the whole subtree: each descendant gets the same checked state, loses any
	 * partial flag, gets a weight of its own selected count or 0, and is removed from the strip.
	 */
	protected void setChildrenChecked(PopMenuItem parent, boolean checked) {
		if (parent.hasChildren()) {
			for (PopMenuItem item : parent.getChildren()) {
				item.setPartial(false);
				item.setChecked(checked);
				item.setSelectedWeight(checked ? item.getSelectedCount() : 0);
				addToSelected(item, false);

				setChildrenChecked(item, checked);
			}
		}
	}

	/**
	 * 更新祖先节点选中状态  1, 全部子节点选中  2,全部子节部未中  3,部分节点选中
	 * @param baby 当前节点，向上反溯判定父节点状态
	 * @param checked 选中状态
	 * @param currentItem 当前导航位置节点，如父节点有变化，需要刷新childadapter
	 */
	protected void updateParentState(PopMenuItem baby, boolean checked, PopMenuItem currentItem) {
		// Walks up one parent per call until a node with no parent is reached.
		if (baby.hasParent()) {
			PopMenuItem parentItem = baby.getParent();

			// When unchecking under a checked parent, the siblings that are still checked are
			// added to the strip one by one, because the parent itself is taken off the strip
			// below.
			if (!checked && parentItem.isChecked()) {
				for (PopMenuItem item : parentItem.getChildren()) {
					if (baby != item) {
						addToSelected(item, item.isChecked());
					}
				}
			}
			// 如果当前层级有子节点被影响，则刷新列表
			if (currentItem != null) {
				// Refreshes only when the changed parent is a row of the list on screen, that is,
				// when its own parent is the current level node.
				if (parentItem.getParent() == currentItem) {
					childAdapter.refresh();
				}
			}

			// 更新设置父节点
			if (allChildrenChecked(parentItem)) {
				parentItem.setChecked(true);
				parentItem.setPartial(false);
				parentItem.setSelectedWeight(parentItem.getSelectedCount());
			} else if (noChildChecked(parentItem)) {
				parentItem.setChecked(false);
				parentItem.setPartial(false);
			} else {
				parentItem.setChecked(false);
				parentItem.setPartial(true);
			}

			// Every ancestor touched by the walk is taken off the strip, whatever its new state.
			addToSelected(parentItem, false);
			updateParentState(parentItem, checked, currentItem);
		}
	}

	/**
	 * With add true, appends if absent and returns the new last index. With add false, removes if
	 * present and returns the old index. Every other case returns 0. Callers use the result only
	 * as a scroll position.
	 */
	protected int addToSelected(PopMenuItem item, boolean add) {
		int index = 0;

		List<PopMenuItem> items = selectedAdapter.getItems();

		if (add) {
			index = items.indexOf(item);

			if (index == -1) {
				items.add(item);
				return items.size() - 1;
			}
		} else {
			index = items.indexOf(item);

			if (index != -1) {
				items.remove(index);
				return index;
			}
		}

		return 0;
	}

	/**
	 * Kept in a field so updateSelectAllBox can detach it and attach it again.
	 */
	CompoundButton.OnCheckedChangeListener selectAllListener =
			new CompoundButton.OnCheckedChangeListener() {
				@Override
				@Instrumented
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
					VdsAgent.onCheckedChanged(this, compoundButton, isChecked);
					setSelectAll(isChecked);
				}
			};

	/** 判断节点child的子节点是否全部选中 */
	private boolean allChildrenChecked(PopMenuItem child) {
		// An empty child list counts as all checked; a null list would fail on iteration.
		for (PopMenuItem item : child.getChildren()) {
			if (!item.isChecked()) {
				return false;
			}
		}

		return true;
	}

	/** 判断节点下面所有子孙节点没有选中项，所以简单汇总子节点即可 */
	private boolean noChildChecked(PopMenuItem root) {
		// Has a side effect: stores the summed weight on root. Each checked leaf adds 1, and each
		// checked or partial inner node adds its own weight.
		int selectedCount = 0;

		boolean none = true;

		for (PopMenuItem item : root.getChildren()) {

			if (item.hasChildren()) {
				if (item.isPartial() || item.isChecked()) {
					selectedCount += item.getSelectedWeight();
					none = false;
				}
			} else {
				if (item.isChecked()) {
					selectedCount++;
					none = false;
				}
			}
		}

		root.setSelectedWeight(selectedCount);

		return none;
	}

	/**
	 * The label is the string resource followed by the count and a closing parenthesis.
	 */
	protected void updateConfirmButton() {
		selectedCount = 0;
		for (PopMenuItem item : selectedAdapter.getItems()) {
			selectedCount += item.getSelectedCount();
		}

		confirmButton.setText(ResourceUtils.getString(R.string.queding_) + selectedCount + ")");
		confirmButton.setEnabled(selectedCount > 0);
	}

	/**
	 * Applies the state to every visible row, then updates ancestors once through the first row,
	 * since all rows share one parent. Passing null as the current level skips the nested refresh.
	 * index ends as the result of the last addToSelected call.
	 */
	public void setSelectAll(boolean checked) {
		List<PopMenuItem> items = childAdapter.getItems();
		if (items != null && items.size() > 0) {
			int index = selectedAdapter.getDataCount() - 1;
			for (PopMenuItem item : items) {
				item.setPartial(false);
				item.setChecked(checked);
				item.setSelectedWeight(checked ? item.getSelectedCount() : 0);
				setChildrenChecked(item, checked);
				index = addToSelected(item, item.isChecked());
			}

			updateParentState(items.get(0), checked, null);

			childAdapter.refresh();
			selectedAdapter.refresh();

			final int scrollIndex = index;
			selectedRecycler.post(new Runnable() {
				@Override public void run() {
					selectedRecycler.smoothScrollToPosition(scrollIndex);
					updateConfirmButton();
					updateSelectAllBox();
				}
			});
		}
	}

	/**
	 * The box is set checked only when every row is checked. The listener is detached while
	 * setting it so that setSelectAll does not run again; the header is hidden when there are no
	 * rows.
	 */
	protected void updateSelectAllBox() {
		List<PopMenuItem> items = childAdapter.getItems();
		if (items != null && items.size() > 0) {
			boolean all = true;
			for (PopMenuItem item : items) {
				all = all && item.isChecked();
			}

			if (selectAllBox.isChecked() != all) {
				selectAllBox.setOnCheckedChangeListener(null);
				selectAllBox.setChecked(all);
				selectAllBox.setOnCheckedChangeListener(selectAllListener);
			}

			headerView.setVisibility(View.VISIBLE);
		} else {
			headerView.setVisibility(View.GONE);
		}
	}

	// 收集选择结果，
	protected ArrayList<PopMenuItem> collectSelectedResults() {
		// Each pick is copied, given its result name as display name, and given the original's
		// parent.
		List<PopMenuItem> items = selectedAdapter.getItems();
		ArrayList<PopMenuItem> selectedResults = new ArrayList<PopMenuItem>();
		if (items != null) {
			for (PopMenuItem _item : items) {
				PopMenuItem c = _item.copy();
				c.setDisplayName(_item.getResultName());
				c.setParent(_item.getParent());
				selectedResults.add(c);
			}
		}
		return selectedResults;
	}

	/**
	 * Order matters: the node, then its subtree, then its ancestors, then the strip. The strip
	 * change comes last so the ancestor walk, which removes ancestors, does not undo it.
	 */
	public void setItemChecked(PopMenuItem item, boolean checked) {
		item.setPartial(false);
		item.setChecked(checked);
		item.setSelectedWeight(checked ? item.getSelectedCount() : 0);
		setChildrenChecked(item, checked);

		updateParentState(item, checked, null);

		final int pos = addToSelected(item, item.isChecked());

		childAdapter.refresh();
		selectedAdapter.refresh();
		selectedRecycler.post(new Runnable() {
			@Override public void run() {
				selectedRecycler.smoothScrollToPosition(pos);
				updateConfirmButton();
				updateSelectAllBox();
			}
		});
	}

	/**
	 * Pre-order: a node comes before its descendants.
	 */
	private void flattenItems(PopMenuItem item, List<PopMenuItem> flatItems) {
		flatItems.add(item);
		if (item.getChildren() != null) {
			for (PopMenuItem child : item.getChildren()) {
				flattenItems(child, flatItems);
			}
		}
	}

	/**
	 * Expects the root at index 0. Pre-checking runs on the calling thread before the UI runnable,
	 * and every node whose getName matches a received name is checked, so duplicate names are all
	 * checked.
	 */
	@Override public void onDataLoaded(final List<PopMenuItem> results) {
		List<PopMenuItem> flatItems = new ArrayList<>();
		flattenItems(results.get(0), flatItems);

		if (receivedNames != null) {
			for (String s : receivedNames) {
				for (PopMenuItem item : flatItems) {
					if (s.equals(item.getName())) {
						item.setPartial(false);
						item.setChecked(true);
						item.setSelectedWeight(item.getSelectedCount());
						setChildrenChecked(item, true);

						updateParentState(item, true, null);
						addToSelected(item, true);
					}
				}
			}
		}

		runOnUiThread(new Runnable() {
			@Override public void run() {
				// New lists replace the ones the adapters were built with, and the root becomes
				// the only breadcrumb.
				parentItems = new ArrayList<PopMenuItem>();
				childItems = new ArrayList<PopMenuItem>();
				rootItem = results.get(0);
				parentItems.add(results.get(0));
				childItems.addAll(results.get(0).getChildren());

				parentAdapter.setItems(parentItems);
				childAdapter.setItems(childItems);
				selectedAdapter.refresh();
				updateConfirmButton();
			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Non-empty text starts a search; cleared text hides the results.
		String keyword = s.toString();
		if (!TextUtils.isEmpty(keyword)) {
			startSearch(keyword);
		} else {
			hideSearchResults();
		}
	}

	/**
	 * Adapters are attached to the fragment only the first time; a hidden fragment is shown, while
	 * a visible one just redraws.
	 */
	public void showSearchResults() {
		searchContainer.setVisibility(View.VISIBLE);
		if (searchFragment.getListAdapter() == null) {
			searchFragment.setListAdapter(searchAdapter);
		}
		if (searchFragment.getSearchAdapter() == null) {
			searchFragment.setSearchAdapter(searchAdapter);
		}

		if (searchFragment.isHidden()) {
			getSupportFragmentManager().beginTransaction().show(searchFragment).commitAllowingStateLoss();
		} else if (searchFragment.isVisible()) {
			searchAdapter.notifyDataSetChanged();
			searchFragment.setListShown(true);
		}
	}

	private void startSearch(String keyword) {
		cancelSearch();
		// 启动搜索
		searchTask = new SearchTask();
		// The thread-pool executor lets a new search start without queueing behind an earlier task
		// on the serial executor.
		searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, keyword);
	}

	/** 核心功能，执行搜索 */
	private class SearchTask extends AsyncTask<String, Object, List<PopMenuItem>> {
		@Override protected List<PopMenuItem> doInBackground(String... params) {
			return searchInBackground(params);
		}

		@Override protected void onPostExecute(List<PopMenuItem> result) {
			publishResults(result);
		}

		/**
		 * Runs on the UI thread before the background work, so the fragment shows its loading
		 * state right away.
		 */
		@Override protected void onPreExecute() {
			super.onPreExecute();
			// 打开改变IndicatorView状态
			if (searchFragment != null) {
				if (searchFragment.isLoading()) {
					searchFragment.setListShownNoAnimation(false);
				}
				if (searchFragment.isHidden()) {
					getSupportFragmentManager().beginTransaction().show(searchFragment)
							.commitAllowingStateLoss();
				}
			}
		}

		/** 执行查询 */
		protected List<PopMenuItem> searchInBackground(String... params) {
			// The 300 ms wait debounces typing: a newer keystroke cancels this task, and its
			// result is then dropped in publishResults.
			SystemClock.sleep(300);
			List<PopMenuItem> results = null;
			if (rootItem != null) {
				String keyword = params[0];
				results = new ArrayList<PopMenuItem>();
				filterChildren(keyword, rootItem, results);
			}

			return results;
		}

		/** 查询结果发布 */
		protected void publishResults(List<PopMenuItem> result) {
			// Results reach the screen only while the activity is resumed and the task is not
			// cancelled; a null or empty result hides the list.
			if (isResumed && !isCancelled()) {
				if (result != null && result.size() > 0) {
					searchAdapter.setData(result);
					showSearchResults();
				} else {
					hideSearchResults();
				}
			}
		}
	}

	/**
	 * The container is hidden right away, and the fragment transaction runs only when the fragment
	 * is visible.
	 */
	public void hideSearchResults() {
		searchContainer.setVisibility(View.GONE);

		if (searchFragment != null && searchFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().hide(searchFragment).commitAllowingStateLoss();
		}
	}

	/**
	 * Any failure is only printed, so hiding the keyboard never ends the screen.
	 */
	@Override public void hideKeyboard() {
		try {
			inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* SearchList Listener */

	@Override public void onItemChecked(PopMenuItem item, int position, boolean isChecked) {
		setItemChecked(item, isChecked);
	}

	@Override @NonNull public InputMethodManager getInputMethodManager() {
		return inputManager;
	}

	/**
	 * 过滤所有叶子节点，如果是叶子节点符合条件，则加入到searchResults里面
	 * 过滤原则 名称或拼音包含查询字符串
	 *
	 * @param input 输入查询字符串
	 */
	private void filterChildren(final String input,
			final PopMenuItem root,
			final List<PopMenuItem> searchResults) {
		// Only leaves can be results; inner nodes are searched by recursion. The highlights are
		// cleared on every visit, so marks from an earlier query do not linger. A leaf that
		// matches only through pinyin is added with no name highlight.
		List<PopMenuItem> children = root.getChildren();

		if (children != null && children.size() > 0) {
			for (PopMenuItem child : children) {
				if (!child.hasChildren()) {
					String name = child.getDisplayName();
					child.setNameDescSpannable(null);
					child.setTelDescSpannable(null);
					if (matchesQuery(name, input)) {
						if (name.contains(input)) {
							child.setNameDescSpannable(input);
						}
						searchResults.add(child);
					}
				} else {
					// 如果是非叶子节点，存在子节点，就递归通过子节点查找
					filterChildren(input, child, searchResults);
				}
			}
		}
	}

	/**
	 * An empty name never matches; both tests are case-sensitive substring checks on the raw name
	 * and on its pinyin.
	 */
	private boolean matchesQuery(String name, String query) {
		if (TextUtils.isEmpty(name)) {
			return false;
		} else {
			String pinyin = pinyinHelper.toPinyin(name);
			return name.contains(query) || pinyin.contains(query);
		}
	}
}
