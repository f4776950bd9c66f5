package com.talnodex.userdefined.notice;

import android.content.Intent;
import android.view.View;

import com.talnodex.camera.ImagePagerActivity;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

/**
 * Opens the full-screen pager over every picture in the owner adapter, starting at the tapped one.
 */
class ImagePreviewClickListener implements RecyclerItemListener {

    final PicAdapter owner;

    ImagePreviewClickListener(PicAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position, Object vo) {
        // 判断是否有图片
        if (!owner.pics.isEmpty()) {
            Intent intent = new Intent();
            intent.setClass(owner.activity, ImagePagerActivity.class);
            String[] urls = new String[owner.pics.size()];
            for (int i = 0; i < owner.pics.size(); i++) {
                urls[i] = owner.pics.get(i).getPath();
            }
            intent.putExtra("image_urls", urls);
            // The clicked position indexes the same list the URL array was built from, so it
            // selects the matching picture.
            intent.putExtra("image_index", position);
            owner.activity.startActivity(intent);
        }
    }
}
