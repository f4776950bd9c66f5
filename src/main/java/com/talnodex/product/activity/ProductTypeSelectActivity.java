/*
 * Screen for picking product types from a tree, in single or multiple choice, with an extra entry
 * for creating a class in add mode. The presenter loads the tree and delivers its root through
 * message 178. The root fills a horizontal breadcrumb and a vertical child list, and codes passed
 * in as a comma-separated filter are pre-checked. Every check change goes through
 * onMenuItemChecked, which keeps full and partial states consistent and mirrors checked items into
 * the chosen row. Confirm joins the chosen codes and names, and parseResult turns them into JSON
 * for the caller.
 */
package com.talnodex.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.log.Logger;
import com.talnodex.product.adapter.ProductTypeAdapter;
import com.talnodex.product.logic.ProductTypePresenter;
import com.talnodex.treesift.ui.ChosenItemAdapter;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.SiftOrgTitleAdapter;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductTypeSelectActivity extends UserTrackActivity implements View.OnClickListener {

	/**
	 * Breadcrumb of opened levels; tapping a crumb goes back up through
	 * ProductTypeParentClickListener.
	 */
	RecyclerView parentRecyclerView;
	SiftOrgTitleAdapter parentAdapter;
	private RecyclerView childRecyclerView;
	/**
	 * Lists the children of currentParentItem; these listed items are the ones onMenuItemChecked
	 * counts.
	 */
	ProductTypeAdapter childAdapter;
	private RecyclerView selectedRecyclerView;
	/**
	 * Row of currently chosen items; its item list is what confirmSelection joins.
	 */
	protected ChosenItemAdapter selectedAdapter;
	private Button confirmButton;
	private TextView selectTipView;
	private TextView addTypeView;

	/**
	 * 父栏目
	 */
	List<PopMenuItem> parentItems = new ArrayList();
	private List<PopMenuItem> childItems = new ArrayList();
	private List<PopMenuItem> selectedItems = new ArrayList();

	/**
	 * Level whose children are listed. It changes on drill-down or crumb taps, and its check state
	 * is derived from those children.
	 */
	PopMenuItem currentParentItem;
	/**
	 * Root of the loaded tree from message 178; in single-select, everything below it is unchecked
	 * before each new check.
	 */
	private PopMenuItem currentMenuItem;

	/**是否多选*/
	public boolean multiSelect = false ;

	/**是否添加分类模式，否则是真实的带选择*/
	private boolean addMode = false;

	/**已经选择过滤选项*/
	private String selectFilterItems = "" ;

	private ProductTypePresenter presenter ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initViews, because a window feature has to be requested before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Extras are read first because addMode decides whether the add entry is shown, and
		// because the presenter created there must exist before loadData.
		readIntentExtras();
		initViews();
		loadData();
	}

	//自定义消息处理
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			// Tree result from the presenter: msg.obj holds the root item, which resets the
			// breadcrumb and the child list.
			case 178:
				currentMenuItem =(PopMenuItem) msg.obj ;
				onParentSelected() ;
				break ;

			default:
				break;
		}
	}

	private void readIntentExtras(){
		presenter = new ProductTypePresenter(uiHandler);
		Intent intentExtras = getIntent();
		if(intentExtras != null){
			addMode = intentExtras.getBooleanExtra("add",false);
			multiSelect = intentExtras.getBooleanExtra("isMult",false) ;
			// Stays null when the extra is absent; markSelectedFromFilter treats null the same as
			// empty.
			selectFilterItems = intentExtras.getStringExtra("flag_select_filter_items") ;
		}
	}

	/**
	 * Pre-checks items whose code appears in the comma-separated filter by searching each listed
	 * child and its descendants. Returns early when there is no list or no filter.
	 */
	private void markSelectedFromFilter(){
		if(childAdapter == null || childAdapter.getItems() == null || childAdapter.getItems().size() == 0 || TextUtils.isEmpty(selectFilterItems)){
			return ;
		}
		List<PopMenuItem> currentItems = childAdapter.getItems() ;
		// For example, "A1,B2" gives two codes, and each top-level child is searched for both.
		String[] fliterItems = selectFilterItems.split(",");
		for(PopMenuItem item : currentItems){
			markSelectedByNames(item,fliterItems);
		}
	}

	/**
	 * Depth-first search for filter codes. A matching item is checked together with its whole
	 * subtree, and its direct parent is set to partial unless already fully checked. A
	 * non-matching item hands the search to its children, so nothing below a match is searched
	 * again.
	 */
	private void markSelectedByNames(PopMenuItem item , String[] fliterItems){
		if(item == null || fliterItems == null || fliterItems.length == 0){
			return ;
		}
		boolean isMarked = false ;
		for(String fliterItem : fliterItems){
			if(TextUtils.equals(fliterItem,item.getCode())){
				isMarked = true ;
			}
		}
		if(isMarked){
			checkRecursive(item,true) ;
			/**修改父状态*/
			PopMenuItem parentItem = item.getParentMenuItem() ;
			if(!item.isHasParent() || parentItem == null || parentItem.isHasChecked()){
				return ;
			}
			Logger.debug("ProductTypeSelectActivity", "updateLastSelectMenuItemState-->>change parent check state:child menu name_" + item.getName());
			// The parent only ever becomes partial here, even if every sibling matched, and the
			// grandparent is not touched.
			parentItem.setHasCheckedPart(true);
			parentItem.setHasChecked(false);
			Logger.debug("ProductTypeSelectActivity", "updateLastSelectMenuItemState-->>change parent check state:partent menu name" + parentItem.getName());
		}else{
			if(item.isHasChild()){
				ArrayList<PopMenuItem> childItems = item.getChildMenuItems() ;
				int length = childItems == null ? 0 : childItems.size() ;
				if(length > 0){
					for(int i = 0 ; i < length ; i++){
						markSelectedByNames(childItems.get(i),fliterItems);
					}
				}
			}
		}
	}

	private void initViews() {
		setContentView(R.layout.activity_product_type_select);
        addTypeView = (TextView) findViewById(R.id.add_type);

        parentRecyclerView = (RecyclerView) findViewById(R.id.parent_type_recyclerView);
		childRecyclerView = (RecyclerView) findViewById(R.id.child_type_recyclerView);
		confirmButton = (Button) findViewById(R.id.btn_sift_confirm);
		confirmButton.setOnClickListener(this);
		selectedRecyclerView = (RecyclerView) findViewById(R.id.type_choosed);
		selectTipView = (TextView) findViewById(R.id.select_type_tip);

		// The breadcrumb adapter wraps parentItems; the child adapter starts on the empty
		// childItems list until the tree arrives.
		parentRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		parentAdapter = new com.talnodex.widget.popMenu.SiftOrgTitleAdapter(this, parentItems);
		parentRecyclerView.setAdapter(parentAdapter);

		childRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
		childAdapter = new ProductTypeAdapter(getApplicationContext(), childItems);
		childRecyclerView.setAdapter(childAdapter);

		selectedRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
		selectedAdapter = new ChosenItemAdapter(selectedItems);
		selectedRecyclerView.setAdapter(selectedAdapter);
		findViewById(R.id.back).setOnClickListener(this);
		parentAdapter.setOnItemClickListener(new ProductTypeParentClickListener(this));
		childAdapter.setOnItemClickListener(new ProductTypeItemClickListener(this));
		childAdapter.setOnCheckListener(new ProductTypeCheckListener(this));

		if (addMode) {
			addTypeView.setVisibility(View.VISIBLE);
			addTypeView.setOnClickListener(this);
		} else {
			addTypeView.setVisibility(View.GONE);
		}
		// Stays disabled until updateSelectedList sees at least one chosen item.
		confirmButton.setEnabled(false);
	}

	private void loadData() {
		presenter.loadTree() ;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.btn_sift_confirm:
				confirmSelection();
				break;
			case R.id.add_type:
				openAddClass();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request 2 comes from openAddClass. The tree is reloaded only when the add screen
			// returned add=true, and the result code is not checked.
			case 2:
				if (null != data && data.getBooleanExtra("add", false)) {
					presenter.loadTree() ;
				}
				break;
		}
	}

	/**
	 * Resets navigation to the root: the breadcrumb holds only the root, its children fill the
	 * list, and then the filter marks are applied. After this, the childItems field refers to the
	 * root's own child list.
	 */
	private void onParentSelected() {
		parentItems.clear();
		parentItems.add(currentMenuItem) ;
		childItems = currentMenuItem.getChildMenuItems();
		parentAdapter.setData(parentItems);
		currentParentItem = currentMenuItem ;
		childAdapter.setData(childItems);
		selectedAdapter.notifyDataSetChanged();
		markSelectedFromFilter();
	}

	/**
	 * Central check-state update for row taps and checkbox toggles; single-select first clears
	 * every check in the tree. Add mode flips only the item itself. Otherwise the item and its
	 * subtree take the new state, and currentParentItem is recomputed from its listed children:
	 * none checked clears it, all checked checks it, some checked makes it partial. For example, 2
	 * of 3 children checked gives a partial parent that is dropped from the chosen row.
	 */
	final void onMenuItemChecked(PopMenuItem item, boolean isChecked, boolean clickCheckBox) {
		/**单选模式，先取消全部勾选*/
		if (!multiSelect) {
			uncheckAll(currentMenuItem);
		}
		// 添加分类模式只切换本条目的勾选
		if (addMode) {
			item.setHasChecked(isChecked);
		} else {
			// 清除半选状态
			item.setHasCheckedPart(false);
			// checkRecursive also adds or removes each node of the subtree in the chosen list.
			checkRecursive(item, isChecked);

			List<PopMenuItem> childItems = childAdapter.getItems();
			if (childItems != null && childItems.size() > 0) {
				// Counts only the direct children shown in the list, not deeper descendants.
				int checkedCount = 0;
				for (PopMenuItem childItem : childItems) {
					if (childItem.isHasChecked()) {
						checkedCount++;
					}
				}
				if (currentParentItem != null) {
					// 若无条目中已选，则父级取消勾选
					if (checkedCount == 0) {
						currentParentItem.setHasCheckedPart(false);
						currentParentItem.setHasChecked(false);
						updateSelectedList(currentParentItem, false);
					} else if (checkedCount == childItems.size()) {
						currentParentItem.setHasCheckedPart(false);
						currentParentItem.setHasChecked(true);
						updateSelectedList(currentParentItem, true);
					} else {
						currentParentItem.setHasChecked(false);
						// 有条目中勾选，则父级为半选状态
						currentParentItem.setHasCheckedPart(true);
						updateSelectedList(currentParentItem, false);
					}
				}
			} else {
				if (currentParentItem != null) {
					currentParentItem.setHasChecked(false);
				}
			}
		}
		childAdapter.notifyDataSetChanged();
		// In single-select this final call decides the row's only entry, overriding the parent
		// update above.
		updateSelectedList(item, isChecked);
		selectedAdapter.notifyDataSetChanged();
	}

	/**
	 * 更新选择列表
	 * @param menuItem 要更新的项
	 * @param isChecked 当前是否选中
	 * @return 在选择列表中的位置
	 */
	private int updateSelectedList(PopMenuItem menuItem , boolean isChecked) {
		// Returns the item's position in the chosen list. That is the new last index when added,
		// the removed index when removed, and 0 otherwise, including for skipped items and in
		// single-select.
		int oldIndex = 0 ;
		// 名称含“所有产品”的栏目不加入选择列表
		if(menuItem != null && !menuItem.getName().contains(StringResources.getString(R.string.suoyouchanpin))){
			List<PopMenuItem> currentSelectItems = selectedAdapter.getItems();
			// Multi-select adds without duplicates, judged by indexOf and so by equals, and
			// removes by position. Single-select replaces the whole list with the item or empties
			// it.
			if(multiSelect){
				if (isChecked) {
					if (currentSelectItems.indexOf(menuItem) ==  -1) {
						currentSelectItems.add(menuItem);
						oldIndex = currentSelectItems.size() - 1 ;
					}
				}else{
					oldIndex = currentSelectItems.indexOf(menuItem) ;
					if(oldIndex != -1){
						currentSelectItems.remove(oldIndex);
					}else{
						oldIndex = 0 ;
					}
				}
			}else{
				if(isChecked){
					currentSelectItems.clear();
					currentSelectItems.add(menuItem);
				}else{
					currentSelectItems.clear();
				}
			}
			if(currentSelectItems != null && currentSelectItems.size() > 0){
				// The label is the queren_ string followed by the count and ")", for example "3)"
				// for three chosen items.
				confirmButton.setText(StringResources.getString(R.string.queren_) + currentSelectItems.size() + ")");
				confirmButton.setEnabled(true);
				selectedRecyclerView.setVisibility(View.VISIBLE);
				selectTipView.setVisibility(View.GONE);
			}else{
				confirmButton.setText(StringResources.getString(R.string.queren));
				confirmButton.setEnabled(false);
				selectedRecyclerView.setVisibility(View.GONE);
				selectTipView.setVisibility(View.VISIBLE);
			}
		}
		return oldIndex ;
	}

	/**全部不选中*/
	private void uncheckAll(PopMenuItem item){
		/**含有子选项*/
		if(item.isHasChild()){
			// Clears the full check on this item and, depth-first, on every descendant; partial
			// flags are not changed.
			item.setHasChecked(false);
			for(int i = 0 ; i < item.getChildMenuItems().size() ; i++){
				uncheckAll((PopMenuItem) item.getChildMenuItems().get(i));
			}
		}else{
			item.setHasChecked(false) ;
		}
	}

	/**将自身及下属设为同一勾选状态*/
	private void checkRecursive(PopMenuItem item , boolean isChecked){
		/**含有子选项*/
		if(item.isHasChild()){
			// Each node is set before its children and passed to updateSelectedList. So in
			// multi-select, checking a parent puts it and all its descendants in the chosen row,
			// except names containing the all-products text.
			item.setHasChecked(isChecked);
			updateSelectedList(item,isChecked) ;
			for(int i = 0 ; i < item.getChildMenuItems().size() ; i++){
				checkRecursive((PopMenuItem) item.getChildMenuItems().get(i),isChecked);
			}
		}else{
			item.setHasChecked(isChecked);
			updateSelectedList(item,isChecked) ;
		}
	}

	private void openAddClass() {
		Intent intent = new Intent(getApplicationContext(), ProductAddClassActivity.class);
		// Request code 2 is what onActivityResult matches to reload the tree.
		startActivityForResult(intent, 2);
	}

	private void confirmSelection() {
		List<PopMenuItem> items = selectedAdapter.getItems();
		String codes = "";
		String names = "";
		// Joins codes and names in chosen-row order with commas and then strips the trailing
		// comma; for example, codes A and B give "A,B". With nothing chosen, both stay empty.
		for (PopMenuItem data : items) {
			codes += data.getCode() + ",";
			names += data.getName() + ",";
		}
		if (!TextUtils.isEmpty(codes) && !TextUtils.isEmpty(names)) {
			codes = codes.substring(0, codes.length() - 1);
			names = names.substring(0, names.length() - 1);
		}
		Intent data = new Intent();
		data.putExtra("PARAM_CODES", codes);
		data.putExtra("PARAM_NAMES", names);
		// Result code 121 is the only one parseResult accepts.
		setResult(121,data);
		finish();
	}

	public static void start(Fragment fragment, int requestCode){
		Intent intent = new Intent(fragment.getActivity(), ProductTypeSelectActivity.class);
		// Opens the picker in add mode; no multi-select flag or filter is passed, so it runs
		// single-select.
		intent.putExtra("add", true);
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * Turns the picker's result into a one-element JSON array whose object holds the joined codes
	 * as id and the joined names as name, for example [{"id":"A,B","name":"N1,N2"}]. Returns null
	 * for any other result code, missing data, or empty codes or names.
	 */
	public static JSONArray parseResult(int resultCode, Intent data){
		JSONArray selected = null;
		if(null != data && resultCode == 121){
			String codes = data.getStringExtra("PARAM_CODES");
			String names = data.getStringExtra("PARAM_NAMES");
			if(!TextUtils.isEmpty(codes) && !TextUtils.isEmpty(names)){
				selected = new JSONArray();
				JSONObject json = new JSONObject();
				try {
					json.put("id", codes);
					json.put("name", names);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				selected.put(json);
			}
		}
		return selected;
	}
}
