/*
 * Lists the report items a user can still subscribe to, reading them from the FirstPageManager
 * singleton and showing each one as a single clickable title row. Every row's TextView stores its
 * FirstPageItem as a tag and shares one SubscribeItemClickListener, which reads that tag back to
 * subscribe. notifyDataSetChanged fetches the list again before redrawing, so it is the call to
 * make after subscriptions change.
 */
package com.talnodex.exreport.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnodex.report.firstpage.FirstPageManager;
import com.talnodex.report.firstpage.FirstPageItem;
import com.talnodex.waiqin.R;

import java.util.ArrayList;

class SubscribeAdapter extends BaseAdapter
{

    public SubscribeAdapter(ReportSubscribeActivity activity, Context _context)
    {
        super();
        this.activity = activity;
        items = null;
        context = null;
        clickListener = null;
        // The list is taken from the manager here and replaced only in notifyDataSetChanged, so
        // the adapter shows a snapshot between refreshes.
        items = FirstPageManager.getInstance(_context).getAvailableItems();
        context = _context;
        clickListener = new SubscribeItemClickListener(activity);
    }

    @Override
    public void notifyDataSetChanged()
    {
        // Reload before the base call, so the views rebuilt by the base notification read the
        // fresh list.
        items = FirstPageManager.getInstance(context).getAvailableItems();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so an id names a slot, not an item, and can point to a
        // different item after a reload.
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        // A recycled row is reused as is, and only its text, listener and tag are reset below.
        if(convertView == null)
            view = LayoutInflater.from(context).inflate(R.layout.avaliable_subscription_item, null);
        TextView title = (TextView)view.findViewById(R.id.text);
        FirstPageItem item = items.get(position);
        // Plugin items show their own sub-type text. Every other type shows the text mapped from
        // its type.
        if(FirstPageItem.TYPE_PLUIGIN.equals(item.getType()))
            title.setText(item.getSubTypeText());
        else
            title.setText(FirstPageItem.getTypeTextByType(item.getType()));
        title.setOnClickListener(clickListener);
        // The listener reads this tag to find which item was tapped.
        title.setTag(item);
        return view;
    }

    final ReportSubscribeActivity activity;
    private Context context;
    private ArrayList<FirstPageItem> items;
    private SubscribeItemClickListener clickListener;
}
