/*
 * Backs the video picker grid of ImageGridFragment, where position 0 is a fixed camera cell and
 * every later position maps to fragment.videos shifted by one. getView reuses an
 * ImageGridItemHolder stored as the view tag and has the fragment's imageLoader fill in
 * thumbnails. ImageGridLayoutListener measures the grid and calls setItemHeight, which replaces
 * the shared layout params, resizes the loader and makes every visible cell rebind.
 */
package com.talnodex.im.view.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnodex.ResUtil;
import com.talnodex.im.model.message.MediaFileInfo;
import com.talnodex.im.view.widget.RecyclingImageView;
import com.talnodex.waiqin.R;
import com.hyphenate.util.DateUtils;
import com.hyphenate.util.TextFormater;

class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Cell height in pixels. It stays 0 until setItemHeight first runs, and until then the shared
     * params simply match the parent.
     */
    private int itemHeight;
    /**
     * One params instance is shared by every cell image, and it is replaced rather than mutated
     * when the height changes.
     */
    private RelativeLayout.LayoutParams layoutParams;
    final ImageGridFragment fragment;

    public ImageGridAdapter(ImageGridFragment imagegridfragment, Context context1) {
        super();
        itemHeight = 0;
        fragment = imagegridfragment;
        this.context = context1;
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getCount() {
        // The count is one more than the number of videos to leave room for the camera cell, so an
        // empty video list still shows one cell.
        return fragment.videos.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // The camera cell has no item, so getItem(0) is null; for example getItem(3) returns
        // videos.get(2).
        if (i == 0) {
            return null;
        } else {
            return fragment.videos.get(i - 1);
        }
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ImageGridItemHolder imagegriditemholder;
        if (view == null) {
            imagegriditemholder = new ImageGridItemHolder(this);
           view = LayoutInflater.from(context).inflate(R.layout.choose_griditem, viewgroup, false);
            imagegriditemholder.image = (RecyclingImageView) view.findViewById(R.id.imageView);
            imagegriditemholder.videoIcon = (ImageView) view.findViewById(R.id.video_icon);
            imagegriditemholder.durationText = (TextView) view.findViewById(R.id.chatting_length_iv);
            imagegriditemholder.sizeText = (TextView) view.findViewById(R.id.chatting_size_iv);
            imagegriditemholder.image.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            imagegriditemholder.image.setLayoutParams(layoutParams);
            view.setTag(imagegriditemholder);
        } else {
            imagegriditemholder = (ImageGridItemHolder) view.getTag();
        }
        // A recycled view may still carry params from an earlier height, so the current shared
        // params are applied only when the heights differ.
        if (imagegriditemholder.image.getLayoutParams().height != itemHeight) {
           imagegriditemholder.image.setLayoutParams(layoutParams);
        }
        // The first cell opens the camera to record a new video
        if (i == 0) {
           imagegriditemholder.videoIcon.setVisibility(View.GONE);
           imagegriditemholder.durationText.setVisibility(View.GONE);
           imagegriditemholder.sizeText.setText(ResUtil.getString(R.string.paisheluxiang));
           imagegriditemholder.image.setImageResource(R.drawable.actionbar_camera_icon);
        } else {
            imagegriditemholder.videoIcon.setVisibility(View.VISIBLE);
            MediaFileInfo mediafileinfo = fragment.videos.get(i - 1);
            imagegriditemholder.durationText.setVisibility(View.VISIBLE);
           imagegriditemholder.durationText.setText(DateUtils.toTime(mediafileinfo.duration));
           imagegriditemholder.sizeText.setText(TextFormater.getDataSize(mediafileinfo.size));
           // The placeholder is set before loading starts, so a recycled cell does not show the
           // previous video's thumbnail while the new one loads.
           imagegriditemholder.image.setImageResource(R.drawable.empty_photo);
            fragment.imageLoader.loadImage(mediafileinfo.filePath, imagegriditemholder.image);

        }
        return view;
    }

    public void setItemHeight(int i) {
        // An unchanged height returns early, which keeps repeated layout passes from causing
        // needless full rebinds.
        if (i == itemHeight) {
            return;
        } else {
            itemHeight = i;
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
            fragment.imageLoader.setSize(i);
            notifyDataSetChanged();
            return;
        }
    }
}
