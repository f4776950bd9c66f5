/*
 * Adapter for the trajectory gallery that shows one card per location entry of a record and
 * repeats the entries endlessly. getCount reports Integer.MAX_VALUE unless there is exactly one
 * entry. Every position maps to an entry by position modulo the entry count, so scrolling wraps
 * around. Each card gets a marker bitmap numbered from 1.
 */
package com.talnodex.exreport.view.workexecute;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;
import com.talnodex.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class TrajectoryPagerAdapter extends BaseAdapter
{

    private LayoutInflater inflater;
    private Context context;
    /**
     * Base image for the numbered markers, decoded once per adapter.
     */
    private Bitmap badgeBitmap;
    private List<WorkLocationEntry> records;
    private WorkExecuteInfo record;

    /**
     * Cached card base width in pixels; it stays 0 until the first view is created.
     */
    private int itemWidth;

    public TrajectoryPagerAdapter(Context context, LayoutInflater inflater)
    {
        this.inflater = inflater;
        this.context = context;

        badgeBitmap = BitmapFactory.decodeResource(context.getResources(),
            R.drawable.figures_executive_location_press);
    }

    public WorkExecuteInfo getRecord()
    {
        return record;
    }

    /**
     * Must be called with a non-null record before the adapter is used, because getCount and
     * getView read records; a record without entries becomes an empty list.
     */
    public void setRecord(WorkExecuteInfo record)
    {
        this.record = record;
        this.records = record.getEntryList();
        if (this.records == null) this.records = new ArrayList<WorkLocationEntry>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // Zero entries still report Integer.MAX_VALUE; getView then leaves the cards without
        // content.
        return records.size() != 1 ? Integer.MAX_VALUE : 1;
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public int positionToIndex(int position)
    {
        int count = records.size();
        // e.g. position 7 with 3 entries gives 1; -1 means there are no entries.
        return count > 0 ? position % count : -1;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TrajectoryViewHolder holder;
        if (convertView == null)
        {
            holder = new TrajectoryViewHolder(this);
            convertView = inflater.inflate(R.layout.workexecute_trajectory_pager_item, null);
            LinearLayout container = (LinearLayout)convertView.findViewById(R.id.gallery_item);
            // Uses the shorter screen side, so the width is the same in either orientation; it is
            // measured once and then reused.
            if (itemWidth == 0)
            {
                WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                itemWidth = Math.min(outMetrics.widthPixels, outMetrics.heightPixels);
            }

            container
                .setLayoutParams(new LinearLayout.LayoutParams((int)(itemWidth * .87), DensityUtil2.dip2px(context, 100.0f)));
            holder.container = container;
            holder.image = (ImageView)convertView.findViewById(R.id.textview_image);
            holder.titleView = (TextView)convertView.findViewById(R.id.textview_title);
            holder.rightTextView = (TextView) convertView.findViewById(R.id.textview_right_text);
            holder.tagContainer = (TagFlowLayout) convertView.findViewById(R.id.tag_container);
            convertView.setTag(holder);
        }
        else
        {
            holder = (TrajectoryViewHolder)convertView.getTag();
        }

        if (records.size() > 0)
        {
            // The label is index + 1, so the first entry is numbered 1.
            int index = position % records.size();
            Bitmap bitmap = NumberedMarkerFactory.createNumberedMarker(context, badgeBitmap,
                String.valueOf(index + 1), true);
            holder.image.setImageBitmap(bitmap);

            WorkLocationEntry entry = records.get(index);
        }
        return convertView;
    }
}
