/*
 * Grid adapter over the images the presenter shows. When the presenter's camera flag is on,
 * position 0 is a camera tile and every image shifts down by one. getView recycles rows through an
 * ImageSelectorActivity.ViewHolder kept in the view tag. It loads thumbnails with the ImageLoader
 * and sets each check box from presenter.isSelected.
 */
package com.talnodex.picselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnodex.waiqin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片适配器
 */
class ImageSelectorAdapter extends BaseAdapter {
    ImageSelectorPresenter presenter;
    ImageLoader imageLoader;
    final ImageSelectorActivity activity;

    /**
     * setItems copies into this list, so later changes to the caller's list do not reach the
     * adapter.
     */
    private ArrayList<ImageItem> items = new ArrayList<>();

    public ImageSelectorAdapter(ImageSelectorActivity activity, ImageSelectorPresenter presenter,
                                ImageLoader imageLoader) {
        this.activity = activity;
        this.presenter = presenter;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        // Example: with 5 images and the camera on, the count is 6.
        return presenter.isShowCamera() ? items.size() + 1 : items.size();
    }

    /**
     * With the camera on, position 0 maps to null and position 3 maps to items.get(2). Without the
     * camera, positions map directly to indexes.
     */
    public ImageItem getImageItem(int position) {
        if (presenter.isShowCamera()) {
            if (position == 0) {
                return null;
            }
            return items.get(position - 1);
        } else {
            return items.get(position);
        }
    }

    @Override
    public Object getItem(int position) {
        return getImageItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<ImageItem> items) {
        this.items.clear();
        this.items.addAll(items);
        // Tells the grid to redraw its rows after the contents are replaced.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageSelectorActivity.ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent but not attached, so the grid's layout params apply and
            // the grid attaches the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.select_pic_item, parent, false);
            holder = new ImageSelectorActivity.ViewHolder(activity, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageSelectorActivity.ViewHolder) convertView.getTag();
        }
        ImageItem item = getImageItem(position);
        // For the camera tile, item is null.
        holder.bindItem(position, item);
        if (presenter.isShowCamera() && position == 0) {
            holder.imgQueueMultiSelected.setVisibility(View.GONE);
            // Cancels any load still pending from this recycled view's earlier photo, so it cannot
            // overwrite the camera icon.
            imageLoader.cancelDisplayTask(holder.imgQueue);
            holder.imgQueue.setImageResource(R.drawable.selector_camera_bg);
            holder.imgQueue.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            holder.imgQueue.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imgQueueMultiSelected.setVisibility(View.VISIBLE);
            imageLoader.displayImage(
                    "file://" + item.path,
                    holder.imgQueue,
                    new ImageSelectorLoadingListener(this,holder));
        }
        // Runs for every row, including the camera tile, whose check box is already hidden.
        holder.imgQueueMultiSelected.setChecked(presenter.isSelected(item));
        return convertView;
    }


}
