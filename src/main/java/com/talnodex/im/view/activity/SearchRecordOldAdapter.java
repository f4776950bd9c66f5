/*
 * Binds SearchResult2 entries for the older record search screen to rows of the search_box layout,
 * each with an avatar, a name and a summary. getView reuses recycled rows through a
 * SearchRecordOldViewHolder kept in the view tag, and it asks the global image loader to fill the
 * avatar. The item list is held by reference, so filtering it elsewhere and then calling
 * notifyDataSetChanged changes what is shown.
 */
package com.talnodex.im.view.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.ImTools;
import com.talnodex.waiqin.R;

import java.util.List;

class SearchRecordOldAdapter
        extends BaseAdapter
{

    final SearchRecordActivityOld activity;
    private final List<SearchResult2> items;
    private final Context context;
    private final LayoutInflater inflater;

    /**
     * Elements of the raw list are cast to SearchResult2 when read, so any other element type
     * throws a ClassCastException in getView.
     */
    SearchRecordOldAdapter(
            final SearchRecordActivityOld searchRecordActivityOld, Context context,
            List items)
    {
        this.activity = searchRecordActivityOld;
        this.context = context;
        this.items = items;
        this.inflater = searchRecordActivityOld.getLayoutInflater();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position is returned as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        SearchRecordOldViewHolder holder;
        // Only a fresh row is inflated and searched for its children; a recycled row brings its
        // holder in the tag.
        if (view == null)
        {
            view = inflater.inflate(R.layout.search_box, null);
            holder = new SearchRecordOldViewHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.searchbox_head);
            holder.name = (TextView) view.findViewById(R.id.searchbox_name);
            holder.summary = (TextView) view.findViewById(R.id.searchbox_summary);
            view.setTag(holder);
        } else
        {
            holder = (SearchRecordOldViewHolder) view.getTag();
        }
        SearchResult2 searchresult2 = (SearchResult2) items.get(i);
        holder.name.setText(searchresult2.getName());
        holder.summary.setText(searchresult2.getSummary());
        // The fallback avatar here is keyed by the result's name rather than by an avatar key, and
        // its size is 48 dp in pixels.
        String avatarUrl = AvatarUrlUtil.getAvatarUrl(searchresult2.getHeadImage());
        SOSApplication.getGlobalImageLoader().displayImage(avatarUrl, holder.icon,
                ImageOptions.create(DensityUtil2.dip2px(context, 48f), ImTools.getDefaultAvatar(searchresult2.getName())));
        return view;
    }
}
