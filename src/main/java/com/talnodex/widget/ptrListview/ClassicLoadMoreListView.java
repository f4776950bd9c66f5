/*
 * Supplies the footer for LoadMoreListView. createFooterView inflates a footer with a progress bar
 * and a hint text and caches both views. The show methods then switch between the loading, normal
 * and no-more states by setting the hint string and swapping visibility. The show methods and
 * setFooterText use the cached views, so they rely on createFooterView having completed first.
 */
package com.talnodex.widget.ptrListview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.waiqin.R;

public class ClassicLoadMoreListView extends LoadMoreListView {

    private TextView footerHint;
    private View footerProgress;

    public ClassicLoadMoreListView(Context context) {
        super(context);
    }

    public ClassicLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassicLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View createFooterView() {
        // If inflation or a lookup throws, the stack trace is printed and whatever footer exists
        // so far, possibly null, is returned.
        LinearLayout footerView = null;
        try {
            footerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.xlistview_footer, null);
            footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
            footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
            footerView.setOnClickListener(new FooterClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return footerView;
    }

    @Override
    public void showLoading() {
        footerHint.setText(R.string.xlistview_header_hint_loading);
        // The loading text is set but hidden, so only the progress bar shows.
        footerHint.setVisibility(View.INVISIBLE);
        footerProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNormal() {
        footerHint.setText(R.string.xlistview_footer_hint_normal);
        footerHint.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNoMore() {
        footerHint.setText(R.string.xlistview_footer_hint_nomore);
        footerHint.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the hint text until the next show call resets it.
     */
    public void setFooterText(int resId){
    	footerHint.setText(resId);
    }
}
