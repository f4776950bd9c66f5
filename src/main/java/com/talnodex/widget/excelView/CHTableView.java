/*
 * Builds a spreadsheet-like table: a title row inflated from a layout above a ListView of rows,
 * where the title and each row hold a CHScrollView and all share one horizontal offset,
 * tableScrollX. The scroll view the user touches reports its offset through onScroll, which stores
 * it and scrolls the title and every visible row except the touched one. Rows bound later start at
 * the stored offset through bindRowScroll. setTitleLayout or setTableData must run first, because
 * it creates the ListView used by setAdapter, refreshData and syncScrollPositions.
 */
package com.talnodex.widget.excelView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talnodex.waiqin.R;

import java.util.List;
import java.util.Map;

/**
 * 一个类似excel报表样式的TableView
 */
public class CHTableView extends LinearLayout implements ScrollListener {

	private ListView listView;
	private ViewGroup titleView;
	private CHScrollView titleScrollView;
	private BaseAdapter adapter;
	private CHScrollView touchingScrollView;
	private LayoutInflater inflater;
	private int tableScrollX;


	public CHTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(LinearLayout.VERTICAL);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public void setTitleLayout(int titleLayout) {
		touchingScrollView = null;
		if (listView != null) {
			listView.setAdapter(null);
		}
		this.removeAllViews();
		titleView = (ViewGroup) inflater.
				inflate(titleLayout, null);
		addView(titleView);
		titleScrollView = getRowScrollView(titleView);
		listView = new ListView(getContext(), null);
		listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addView(listView);
		titleScrollView.setScrollLisener(this);
		// Resets the shared offset, so a new title layout always starts scrolled to the left edge.
		setTableScrollX(0);



	}

	public void setTableData(int titleId,int rowId,List<? extends Map<String, ?>> data,String[]from, int[]to){

		setTitleLayout(titleId);
		adapter = new StripedRowAdapter(this, getContext(), data, rowId,
				from,
				to);
		listView.setAdapter(adapter);

	}

	public LinearLayout getTitleLinerView(){
		return (LinearLayout) titleScrollView.getChildAt(0);
	}



	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
	}

	public void refreshData() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		//将ListView滚动至正确位置(顶部)
		listView.scrollTo(0, 0);
	}

	public void setTableScrollX(int x) {
		tableScrollX = x;
		syncScrollPositions();
	}

	void syncScrollPositions() {
		if (titleScrollView != touchingScrollView) {
			titleScrollView.scrollTo(tableScrollX, 0);
		}

		int count = listView.getChildCount();
		for (int i = 0; i < count; i++) {
			View rowView = listView.getChildAt(i);
			CHScrollView rowScrollView = getRowScrollView(rowView);
			if (rowScrollView != touchingScrollView) {
				// Rows already at the shared offset are skipped, so no needless scroll changes are
				// made.
				if (rowScrollView.getScrollX() != tableScrollX) {
					rowScrollView.scrollTo(tableScrollX, 0);
				}
			}
		}
	}

	public CHScrollView getRowScrollView(View rowView) {

		// The row layout must be a ViewGroup whose child at index 1 is a CHScrollView; any other
		// layout throws ClassCastException here.
		return (CHScrollView) (((ViewGroup) rowView).getChildAt(1));
	}

	public int getTableScrollX() {
		return tableScrollX;
	}

	public void bindRowScroll(View rowView) {
		CHScrollView rowScrollView = getRowScrollView(rowView);
		// Recycled row views may still carry an old offset, so they are moved to the shared one
		// before they are shown.
		rowScrollView.scrollTo(tableScrollX, 0);
		rowScrollView.setScrollLisener(this);
	}

	@Override
	public void setTouchingScrollView(CHScrollView scrollView) {
		touchingScrollView = scrollView;
	}

	@Override
	public CHScrollView getTouchingScrollView() {
		return touchingScrollView;
	}

	@Override
	public void onScroll(int scrollX) {
		setTableScrollX(scrollX);
	}

	public ListView getListView() {
		return listView;
	}

	public ViewGroup getTitleView() {
		return titleView;
	}

	final void initRowLayout(View view){
		LinearLayout scrollView = (LinearLayout) view.findViewById(R.id.ll_scroll);
	}

}
