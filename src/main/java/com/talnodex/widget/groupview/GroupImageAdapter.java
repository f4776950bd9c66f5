/*
 * Lists the image groups held by GroupImageSampleActivity. The activity's imageList is read again
 * on every call, so changes show up after a data-set notification. Each entry goes into a
 * GroupImageView of width 400 with a caption that gives its 1-based position.
 */
package com.talnodex.widget.groupview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnodex.util.ViewUtil;
import com.talnodex.waiqin.R;

import java.util.ArrayList;

class GroupImageAdapter extends BaseAdapter {
    final GroupImageSampleActivity activity;
    private Context context;

    public GroupImageAdapter(GroupImageSampleActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return activity.imageList == null ? 0 : activity.imageList.size();
    }

    @Override
    public Object getItem(int position) {
        if (activity.imageList != null && position >= 0 && position < activity.imageList.size()) {
            return activity.imageList.get(position);
        }
        // A null list or an out-of-range position gives an empty string instead of throwing.
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated once and then reused, but the child views are looked up again on
            // every call.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_image_sample, null);
        }
        GroupImageView groupImageView = (GroupImageView) ViewUtil.findView(convertView, R.id.group_image);
        TextView infoView = (TextView) ViewUtil.findView(convertView, R.id.info);

        if (activity.imageList != null && position >= 0 && position < activity.imageList.size()) {
            // The raw ArrayList cast requires each list entry to be a list of URL strings;
            // position 0 is captioned "image size:1".
            groupImageView.setDataWithSize((ArrayList) activity.imageList.get(position), R.drawable.default_image, 400);
            infoView.setText("image size:" + (position+1));
        }
        return convertView;
    }
}
