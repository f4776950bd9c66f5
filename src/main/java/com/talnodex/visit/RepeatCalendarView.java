package com.talnodex.visit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of selectable days for a custom repeat rule, seven cells to a row. The view with id
 * weekCalendarView shows the weekdays (Sunday first, numbered 1-7 as Calendar.DAY_OF_WEEK), the one
 * with id yearCalendarView the months 1-12, any other the days of the month 1-31. Tapping a cell
 * toggles it and tells the listener.
 */
public class RepeatCalendarView extends LinearLayout {

    private static final int COLUMNS = 7;

    private final List<CalendarCell> cells = new ArrayList<CalendarCell>();
    private final List<TextView> cellViews = new ArrayList<TextView>();
    private VisitCalendarCallback onSelectChangeLis;

    public RepeatCalendarView(Context context) {
        this(context, null);
    }

    public RepeatCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        buildCells();
    }

    private void buildCells() {
        List<String> texts = new ArrayList<String>();
        if (getId() == R.id.weekCalendarView) {
            int[] names = {R.string.zhouri, R.string.zhouyi, R.string.zhouer, R.string.zhousan,
                    R.string.zhousi, R.string.zhouwu, R.string.zhouliu};
            for (int name : names) {
                texts.add(StringResources.getString(name));
            }
        } else {
            int count = getId() == R.id.yearCalendarView ? 12 : 31;
            for (int i = 1; i <= count; i++) {
                texts.add(String.valueOf(i));
            }
        }
        LinearLayout row = null;
        for (int i = 0; i < texts.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final int index = i;
            CalendarCell cell = new CalendarCell(this, texts.get(i), false);
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 24, 0, 24);
            view.setText(cell.text);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleItem(index);
                }
            });
            row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            cells.add(cell);
            cellViews.add(view);
            refreshCell(i);
        }
        // Pads the last row so its cells keep the same width as the others.
        while (row != null && row.getChildCount() < COLUMNS) {
            row.addView(new View(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnSelectChangeLis(VisitCalendarCallback onSelectChangeLis) {
        this.onSelectChangeLis = onSelectChangeLis;
    }

    /**
     * Unselects every cell without telling the listener.
     */
    public void clearSelected() {
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).selected = false;
            refreshCell(i);
        }
    }

    /**
     * Selects the cell at the zero-based index without telling the listener; an index outside the
     * grid is ignored.
     */
    public void selectItem(int index) {
        if (index >= 0 && index < cells.size()) {
            cells.get(index).selected = true;
            refreshCell(index);
        }
    }

    /**
     * The numbers (zero-based index + 1) of the selected cells, in grid order.
     */
    public List<Integer> getAllSelectedArray() {
        List<Integer> selected = new ArrayList<Integer>();
        for (int i = 0; i < cells.size(); i++) {
            if (cells.get(i).selected) {
                selected.add(i + 1);
            }
        }
        return selected;
    }

    private void toggleItem(int index) {
        CalendarCell cell = cells.get(index);
        cell.selected = !cell.selected;
        refreshCell(index);
        if (onSelectChangeLis != null) {
            onSelectChangeLis.onCalendarView(this);
        }
    }

    private void refreshCell(int index) {
        TextView view = cellViews.get(index);
        boolean selected = cells.get(index).selected;
        view.setBackgroundColor(selected ? Color.parseColor("#2D8CF0") : Color.TRANSPARENT);
        view.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
    }
}
