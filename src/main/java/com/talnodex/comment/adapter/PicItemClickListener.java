/*
 * Opens ImagePagerActivity for a tapped comment picture. Every picture of the row is resolved
 * through ApiConfig into a URL array and sent with the tapped position as the start index. The
 * data argument is not used: the list is read from the owning PicListAdapter, and the pager does
 * not open when that list is empty.
 */
package com.talnodex.comment.adapter;

import android.content.Intent;
import android.view.View;

import com.talnodex.camera.ImagePagerActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

class PicItemClickListener implements RecyclerItemListener {

    final PicListAdapter adapter;

    PicItemClickListener(PicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View v, int position, Object data) {
        if (!adapter.pics.isEmpty()) {
            Intent it = new Intent();
            it.setClass(adapter.owner.context, ImagePagerActivity.class);
            String[] urls = new String[adapter.pics.size()];
            for (int i = 0; i < adapter.pics.size(); i++) {
                String url = adapter.pics.get(i);
                urls[i] = ApiConfig.resolveUrl(url);
            }
            it.putExtra("image_urls", urls);
            it.putExtra("image_index", position);
            adapter.owner.context.startActivity(it);
        }
    }
}
