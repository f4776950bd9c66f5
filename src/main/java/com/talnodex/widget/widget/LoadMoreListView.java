/*
 * Extends ListView with a footer view, inflated at construction, that holds a tip TextView and a
 * ProgressBar. It also keeps a slot for an OnLoadMoreListener set through setLoadmore. Both scroll
 * callbacks have empty bodies.
 */
package com.talnodex.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnodex.mgm.AppResources;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	private OnLoadMoreListener loadMoreListener;

	private LayoutInflater inflater;
	private View footerView;
	private ProgressBar footerLoading;

	private boolean loading = false, hasMore = false;
	private int scrollOffset = 0;
	private Context context;
	private TextView footerTip;

	public void setLoadmore(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// Inflating with a null parent returns the footer's root without layout params from any
		// parent.
		footerView = inflater.inflate(AppResources.LayoutRes.temp_activity_listview_footer, null);
		footerTip = (TextView) footerView.findViewById(AppResources.IdRes.listview_footer_tip);
		footerLoading = (ProgressBar) footerView.findViewById(AppResources.IdRes.listview_footer_loading);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Declares no methods, so the stored listener is never called from this class.
	 */
	public interface OnLoadMoreListener {
	}
}
