/*
 * Binds each PhotoItem to a photoinfo_item_new row showing head image, author name, time, content,
 * customer, location and an image grid, recycling rows through a PhotoMsgsListViewHolder kept in
 * the view tag. For an item with images the grid receives the URL list as its tag and a new
 * PhotoMsgsListImageAdapter, and the single PhotoMsgsListItemClickListener reads that tag on a
 * tap. The adapter holds the list it was given, so changes to that list show after
 * notifyDataSetChanged.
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

public class PhotoMsgsListAdapter extends BaseAdapter {
	
	Context context;
	private List<PhotoItem> items;
	final PhotoMsgsListActivity activity;
	/**
	 * Created once with the adapter and attached to every grid; it finds the tapped row's URLs
	 * through the grid tag.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PhotoMsgsListItemClickListener(this);
	
	public PhotoMsgsListAdapter(PhotoMsgsListActivity activity, Context context, List items) {
		this.activity=activity;
		this.context = context;
		this.items=items;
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
		PhotoMsgsListViewHolder viewHolder = null;
		if(convertView==null){
			convertView = View.inflate(context, R.layout.photoinfo_item_new, null);
			viewHolder=new PhotoMsgsListViewHolder(this);
			viewHolder.head=(ImageView) convertView.findViewById(R.id.head);
			viewHolder.name=(TextView) convertView.findViewById(R.id.name);
			viewHolder.time=(TextView) convertView.findViewById(R.id.time);
			viewHolder.content=(TextView) convertView.findViewById(R.id.content);
			viewHolder.customer=(TextView) convertView.findViewById(R.id.customer);
			viewHolder.location=(TextView) convertView.findViewById(R.id.location);
			viewHolder.gridView=(GridView) convertView.findViewById(R.id.gridview);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (PhotoMsgsListViewHolder)convertView.getTag();
		}
		PhotoItem item=items.get(position);
		// 44dp is converted to pixels for the head image options, paired with the item's default
		// head URL.
		SOSApplication.getGlobalImageLoader().displayImage(item.getHeadUrl(), viewHolder.head,  ImageOptions.create(DensityUtil2.dip2px(context, 44.0F), item.getDefaultHeadUrl()));
		TemplateData templateData = item.getTemplateRecord();
		// Name rule: an item without detailId shows empName, or the current user's name when
		// empName is empty; an item with detailId always shows empName.
		if(TextUtils.isEmpty(templateData.detailId))
			viewHolder.name.setText(TextUtils.isEmpty(templateData.empName)?UserInfo.getUserInfo().getName():templateData.empName);
		else
			viewHolder.name.setText(templateData.empName);
		viewHolder.time.setText(item.getTime());
		// Both branches set visibility, since the recycled view may come from a row whose content
		// was hidden.
		if(TextUtils.isEmpty(item.getContent())){
			viewHolder.content.setVisibility(View.GONE);
		}
		else{
			viewHolder.content.setVisibility(View.VISIBLE);
			viewHolder.content.setText(item.getContent());
		}
		viewHolder.customer.setText(item.getCustomer());
		viewHolder.location.setText(item.getLocation());
		if(item.getImages().isEmpty()){
			viewHolder.gridView.setVisibility(View.GONE);
		}
		else{
			// Set before the listener can fire; onItemClick casts the tag back to a List of URLs.
			viewHolder.gridView.setTag(item.getImages());
			viewHolder.gridView.setOnItemClickListener(itemClickListener);
			viewHolder.gridView.setVisibility(View.VISIBLE);
			viewHolder.gridView.setAdapter(new PhotoMsgsListImageAdapter(this,context, item.getImages()));
		}
		return convertView;
	}

}
