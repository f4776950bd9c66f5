package com.talnodex.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talnodex.mgm.AppResources;
import com.talnodex.report.entity.AttendanceRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame that stacks one inflated item view per attendance record inside a single vertical
 * LinearLayout.
 */
public class AttendanceHistoryView extends FrameLayout
{
    protected LinearLayout container;
    private List<AttendanceRecord> records  = new ArrayList();

    public AttendanceHistoryView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet, 0);
    }

    public AttendanceHistoryView(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle);
    }

    /**
     * Creates the inner LinearLayout only once; removeAllViews clears anything inflated from XML
     * so the container is the only child.
     */
    private void ensureContainer()
    {
        if (this.container == null)
        {
            removeAllViews();
            this.container = new LinearLayout(getContext());
            addView(this.container);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.container.setLayoutParams(layoutParams);
        this.container.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Clears the views already present, then adds one view per record.
     */
    private void fillItems()
    {
        this.container.removeAllViews();
        for (AttendanceRecord record : this.records)
        {
            // each record needs its own view; a view can only have one parent
            View itemView = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes2.about, null);
            this.container.addView(itemView);
        }
    }

    private void refresh()
    {
        ensureContainer();
        fillItems();
    }

    /**
     * A copy of the list passed in is kept, and the clear runs on the copy held before it.
     */
    public void setDatas(List<AttendanceRecord> attendanceRecords)
    {
        this.records.clear();
        this.records = new ArrayList(attendanceRecords);
        refresh();
    }
}
