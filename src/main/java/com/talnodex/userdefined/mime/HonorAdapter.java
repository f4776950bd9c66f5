/*
 * Adapts a list of HonorItem records into rows, each showing a certificate icon, a rank title and
 * the item's month text. items and currentMonth are package-visible fields set from outside the
 * class; getCount and getView read them with no null check, so both must be assigned before the
 * list view asks for rows. Views are recycled through HonorViewHolder tags, and the LayoutInflater
 * is created lazily from the first parent's context.
 */
package com.talnodex.userdefined.mime;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HonorAdapter extends BaseAdapter {

	ArrayList<HonorItem> items;
	String currentMonth;
	private LayoutInflater inflater;
	/**
	 * Icons for ranks 1, 2 and 3 sit at indexes 0 to 2; index 3 serves every other rank except -1.
	 */
	private List<Integer> rankIcons = new ArrayList<Integer>(Arrays.asList(R.drawable.certificate_first, R.drawable.certificate_second, R.drawable.certificate_third, R.drawable.certificate_fourth));

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HonorViewHolder holder;
		HonorItem item = items.get(position);
		if (convertView == null) {
			if (inflater == null) {
				inflater = LayoutInflater.from(parent.getContext());
			}
			holder = new HonorViewHolder(this);
			// Rows for an empty month or for currentMonth get the full-size layout and others the
			// small one; the choice is made only on inflation, so a recycled view keeps whichever
			// layout it was first built with.
			if("".equals(item.getIntegralMm()) || currentMonth.equals(item.getIntegralMm())) {
				convertView = inflater.inflate(R.layout.activity_honor_gallery_item, parent, false);
			} else {
				convertView = inflater.inflate(R.layout.activity_honor_gallery_item_small, parent, false);
			}
			holder.icon = (ImageView) convertView.findViewById(R.id.id_honor_gallery_item_image);
			holder.title = (TextView) convertView.findViewById(R.id.id_honor_gallery_item_text);
			holder.timeText = (TextView) convertView.findViewById(R.id.id_honor_gallery_item_time);
			convertView.setTag(holder);
		} else {
			holder = (HonorViewHolder) convertView.getTag();
		}

		int rankNum = item.getRankNum();
		// A rank of -1 marks an item with no ranking: it gets the no-record icon and text, and the
		// time is cleared so a recycled row shows no stale month.
		if (item.getRankNum() == -1) {
			holder.icon.setImageResource(R.drawable.certificate_no);
			holder.title.setText(StringResources.getString(R.string.wulishijilu));
			holder.timeText.setText("");
		} else {
			// Rank 2 maps to rankIcons.get(1); 0, negative ranks other than -1, and anything above
			// 3 fall to the fourth icon.
			if (rankNum > 3 || rankNum < 1) {
				holder.icon.setImageResource(rankIcons.get(3));
			} else {
				holder.icon.setImageResource(rankIcons.get(rankNum - 1));
			}
			holder.title
					.setText(Html.fromHtml(StringResources.getString(R.string.xiaoshoudi__font_1) + "<font color='#e15151' size='25'> "
							+ rankNum + " </font>" + StringResources.getString(R.string.xiaoshoudi__font_ming)));
			holder.timeText.setText(item.getIntegralMm());
		}
		return convertView;
	}

}
