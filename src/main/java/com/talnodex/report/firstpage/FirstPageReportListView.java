/*
 * Extends ListView with two operations on its report adapter: swapping two cards, and smoothly
 * scrolling so a card sits near the vertical middle without leaving blank space above or below.
 * Both operations read the adapter stored by setAdapter, so setAdapter must be called first and
 * must receive a FirstPageReportAdapter.
 */
package com.talnodex.report.firstpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class FirstPageReportListView extends ListView
{
    private FirstPageReportAdapter adapter;

    public FirstPageReportListView(Context context)
    {
        super(context);
    }

    public FirstPageReportListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FirstPageReportListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for any other adapter type.
        this.adapter = (FirstPageReportAdapter) adapter;
    }

    public void swapItems(int source, int target)
    {
        // The swap edits the adapter's own list, so notifyDataSetChanged is needed to redraw it;
        // the follow-up task is posted so it runs after that pass.
        swapElements(adapter, source, target);
        adapter.notifyDataSetChanged();
        post(new ListSelectTask(this, target));
    }

    private void swapElements(FirstPageReportAdapter adapter, int i, int j)
    {
        ArrayList<BaseFirstPageCard> items = adapter.getItems();
        BaseFirstPageCard temp = items.get(i);
        items.set(i, items.get(j));
        items.set(j, temp);
    }

    public void centerOnItem(int pos)
    {
        // Only a card whose view has been bound can be centered; otherwise the method returns
        // without scrolling.
        View target = adapter.getItemAt(pos).getOpenView();
        if (target == null)
            return;

        int dividerHeight = this.getDividerHeight();

        // Adds each bound card's height plus a divider for the cards above pos, then one more
        // divider; unbound cards add nothing.
        int topClampValue = 0;
        for (int i = 0; i < pos; i++)
        {
            View v = adapter.getItemAt(i).getOpenView();
            if (v != null)
                topClampValue += v.getHeight() + dividerHeight;
        }
        topClampValue += dividerHeight;

        int bottomClampValue = 0;
        for (int j = adapter.getCount() - 1; j > pos; j--)
        {
            View v = adapter.getItemAt(j).getOpenView();
            if (v != null)
                bottomClampValue += v.getHeight() + dividerHeight;
        }

        // Starts from a centered offset and then clamps it. For a list 1000 high and a card 200
        // high, the centered value is 400; with only 150 of content above, top becomes 150.
        // Otherwise, if the centered value is still at least the content below, the card is pushed
        // down so that the content below ends at the list's bottom.
        int top = this.getHeight() / 2 - target.getHeight() / 2;
        if (top >= topClampValue)
            top = topClampValue;
        else if (top >= bottomClampValue)
            top = this.getHeight() - bottomClampValue - target.getHeight();

        // Header rows count as list positions, so their number is added; the scroll lasts 400 ms.
        smoothScrollToPositionFromTop(pos + this.getHeaderViewsCount(), top, 400);

        // Posted 510 ms later, after the 400 ms scroll has ended.
        this.postDelayed(new ViewInvalidateTask(this, target), 510);
    }
}
