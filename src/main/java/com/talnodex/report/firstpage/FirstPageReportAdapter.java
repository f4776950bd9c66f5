/*
 * Supplies first-page report cards to a ListView. It picks one of five layouts from each card's
 * type and lets the card bind its own content. The card list is held by reference, so
 * FirstPageReportListView can reorder it through getItems and then notify the adapter.
 * getItemViewType and getViewTypeCount must stay in step, because the ListView only recycles a
 * view into a row of the same view type.
 */
package com.talnodex.report.firstpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talnodex.waiqin.R;

import java.util.ArrayList;

public class FirstPageReportAdapter extends BaseAdapter
{
    private static final String TAG = FirstPageReportAdapter.class.getSimpleName();

    /**
     * Held by reference and not copied, so reorders made through getItems show after the next
     * notifyDataSetChanged.
     */
    private ArrayList<BaseFirstPageCard> items;

    private Context context;

    @Override
    public Object getItem(int position)
    {
        return getItemAt(position);
    }

    public FirstPageReportAdapter(Context context, ArrayList<BaseFirstPageCard> items)
    {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    public BaseFirstPageCard getItemAt(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Maps card types to layout slots: 0 goes to 0; 4 and 6 go to 1; 8, 9 and 11 go to 2; 12
        // and 13 go to 4; any other type, such as 5, falls to 3.
        if (items.get(position).getCardType() == 0)
        {
            return 0;
        }
        else if (items.get(position).getCardType() == 4
            || items.get(position).getCardType() == 6)
        {
            return 1;
        }
        else if (items.get(position).getCardType() == 8
                 || items.get(position).getCardType() == 9
                 || items.get(position).getCardType() == 11)
        {
            return 2;
        }
        else if (items.get(position).getCardType() == 12
                 || items.get(position).getCardType() == 13)
        {
            return 4;
        }
        return 3;
    }

    @Override
    public int getViewTypeCount()
    {
        // Must be larger than the largest value getItemViewType returns, which is 4.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        BaseFirstPageCard view = items.get(position);
        int viewType = getItemViewType(position);
        // A layout is inflated only for a new row; a recycled convertView already has the layout
        // for this view type, so only its content is rebound.
        if (convertView == null)
        {
            if (viewType == 0)
            {
                convertView = View.inflate(context, R.layout.firstpage_location_report, null);
            }
            else if (viewType == 1)
            {
                convertView = View.inflate(context, R.layout.firstpage_work_analysis, null);
            }
            else if (viewType == 2)
            {
                convertView = View.inflate(context, R.layout.firstpage_rank, null);
            }
            else if (viewType == 4)
            {
                convertView = View.inflate(context,
                                           R.layout.firstpage_horizonal_bar_chart_report,
                                           null);
            }
            else
            {
                // View type 3 gets the line chart layout.
                convertView = View.inflate(context, R.layout.firstpage_line_chart_report, null);
            }
        }

        // Binding runs on every call, for new and recycled rows alike, so each card refreshes its
        // row; the tag then records the row's current position.
        view.bindView(convertView, position);
        convertView.setTag(position);

        return convertView;
    }

    public ArrayList<BaseFirstPageCard> getItems()
    {
        return items;
    }

}
