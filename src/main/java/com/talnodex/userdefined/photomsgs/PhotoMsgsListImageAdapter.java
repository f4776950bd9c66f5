/*
 * Supplies the cells of one PhotoMsgsListAdapter row's image grid: each cell is a
 * photoinfo_img_item view whose ImageView is cached in a PhotoMsgsListImageHolder tag, and getView
 * loads the URL at that position through the global image loader. A new instance is made each time
 * a row with images is bound.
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

class PhotoMsgsListImageAdapter extends BaseAdapter {
	
	final PhotoMsgsListAdapter adapter;
	private Context context;
	private List<String> items;
	private DisplayImageOptions options;

	public PhotoMsgsListImageAdapter(PhotoMsgsListAdapter adapter,Context context, List items) {
		this.adapter=adapter;
		this.context = context;
		this.items = items;
		// Shared by all cells of this grid: memory and disk caching, RGB_565 decoding at half the
		// bytes per pixel of ARGB_8888, EXIF orientation honoured.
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
		PhotoMsgsListImageHolder imageHolder=null;
		if(convertView==null){
			convertView=View.inflate(context, R.layout.photoinfo_img_item, null);
			imageHolder=new PhotoMsgsListImageHolder(this);
			imageHolder.image=(ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(imageHolder);
		}else{
			imageHolder=(PhotoMsgsListImageHolder)convertView.getTag();
		}
		SOSApplication.getGlobalImageLoader().displayImage(items.get(position), imageHolder.image,options);

		return convertView;
	}

}
