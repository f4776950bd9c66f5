/*
 * Grid adapter that shows a list of image URIs, one ImageView per cell, loading each through the
 * application's global image loader. Recycled cells carry an ImageViewHolder tag, so findViewById
 * runs only when a cell is first inflated.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;

import java.util.List;

class PhotoInfoImageAdapter extends BaseAdapter {

	final PhotoMsgsSearchListAdapter owner;
	
    private Context context;
    /**
     * The caller's list itself is stored, not a copy, so later changes to it show after
     * notifyDataSetChanged.
     */
    private List<String> imagePaths;
    private DisplayImageOptions displayOptions;


    public PhotoInfoImageAdapter(PhotoMsgsSearchListAdapter owner, Context context, List imagePaths) {
        super();
        this.owner = owner;
        this.context = context;
        this.imagePaths = imagePaths;

        // Memory and disk caching avoid reloading a cell that scrolls back into view. RGB_565 uses
        // 2 bytes per pixel instead of 4, and the EXIF orientation is applied to the decoded
        // image.
        displayOptions = new Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).build();
    }

    public int getCount() {
        return imagePaths.size();
    }

    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    /**
     * Every item reports id 0, so ids cannot tell items apart.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup parent) {
        View itemView = null;
        ImageViewHolder holder = null;
        if (view == null) {
            itemView = View.inflate(context, R.layout.photoinfo_img_item, null);
            holder = new ImageViewHolder(this);
            holder.imageView = (ImageView) itemView.findViewById(R.id.img);
            itemView.setTag(holder);
        } else {
            itemView = view;
            holder = (ImageViewHolder) itemView.getTag();
        }

        // Runs for new and recycled cells alike, so a reused cell always gets the image for its
        // current position.
        SOSApplication.getGlobalImageLoader().displayImage(
                imagePaths.get(position), holder.imageView,
                displayOptions);

        return itemView;
    }
}
