/*
 * Presents a list of HonorItem records as an endless row: with two or more items getCount reports
 * Integer.MAX_VALUE, and getView wraps each position back into the list with a modulo. Every row
 * uses the small layout and is recycled through an InfiniteHonorViewHolder tag, with icon and
 * title chosen from the item's rank. setSelectedIndex stores an index and asks the attached views
 * to redraw.
 */
package com.talnodex.userdefined.mime;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class InfiniteHonorAdapter extends BaseAdapter {

	private int selectedIndex = 0;
	ArrayList<HonorItem> items= null;
	private List<Integer> rankIcons = new ArrayList<Integer>(Arrays.asList(R.drawable.certificate_first, R.drawable.certificate_second, R.drawable.certificate_third, R.drawable.certificate_fourth));

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Set once when the adapter is built: the current yyyy-MM month passed to
	 * DateFormatHelper.addMonths with -1.
	 */
	String currentMonth = DateFormatHelper.addMonths(new SimpleDateFormat("yyyy-MM").format(new Date().getTime()), -1);

	public InfiniteHonorAdapter(Context context, ArrayList<HonorItem> items) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = items;
	}

	@Override
	public int getCount() {
		// More than one item reports Integer.MAX_VALUE so scrolling wraps; otherwise the real size,
		// so an empty list reports no rows.
		return items.size() > 1 ? Integer.MAX_VALUE : items.size();
	}

	/**
	 * Uses the raw position with no modulo, unlike getView, so only positions below items.size()
	 * are valid here.
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With 3 items, position 7 becomes 7 % 3 = 1; an empty list never reaches this line,
		// because getCount then returns 0, and a modulo by zero would throw.
		position = position % items.size();

		HonorItem item = items.get(position);
		InfiniteHonorViewHolder holder;
		if (convertView == null) {
			holder = new InfiniteHonorViewHolder(this);
			convertView = inflater.inflate(R.layout.activity_honor_gallery_item_small, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.id_honor_gallery_item_image);
			holder.title = (TextView) convertView.findViewById(R.id.id_honor_gallery_item_text);
			holder.timeText = (TextView) convertView.findViewById(R.id.id_honor_gallery_item_time);
			convertView.setTag(holder);
		} else {
			holder = (InfiniteHonorViewHolder) convertView.getTag();
		}

		int rankNum = item.getRankNum();
		// A rank of -1 shows the no-record icon and text and clears the time, so a recycled row
		// keeps no stale month.
		if (item.getRankNum() == -1) {
			holder.icon.setImageResource(R.drawable.certificate_no);
			holder.title.setText(StringResources.getString(R.string.wulishijilu));
			holder.timeText.setText("");
		} else {
			// Ranks 1 to 3 pick icons 0 to 2; any other rank falls to the fourth icon.
			if (rankNum > 3 || rankNum < 1) {
				holder.icon.setImageResource(rankIcons.get(3));
			} else {
				holder.icon.setImageResource(rankIcons.get(rankNum - 1));
			}
			holder.title
					.setText(Html.fromHtml(StringResources.getString(R.string.xiaoshoudi__font_1) + rankNum + " </font>" + StringResources.getString(R.string.xiaoshoudi__font_ming)));
			holder.timeText.setText(item.getIntegralMm());
		}
		return convertView;
	}
}
