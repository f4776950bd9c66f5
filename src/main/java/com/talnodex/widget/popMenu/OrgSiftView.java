/*
 * Single-choice organisation picker: a horizontal breadcrumb of pathItems above a vertical list of
 * the current level's children, with a confirm button. The tree is rooted at items.get(0). Every
 * entry in selectedPositions except the last descends one level, and the last entry marks the
 * checked child in the final level. HorizontalItemClickListener, VerticalItemClickListener,
 * ItemCheckedListener and ApplyClickListener receive this view and act on its package-private
 * adapters, recyclers and pathItems to navigate, check and confirm.
 */
package com.talnodex.widget.popMenu;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.talnodex.widget.popMenu.view.PopMenuSelectable;
import com.talnodex.widget.popMenu.view.PopMenuSelectListener;

import java.util.ArrayList;

public class OrgSiftView extends RelativeLayout implements PopMenuSelectable{

	private final static String TAG = OrgSiftView.class.getSimpleName();
	
	private ArrayList<PopMenuItem> items;
	
	private SparseArray<Integer> selectedMap;
	
	ArrayList<Integer> selectedPositions;
	
	private Button confirmButton;

	RecyclerView horizontalRecycler;
	RecyclerView verticalRecycler;

	private ListView listView;
	
	PopMenuSelectListener selectListener;
	
	String title;
	
	/**
	 * Items in the level shown when the view is first built.
	 */
	private ArrayList<PopMenuItem> verticalItems; // next items;
	/**
	 * Breadcrumb from the root to the level shown, and the data handed to OrgTitleAdapter.
	 */
	ArrayList<PopMenuItem> pathItems; //last items;
	
	protected SiftOrgAdapter verticalAdapter;
	protected OrgTitleAdapter horizontalAdapter;

	int mode;
	
	public OrgSiftView(Context context, ArrayList<PopMenuItem> items,
			SparseArray<Integer> selectedMap,ArrayList<Integer> selectedPositions,String title,int mode){
		super(context);
		
		this.items = items;
		this.selectedMap = selectedMap;
		this.selectedPositions = selectedPositions;
		this.title = title;
		this.mode = mode;
		
		initViews(context);
	}
	
	private void initViews(Context context){
		
		// items must hold at least one entry, because get(0) throws on an empty list.
		PopMenuItem currentItem = items.get(0); // initial root Item
		
		//空数据不处理
		if(currentItem == null || currentItem.getChildMenuItems() == null || currentItem.getChildMenuItems().isEmpty()){
			return;
		}
		
		pathItems = new ArrayList<PopMenuItem>();
		pathItems.add(currentItem); // root Item is always there, and can't be cleared.
		
		// selectedPositions must hold at least one entry. For example, [2,0,5] descends to root
		// child 2, then to that item's child 0, adding both to the path, lists the children of
		// that child, and checks the one at index 5.
		int size = selectedPositions.size();
		for(int i = 0; i<size-1; i++){
			int position = selectedPositions.get(i);
			currentItem = (PopMenuItem) currentItem.getChildMenuItems().get(position);
			pathItems.add(currentItem);
		}
		
		verticalItems = currentItem.getChildMenuItems();
		verticalItems.get(selectedPositions.get(size-1)).setHasChecked(true);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is true, so the layout is inflated directly into this RelativeLayout.
		inflater.inflate(R.layout.sift_org_only_dept_region, this, true);
		
		confirmButton = (Button) findViewById(R.id.btn_sift_confirm);
		horizontalRecycler = (RecyclerView)findViewById(R.id.id_recyclerview_horizontal);
		verticalRecycler = (RecyclerView)findViewById(R.id.id_recyclerview_vertical);

		LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		horizontalRecycler.setLayoutManager(horizontalLayoutManager);
		horizontalAdapter = new OrgTitleAdapter(context, pathItems);
		horizontalRecycler.setAdapter(horizontalAdapter);
		horizontalAdapter.setListener(new HorizontalItemClickListener(this));
		
		LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		verticalRecycler.setLayoutManager(verticalLayoutManager);
		verticalAdapter = new SiftOrgAdapter(verticalItems);
		verticalRecycler.setAdapter(verticalAdapter);
		verticalAdapter.setOnItemClickListener(new VerticalItemClickListener(this));
		verticalAdapter.setOnItemCheckedListener(new ItemCheckedListener(this));
		confirmButton.setOnClickListener(new ApplyClickListener(this));
	}
	
	/**
	 * Unchecks every item in the given list. It is called before the shown level changes, or
	 * before a new check, so that at most one item stays checked.
	 */
	void clearSelection(ArrayList<PopMenuItem> items){
		for(PopMenuItem p : items){
			p.setHasChecked(false);
		}
	}
	
	/**
	 * listView is never assigned in this class, so the call is skipped while it is unset.
	 */
	public void setDefaultSelect(ArrayList<Integer> defaultSelectList){
		if(listView != null){
			listView.setSelection(defaultSelectList.get(0));
		}
	}

	@Override
	public void setPopMenuViewOnSelectListener(PopMenuSelectListener listener) {
		this.selectListener = listener;
	}
}
