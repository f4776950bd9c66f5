/*
 * A ListView that inflates a footer layout when it is built and keeps references to the footer's
 * tip text and progress bar. It also holds a load-more listener set through setLoadmore. Both
 * constructors go through initFooter, so the footer views exist whichever constructor the layout
 * inflater uses. The class implements OnScrollListener; its two scroll callbacks do nothing.
 */
package com.talnodex.customwidget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnodex.waiqin.R;

/**
 * 带加载更多FOOTER的ListView
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    
    private View footerView;
    private TextView tipView;
    private ProgressBar loadingView;

    private Context context;
    private LayoutInflater inflater;

    /**
     * Replaced on each setLoadmore call; it stays null until one is made.
     */
    private OnLoadMoreListener loadMoreListener;
    private boolean loading = false;
    private boolean hasMore = false;
    private int position = 0;
    
    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        //初始化FOOTER
        initFooter(context);
        
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //初始化FOOTER
        initFooter(context);
    }
    
    //监听
    public void setLoadmore(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }
    
    //初始化FOOTER
    private void initFooter(Context context) {
        this.context = context;
        // The footer is inflated with a null root, so the layout_* attributes on the footer's root
        // element are not applied.
        inflater = LayoutInflater.from(context);
        //载入FOOTER
        footerView = inflater.inflate(R.layout.temp_activity_listview_footer, null);
        //提示View
        tipView = (TextView) footerView.findViewById(R.id.listview_footer_tip);
        //载圈View
        loadingView = (ProgressBar) footerView.findViewById(R.id.listview_footer_loading);
    }

    /**
     * Does nothing when the scroll state changes.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {}
}
