/*
 * Shows one image folder as a list row and, when the row is tapped, makes that folder current and
 * closes the screen. The constructor binds the row views and fetches the shared image loader.
 * bindItem must run before any tap, because the click handler reads the stored folder.
 */
package com.talnodex.picselect;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.application.SOSApplication;
import com.talnodex.waiqin.R;
import com.nostra13.universalimageloader.core.ImageLoader;

class ImageFolderListActivity$ViewHolder extends RecyclerView.ViewHolder {
    final ImageFolderListActivity activity;

    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.name_view)
    TextView nameView;
    @BindView(R.id.size_view)
    TextView sizeView;

    ImageLoader imageLoader;
    ImageFolder item;

    @OnClick(R.id.item_view)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The folder is set on the shared presenter, so the choice is available to other screens
        // after this one closes.
        activity.manager.setCurrentFolder(item);
        activity.finish();
    }

    public ImageFolderListActivity$ViewHolder(ImageFolderListActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        ButterKnife.bind(this, itemView);
        imageLoader = SOSApplication.getInstance().getImageLoader();
    }

    public void bindItem(ImageFolder item) {
        this.item = item;
        // The cover path is a local file, so the file scheme prefix is added.
        imageLoader.displayImage("file://" + item.cover.path, cover);
        nameView.setText(item.name);
        sizeView.setText(activity.getString(R.string.brackets_size, item.images.size()));
    }
}
