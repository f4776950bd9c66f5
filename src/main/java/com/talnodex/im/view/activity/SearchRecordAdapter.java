/*
 * Feeds a list of SearchResult rows to a list view on the record search screen, each row showing
 * an avatar, a name and a summary. Rows are recycled through a view holder stored in the row's
 * tag. The app's global image loader fills each avatar from a URL built from the result's head
 * image. The list is held by reference, so changes the caller makes to it appear after
 * notifyDataSetChanged.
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

class SearchRecordAdapter
        extends BaseAdapter
{
    final SearchRecordActivity activity;
    private final List<SearchResult> items;
    private final Context context;
    private final LayoutInflater inflater;

    /**
     * The raw List is assigned to a typed field without a check, so every element must be a
     * SearchResult, or getView throws a ClassCastException when it reads one.
     */
    SearchRecordAdapter(
            final SearchRecordActivity searchRecordActivity, Context context,
            List items)
    {
        this.activity = searchRecordActivity;
        this.context = context;
        this.items = items;
        this.inflater = searchRecordActivity.getLayoutInflater();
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
        // The row position doubles as the id, so ids change when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        SearchRecordViewHolder holder;
        // A null view means there is no row to recycle: one is inflated and its three child views
        // are cached in a holder, so later bindings skip findViewById.
        if (view == null)
        {
            view = inflater.inflate(R.layout.search_box, null);
            holder = new SearchRecordViewHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.searchbox_head);
            holder.name = (TextView) view.findViewById(R.id.searchbox_name);
            holder.summary = (TextView) view.findViewById(R.id.searchbox_summary);
            view.setTag(holder);
        } else
        {
            holder = (SearchRecordViewHolder) view.getTag();
        }
        SearchResult searchresult = items.get(i);
        holder.name.setText(searchresult.getName());
        holder.summary.setText(searchresult.getSummary());
        // The avatar size is 48 dp converted to pixels for this context, and the fallback avatar
        // is chosen from the result's avatar key.
        String avatarUrl = AvatarUrlUtil.getAvatarUrl(searchresult.getHeadImage());
        SOSApplication.getGlobalImageLoader().displayImage(avatarUrl, holder.icon,
                ImageOptions.create(DensityUtil2.dip2px(context, 48f), ImTools.getDefaultAvatar(searchresult.getAvatarKey())));
        return view;
    }
}
