/*
 * Opens ImagePagerActivity for a tapped notice picture. It passes every picture's resolved URL
 * under "image_urls" and the tapped position under "image_index", so the pager starts on that
 * picture.
 */
package com.talnodex.userdefined.notice;

import android.content.Intent;
import android.view.View;

import com.talnodex.camera.ImagePagerActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

class PicItemClickListener implements RecyclerItemListener {
    final NoticePicAdapter adapter;

    PicItemClickListener(NoticePicAdapter noticePicAdapter) {
        adapter = noticePicAdapter;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // If there are no pictures, no activity is started.
        if (!adapter.pics.isEmpty()) {
            Intent intent = new Intent();
            intent.setClass(adapter.activity, ImagePagerActivity.class);
            // The array follows the order of pics, so position points to the same picture in it;
            // for example, tapping the third of five sends index 2.
            String[] urls = new String[adapter.pics.size()];
            for (int i = 0; i < adapter.pics.size(); i++) {
                urls[i] = ApiConfig.resolveUrl(adapter.pics.get(i).filePath);
            }
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", position);
            adapter.activity.startActivity(intent);

        }
    }


}
