/*
 * Backs the image grid of CustomGalleryActivity. The adapter keeps its own list of
 * GalleryImageItem, filled by setItems. When the activity's showCamera flag is on, a camera tile
 * goes in front and every image moves one cell to the right. Selection is a flag on each item:
 * toggleSelection flips it within the activity's mostImageNum limit, and getSelectedItems collects
 * the flagged items in list order. getView either binds the camera tile or loads the image file
 * through ImageLoader.
 */
package com.talnodex.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

class GalleryAdapter extends BaseAdapter {
    private ArrayList<GalleryImageItem> items;
    private LayoutInflater inflater;
    private Context context;
    ImageLoader imageLoader;
    private boolean multiSelect;
    final CustomGalleryActivity activity;

    public GalleryAdapter(CustomGalleryActivity activity, Context c, ImageLoader imageLoader) {
        this.activity = activity;
        this.items = new ArrayList<>();
        this.inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = c;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        // Example: with showCamera on and 5 images, the grid has 6 cells.
        return activity.showCamera ? this.items.size() + 1 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        if (!activity.showCamera) {
            return this.items.get(position);
        }
        // Cell 0 stands for the camera tile and returns Integer 0; cell 3 maps to items[2].
        return position == 0 ? Integer.valueOf(0) : this.items.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setMultiSelectMode(boolean value) {
        this.multiSelect = value;
    }

    public ArrayList<GalleryImageItem> getSelectedItems() {
        ArrayList<GalleryImageItem> selectedItems = new ArrayList<>();
        // Every item is scanned on each call, and the result is a new list in the adapter's order;
        // with no selection it is empty.
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).selected) {
                selectedItems.add(this.items.get(i));
            }
        }
        return selectedItems;
    }

    public void setItems(ArrayList<GalleryImageItem> items1) {
        // The given list is copied into the adapter's own list rather than kept. The grid is
        // refreshed even if the copy throws.
        try {
            this.items.clear();
            this.items.addAll(items1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * The position indexes the adapter's items directly, with no camera offset, so the caller must
     * pass an index that is already shifted.
     */
    public void toggleSelection(View view, int position) {
        Toast toast;
        // Deselecting always succeeds and needs no limit check.
        if (this.items.get(position).selected) {
            this.items.get(position).selected = false;
            ((GalleryViewHolder) view.getTag()).selectedMark.setSelected(this.items.get(position).selected);
            return;
        }
        // Selecting is refused once the count reaches the limit. For example, with mostImageNum 9
        // and 9 images already selected, a tenth tap only shows the limit toast and returns.
        int maxCount = activity.mostImageNum;
        if (activity.imageAdapter.getSelectedItems().size() >= maxCount) {
            toast = Toast.makeText(activity, StringResources.getString(R.string.zuiduozhinengxuan) + maxCount + StringResources.getString(R.string.zhangtupiane_), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
                return;
            } else {
                VdsAgent.showToast(toast);
                return;
            }
        }
        // Both the item's flag and its mark view are updated, so the cell looks right without a
        // full refresh.
        this.items.get(position).selected = true;
        ((GalleryViewHolder) view.getTag()).selectedMark.setSelected(this.items.get(position).selected);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        GalleryViewHolder holder;
        // A cell is inflated from gallery_item only when no recycled view is given; its holder is
        // stored as the view's tag for later reuse.
        if (view == null) {
            view = this.inflater.inflate(R.layout.gallery_item, null);
            holder = new GalleryViewHolder(this);
            holder.imageView = (ImageView) view.findViewById(R.id.imgQueue);
            holder.selectedMark = (ImageView) view.findViewById(R.id.imgQueueMultiSelected);
            view.setTag(holder);
        } else {
            holder = (GalleryViewHolder) view.getTag();
        }
        holder.imageView.setTag(Integer.valueOf(position));
        // The check mark is hidden in single mode and on the camera tile. On image cells it shows
        // only while multi-select mode is on.
        if (activity.isSingleMode) {
            holder.selectedMark.setVisibility(View.GONE);
        } else if (!activity.showCamera || position != 0) {
            if (this.multiSelect) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }
        if (activity.showCamera && position == 0) {
            // Any pending image load for this reused view is cancelled first, so a load that
            // finishes late cannot overwrite the camera icon.
            this.imageLoader.cancelDisplayTask(holder.imageView);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
            holder.imageView.setImageResource(R.drawable.picture_camera_selector);
        } else {
            try {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Step back past the camera tile so the position indexes items.
                if (activity.showCamera) {
                    position--;
                }
                this.imageLoader.displayImage("file://" + this.items.get(position).imagePath, holder.imageView, new GalleryImageLoadingListener(this, holder));
                if (this.multiSelect) {
                    holder.selectedMark.setSelected(this.items.get(position).selected);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }
}
