/*
 * Base for report table fragments. It inflates the form layout, gives its FormSurfaceView a data
 * source that passes every size, text and click query to the abstract methods that subclasses
 * implement, and sets a white watermark background. Header titles get a sort arrow based on
 * sortedColumn and sortOrder, and refreshView redraws the form from any thread.
 */
package com.talnodex.report;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.mgm.AppResources;
import com.talnodex.report.view.FormSurfaceView;
import com.talnodex.widget.WatermarkDrawable;

/**
 * 表格用这个  分两种类型  两个抽象类不同的实现
 */


public abstract class CommonFormBaseFragment extends BaseReportFragment {

    protected FormSurfaceView formSurfaceView;

    //用于获取数据
    protected FormSurfaceView.FormDataSource dataSource = new FormSurfaceView.FormDataSource() {
        @Override
        public int getColumnCount() {
            return CommonFormBaseFragment.this.getColumnCount();
        }

        @Override
        public int getRowCount() {
            return CommonFormBaseFragment.this.getRowCount();
        }

        // Row span maps to getRowHeight and column text length maps to getColumnWidth, so
        // subclasses size the grid through those two methods.
        @Override
        public int getRowSpan(int row) {
            return getRowHeight(row);
        }

        @Override
        public int getColumnTextLength(int column) {
            return getColumnWidth(column);
        }

        @Override
        public void onCellClick(int row, int column, int bigRowNo) {
            // A negative column means the header row was touched, and row is then passed as the
            // header position. Otherwise the arguments are passed as (column, bigRowNo, row),
            // matching onCellClicked's section, row and position.
            if (column < 0) {
                onHeaderClicked(row);
            } else {
                onCellClicked(column, bigRowNo, row);
            }
        }

        @Override
        public void drawRow(int row, Paint paint, Canvas canvas, int x, int y) {

        }

        @Override
        public String getColumnTitle(int column) {

            return getHeaderText(column);
        }

        @Override
        public String getRowTitle(int row) {

            // Row titles come from getCellText, called with the row index.
            return getCellText(row);
        }
    };

    /**
     * A sortOrder of 1 appends ↓, -1 appends ↑ and 0 adds nothing; a sortedColumn of -1 matches no
     * column.
     */
    protected int sortOrder = 0;
    protected int sortedColumn = -1;

    protected abstract int getRowHeight(int section);

    protected abstract int getColumnWidth(int column);

    protected abstract int getRowCount();

    protected abstract int getColumnCount();

    protected abstract String getColumnTitle(int column);

    protected abstract String getCellText(int position);

    /**
     * 点击cell
     */
    protected abstract void onCellClicked(int section, int row, int position);

    protected abstract void onHeaderClicked(int position);

    /**
     * 此列是否支持排序
     */
    protected abstract boolean isSortable(int position);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutRes2.commonreport_form_v2, container, false);
        formSurfaceView = (FormSurfaceView) view.findViewById(AppResources.IdRes.myTable);
        // The data source is attached before onViewInflated runs, so subclasses can rely on it in
        // that hook.
        formSurfaceView.setData(dataSource);
        view.setBackgroundDrawable(new WatermarkDrawable(Color.WHITE));
        onViewInflated(view);
        return view;
    }

    public void onViewInflated(View view) {

    }

    /**
     * Example: if isSortable(2) is true, sortedColumn is 2 and sortOrder is 1, a title "Total"
     * becomes "Total↓". Every other column keeps its plain title.
     */
    private String getHeaderText(int col) {
        String headerText = getColumnTitle(col);
        if (isSortable(col) && sortedColumn == col) {
            if (1 == sortOrder) {
                headerText += "↓";
            } else if (-1 == sortOrder) {
                headerText += "↑";
            }
        }
        return headerText;
    }

    public void refreshView() {
        // On the main thread the view is laid out again and redrawn at once. From other threads
        // only postInvalidate is used, which queues the redraw on the UI thread without a new
        // layout pass.
        if (Looper.myLooper() == Looper.getMainLooper()) // UI线程
        {
            getView().requestLayout();
            getView().invalidate();
        } else// 非UI线程
        {
            getView().postInvalidate();
        }
    }
}
