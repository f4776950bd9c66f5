/*
 * Recycler adapter for the folder list screen that uses one row layout for every position. Each
 * created holder receives the owning activity, and binding looks up the folder at the position and
 * passes it to the holder's bindItem, so the holder can reach the activity when its row is used.
 */
package com.talnodex.picselect;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.waiqin.R;
import com.talnodex.widget.recyclerView.BaseRecyclerAdapter;

import java.util.List;

/**
 * 图片文件夹适配器
 * <p>
 * File: ImageFolderAdapter.java<br>
 * </p>
 */
class   ImageFolderAdapter extends BaseRecyclerAdapter<ImageFolder> {

    final ImageFolderListActivity activity;

    public ImageFolderAdapter(ImageFolderListActivity activity,  List<ImageFolder> datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.selector_folder_item;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType, ViewGroup parent) {
        return new ImageFolderListActivity$ViewHolder(activity, view);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        // The cast holds because createHolder builds only this holder type.
        ImageFolderListActivity$ViewHolder viewHolder = (ImageFolderListActivity$ViewHolder) holder;
        ImageFolder folder = getItem(position);
        viewHolder.bindItem(folder);
    }

}
