/*
 * Binds search-result PhotoItems to photoinfo_item_new rows: head image, author name, time,
 * content, customer, location and an image grid. Row views are cached in a DetailViewHolder stored
 * as the view tag and reused on recycling. An item with images gets its URL list as the grid tag,
 * the shared PhotoMsgsSearchItemClickListener, and a new PhotoInfoImageAdapter built from this
 * adapter, the context and the URLs.
 */
package com.talnodex.userdefined.photomsgs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.userdefined.photomsgs.model.PhotoItem;
import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.DensityUtil2;
import com.talnodex.waiqin.R;

import java.util.List;

public class PhotoMsgsSearchListAdapter extends BaseAdapter {

	Context context;
	private List<PhotoItem> items;
	final PhotoMsgsSearchListActivity activity;
	/**
	 * A single listener for all rows; the tapped grid's tag tells it which URLs to open.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PhotoMsgsSearchItemClickListener(
			this);

	public PhotoMsgsSearchListAdapter(PhotoMsgsSearchListActivity activity,
			Context context, List items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
	}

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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DetailViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.photoinfo_item_new, null);
			viewHolder = new DetailViewHolder(this);
			// The holder fields map to layout ids as written: titleView to name, dateView to time,
			// nameView to content, typeView to customer and countView to location.
			viewHolder.thumbView = (ImageView) convertView.findViewById(R.id.head);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.dateView = (TextView) convertView.findViewById(R.id.time);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.content);
			viewHolder.typeView = (TextView) convertView.findViewById(R.id.customer);
			viewHolder.countView = (TextView) convertView.findViewById(R.id.location);
			viewHolder.gridView = (GridView) convertView.findViewById(R.id.gridview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DetailViewHolder) convertView.getTag();
		}
		PhotoItem item = items.get(position);
		// Head image options come from 44dp in pixels and the item's default head URL.
		SOSApplication.getGlobalImageLoader().displayImage(item.getHeadUrl(),
				viewHolder.thumbView,  ImageOptions.create(DensityUtil2.dip2px(context, 44.0F), item.getDefaultHeadUrl()));
		TemplateData templateData = item.getTemplateRecord();
		// Without detailId the title shows empName, or the name from UserInfo.getUserInfo() when
		// empName is empty; with detailId it shows empName unchanged.
		if (TextUtils.isEmpty(templateData.detailId))
			viewHolder.titleView
					.setText(TextUtils.isEmpty(templateData.empName) ? UserInfo
							.getUserInfo().getName() : templateData.empName);
		else
			viewHolder.titleView.setText(templateData.empName);
		viewHolder.dateView.setText(item.getTime());
		// Visibility is set either way because a recycled row may have hidden this view for an
		// earlier item.
		if (TextUtils.isEmpty(item.getContent())) {
			viewHolder.nameView.setVisibility(View.GONE);
		} else {
			viewHolder.nameView.setVisibility(View.VISIBLE);
			viewHolder.nameView.setText(item.getContent());
		}
		viewHolder.typeView.setText(item.getCustomer());
		viewHolder.countView.setText(item.getLocation());
		if (item.getImages().isEmpty()) {
			viewHolder.gridView.setVisibility(View.GONE);
		} else {
			// The tag goes on before the listener so a tap can read this row's URLs.
			viewHolder.gridView.setTag(item.getImages());
			viewHolder.gridView.setOnItemClickListener(itemClickListener);
			viewHolder.gridView.setVisibility(View.VISIBLE);
			viewHolder.gridView.setAdapter(new PhotoInfoImageAdapter(this,
					context, item.getImages()));
		}
		return convertView;
	}

}
