/*
 * Vertical LinearLayout that creates a view for every adapter item up front instead of recycling.
 * That lets the list sit inside a ScrollView and show all of its items at once. Setting an adapter
 * clears the children and builds one wrapper layout per item. Each item view gets a
 * ListItemClickListener holding this view, its wrapper and its position.
 */
package com.talnodex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 解决ListView和ScrollView嵌套的问题。
 */
public class ListViewInScrollView extends LinearLayout {

	/**
	 * 上下文
	 */
	private final Context context; // Context

	BaseAdapter adapter;

	OnItemActionListener onItemClickListener;

	/**
	 * 刷新列表项
	 */
	private void refreshViews() {
		removeAllViews();
		addViews(0);
	}

	/**
	 * 增加项
	 */
	private void addViews(int startIdx) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// getView receives null for both convertView and parent, so the adapter inflates a fresh
		// view for each position.
		for(int i=startIdx;i< adapter.getCount();i++){
			LinearLayout layout = new LinearLayout(getContext());
			layout.setLayoutParams(layoutParams);
			layout.setOrientation(LinearLayout.VERTICAL);
			View view = adapter.getView(i, null, null);
			view.setOnClickListener(new ListItemClickListener(this,layout, i));
			layout.addView(view);
			// Inserting at index i assumes every position before startIdx is already present;
			// refreshViews meets this by starting at 0 on an emptied layout.
			addView(layout, i);
		}
	}

	public ListViewInScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initAttributes(attrs);
	}

	/**
	 * 初始化属性
	 * 
	 * @param attrs
	 *            Attributes属性
	 */
	public void initAttributes(AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
	}

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		// A null adapter is stored, but the existing children stay on screen.
		if (this.adapter != null) {
			refreshViews();
		}
	}

	public void setOnItemClickListener(OnItemActionListener listener) {
		onItemClickListener = listener;
	}
}
