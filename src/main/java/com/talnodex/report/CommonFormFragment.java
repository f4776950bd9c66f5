/*
 * Lays out a report table with frozen headers: a top title row, a left title column, a corner cell
 * and the content grid, each scrolling on its own. This fragment listens to all four scroll views.
 * It mirrors vertical scrolling between the left column and the content, and horizontal scrolling
 * between the top row and the content. refreshData, setupViews and onClick are empty hooks.
 * setupViews runs last in onCreateView, after every field is set.
 */
package com.talnodex.report;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.view.FormView;
import com.talnodex.report.view.ObservableHoriScrollView;
import com.talnodex.report.view.ObservableScrollView;
import com.talnodex.report.view.OnHorizontalScrollListener;
import com.talnodex.report.view.OnScrollListener;
import com.talnodex.waiqin.R;
import com.talnodex.widget.WatermarkDrawable;

import java.util.HashMap;

public class CommonFormFragment extends BaseReportFragment implements
        OnClickListener, OnHorizontalScrollListener, OnScrollListener {
    public FormView topTitleTable;
    public FormView leftTitleTable;
    public FormView contentTable;
    protected TextView cornerView;

    protected ObservableHoriScrollView topScroll;
    protected ObservableScrollView leftScroll;
    protected ObservableScrollView contentScroll;
    protected ObservableHoriScrollView contentHScroll;

    @Override
    public void refreshData(HashMap<String, Object> reQuest, ReportFilter params) {

    }

    public void setupViews(View v) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.commonreport_form, container, false);
        topScroll = (ObservableHoriScrollView) v.findViewById(R.id.topTitleScroll);
        leftScroll = (ObservableScrollView) v.findViewById(R.id.leftTitleScroll);
        contentScroll = (ObservableScrollView) v.findViewById(R.id.contentScroll);
        contentHScroll = (ObservableHoriScrollView) v.findViewById(R.id.contentHScroll);

        // Registering the same listener on all four views lets the two onScrollChanged overloads
        // tell them apart by identity.
        topScroll.setOnScrollListener(this);
        leftScroll.setOnScrollListener(this);
        contentScroll.setOnScrollListener(this);
        contentHScroll.setOnScrollListener(this);

        cornerView = (TextView) v.findViewById(R.id.corner);
        topTitleTable = (FormView) v.findViewById(R.id.topTitle);
        leftTitleTable = (FormView) v.findViewById(R.id.leftTitle);
        contentTable = (FormView) v.findViewById(R.id.myTable);

        v.setBackgroundDrawable(new WatermarkDrawable(Color.WHITE));
        setupViews(v);
        return v;
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        // The getScrollY() check stops the echo. For example, when leftScroll moves to y 120,
        // contentScroll is scrolled to 120; its own callback then finds leftScroll already at 120
        // and does nothing.
        if (scrollView == leftScroll) {
            if (contentScroll != null && contentScroll.getScrollY() != y) {
                contentScroll.scrollTo(x, y);
            }
        } else if (scrollView == contentScroll) {
            if (leftScroll != null && leftScroll.getScrollY() != y) {
                // x stays 0 for the left column, so it only follows vertical movement.
                leftScroll.scrollTo(0, y);
            }
        }
    }

    @Override
    public void onScrollChanged(ObservableHoriScrollView scrollView, int x, int y, int oldX, int oldY) {
        if (scrollView == topScroll) {
            // The same guard applies on the horizontal axis; for example, topScroll at x 300 moves
            // contentHScroll to 300 once.
            if (contentHScroll != null && contentHScroll.getScrollX() != x) {
                contentHScroll.scrollTo(x, y);
            }
        } else if (scrollView == contentHScroll) {
            if (topScroll != null && topScroll.getScrollX() != x) {
                // The top row only follows horizontal movement, with y kept at 0.
                topScroll.scrollTo(x, 0);
            }
        }

    }


}
