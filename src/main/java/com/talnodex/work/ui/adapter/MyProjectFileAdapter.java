/*
 * Binds a list of FileItem objects to rows showing a square thumbnail and the file name, reusing
 * row views through ProjectFileViewHolder tags. The thumbnail side is recomputed on each bind from
 * the current display width through WorkItemGrid.calcItemWidth. The image is then loaded from the
 * item's display path by the application's image loader.
 */
package com.talnodex.work.ui.adapter;

import android.app.Activity;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnodex.application.SOSApplication;
import com.talnodex.util.ImageOptions;
import com.talnodex.waiqin.R;
import com.talnodex.work.model.FileItem;
import com.talnodex.work.grid.WorkItemGrid;

import java.util.List;

public class MyProjectFileAdapter extends BaseAdapter {

    private List<FileItem> items;
    private LayoutInflater inflater;
    private Activity activity;

    public MyProjectFileAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no items are set; getView reads items directly and relies on getCount
        // being 0 in that case.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectFileViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_project_file_adapter_item,
                    null);
            vh = new ProjectFileViewHolder();
            vh.image = (ImageView) convertView.findViewById(R.id.my_project_file_adapter_item_img);
            vh.title = (TextView) convertView.findViewById(R.id.my_project_file_adapter_item_title);
            convertView.setTag(vh);
        } else {
            vh = (ProjectFileViewHolder) convertView.getTag();
        }

        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        int width = screenSize.x;
        // The same computed value is used for width and height, so the image is square.
        int imgWidth = WorkItemGrid.calcItemWidth(activity, width, 2, 5, 5, 5);
        vh.title.setText(items.get(position).getFileName());
        ViewGroup.LayoutParams layoutParams = vh.image.getLayoutParams();
        layoutParams.height = imgWidth;
        layoutParams.width = imgWidth;
        vh.image.setLayoutParams(layoutParams);
        SOSApplication.getInstance().getImageLoader().displayImage(items.get(position).getDisplayPath(), vh.image,
                ImageOptions.create(0));
        return convertView;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do so for a shown list to update.
     */
    public void setItems(List<FileItem> items) {
        this.items = items;
    }

}
