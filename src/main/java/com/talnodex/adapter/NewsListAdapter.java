/*
 * Binds News items into rows showing title, content, source and date, and makes each row open the
 * item's URL through NewsItemClickListener. The date arrives as text in the dateFormat pattern; it
 * is parsed to milliseconds and shown again as yyyy-MM-dd. All binding runs inside one try block,
 * so a failure such as a date that does not parse is printed, and the row is returned bound only
 * up to that point.
 */
package com.talnodex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.dao.News;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;

import java.text.SimpleDateFormat;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class NewsListAdapter extends BaseAdapter{
    List<News> newsList;
    Context context;
    
    /**
     * Shared by every getView call; it parses each item's date text, which must follow this year,
     * month and day pattern.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    public NewsListAdapter(Context context,List<News> newsList){
        this.context = context;
        this.newsList = newsList;
    }
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
    @Override
    public int getCount() {
        return newsList!=null?newsList.size():0;
    }
    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewsViewHolder holder;
        View view = convertView;
        try {
            // A view with no tag is treated as new and inflated again, so a recycled view without
            // a holder is never cast.
            if (view == null||view.getTag()==null) {
                holder = new NewsViewHolder(this);
                view = LayoutInflater.from(context).inflate(R.layout.news_list_item, null);
                holder.contentView = (TextView)view.findViewById(R.id.tv_content);
                holder.titleView = (TextView)view.findViewById(R.id.tv_title);
                holder.sourceView = (TextView)view.findViewById(R.id.tv_from);
                holder.timeView = (TextView)view.findViewById(R.id.tv_time);
                holder.lineView = view.findViewById(R.id.v_line);
                view.setTag(holder);
            } else
                holder = (NewsViewHolder) view.getTag();
            
            // The last row hides its bottom line, and every other row shows it again, because
            // recycled views keep their previous state.
            if(position == getCount()-1)
            	holder.lineView.setVisibility(View.GONE);
            else
            	holder.lineView.setVisibility(View.VISIBLE);
            News news = newsList.get(position);
            holder.contentView.setText(news.getContent());
            holder.titleView.setText(news.getTitle());
            // The source text is the R.string.laizi_ string directly followed by the item's from
            // value.
            holder.sourceView.setText(StringResources.getString(R.string.laizi_)+news.getFrom());
            final String url = news.getUrl();
            view.setClickable(true);
            view.setOnClickListener(new NewsItemClickListener(this, url));
            // The parsed date becomes local midnight of that day. Its milliseconds are turned into
            // a string and formatted again as yyyy-MM-dd.
            holder.timeView.setText(DateFormatHelper.formatMillisString(dateFormat.parse(news.getDateTime()).getTime()+"","yyyy-MM-dd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
    
    /**
     * Returns the backing list itself, so changes made through it show after notifyDataSetChanged.
     */
    public List<News> getNewsList() {
        return newsList;
    }
    
}
