/*
 * Feeds the image grid of one detail row: each cell inflates photoinfo_img_item, keeps its
 * ImageView in a PhotoMsgsDetailImageHolder stored as the view tag, and loads the cell's URL
 * through the application's global image loader. PhotoMsgsDetailListAdapter makes a new instance
 * each time it binds a row that has images, passing that row's URL list.
 */
package com.talnodex.userdefined.photomsgs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnodex.application.SOSApplication;
import com.talnodex.waiqin.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

class PhotoMsgsDetailImageAdapter extends BaseAdapter {
	
	final PhotoMsgsDetailListAdapter adapter;
	private Context context;
	private List<String> items;
	private DisplayImageOptions options;

	public PhotoMsgsDetailImageAdapter(PhotoMsgsDetailListAdapter adapter,Context context, List items) {
		this.adapter=adapter;
		this.context = context;
		this.items = items;
		// Built once per adapter and reused for every cell: cached in memory and on disk, decoded
		// as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888), with EXIF orientation
		// applied.
		options =  new DisplayImageOptions.Builder()
		.cacheInMemory(true)
        .cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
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
		PhotoMsgsDetailImageHolder imageHolder=null;
		if(convertView==null){
			convertView=View.inflate(context, R.layout.photoinfo_img_item, null);
			imageHolder=new PhotoMsgsDetailImageHolder(this);
			imageHolder.image=(ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(imageHolder);
		}else{
			imageHolder=(PhotoMsgsDetailImageHolder)convertView.getTag();
		}
		SOSApplication.getGlobalImageLoader().displayImage(items.get(position), imageHolder.image,options);

		return convertView;
	}

}
