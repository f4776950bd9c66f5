/*
 * Binds each PhotoItem of the detail list to a photoinfo_item_detail row: head image, author name,
 * department and position, time, content, customer, location and an image grid. Rows are recycled
 * through a PhotoMsgsDetailViewHolder kept in the view tag. The grid gets the item's URL list as
 * its tag and a fresh PhotoMsgsDetailImageAdapter, and one shared PhotoMsgsDetailItemClickListener
 * reads that tag to open the pager.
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

public class PhotoMsgsDetailListAdapter extends BaseAdapter {
	
	Context context;
	private List<PhotoItem> items;
	final PhotoMsgsDetailListActivity activity;
	/**
	 * One listener instance serves every row's grid; it tells rows apart by the grid tag set in
	 * getView.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PhotoMsgsDetailItemClickListener(this);

	public PhotoMsgsDetailListAdapter(PhotoMsgsDetailListActivity activity, Context context, List items) {
		this.activity=activity;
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
		PhotoMsgsDetailViewHolder viewHolder = null;
		if(convertView==null){
			convertView = View.inflate(context, R.layout.photoinfo_item_detail, null);
			viewHolder=new PhotoMsgsDetailViewHolder(this);
			viewHolder.head=(ImageView) convertView.findViewById(R.id.head);
			viewHolder.info=(TextView) convertView.findViewById(R.id.info);
			viewHolder.name=(TextView) convertView.findViewById(R.id.name);
			viewHolder.time=(TextView) convertView.findViewById(R.id.time);
			viewHolder.content=(TextView) convertView.findViewById(R.id.content);
			viewHolder.customer=(TextView) convertView.findViewById(R.id.customer);
			viewHolder.location=(TextView) convertView.findViewById(R.id.location);
			viewHolder.gridView=(GridView) convertView.findViewById(R.id.gridview);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (PhotoMsgsDetailViewHolder)convertView.getTag();
		}
		PhotoItem item=items.get(position);
		// The head image is loaded with ImageOptions built from 44dp converted to pixels and the
		// item's default head URL.
		SOSApplication.getGlobalImageLoader().displayImage(item.getHeadUrl(), viewHolder.head, ImageOptions.create(DensityUtil2.dip2px(context, 44.0F), item.getDefaultHeadUrl()));
		TemplateData templateData = item.getTemplateRecord();
		// With no detailId the name falls back to the current user's name when empName is empty;
		// with a detailId, empName is shown as is, even if empty.
		if(TextUtils.isEmpty(templateData.detailId))
			viewHolder.name.setText(TextUtils.isEmpty(templateData.empName)?UserInfo.getUserInfo().getName():templateData.empName);
		else
			viewHolder.name.setText(templateData.empName);
		
		// Joins department and position with " | ": "Sales" and "Manager" give "Sales | Manager",
		// only "Manager" gives "Manager", neither gives an empty string.
		String info = "";
		if(!TextUtils.isEmpty(item.getDepartment()))
			info += item.getDepartment();
		if(!TextUtils.isEmpty(item.getPosition())){
			if(TextUtils.isEmpty(item.getDepartment()))
				info += item.getPosition();
			else
				info += " | "+item.getPosition();
		}
		viewHolder.info.setText(info);
		viewHolder.time.setText(item.getTime());
		// Visibility is set in both branches because a recycled row may still carry the state of
		// the item it showed before.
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
			// The tag must be set here: the click listener reads the URL list from it.
			viewHolder.gridView.setTag(item.getImages());
			viewHolder.gridView.setOnItemClickListener(itemClickListener);
			viewHolder.gridView.setVisibility(View.VISIBLE);
			viewHolder.gridView.setAdapter(new PhotoMsgsDetailImageAdapter(this,context, item.getImages()));
		}
		return convertView;
	}

}
