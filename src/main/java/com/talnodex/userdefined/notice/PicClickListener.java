package com.talnodex.userdefined.notice;

import android.content.Intent;
import android.view.View;

import com.talnodex.camera.ImagePagerActivity;
import com.talnodex.widget.recyclerView.RecyclerItemListener;

/**
 * Opens the picture pager over the notice's images, starting at the tapped picture.
 */
class PicClickListener implements RecyclerItemListener {

    final SendNoticePicAdapter adapter;

    PicClickListener(SendNoticePicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position, Object vo){
        // 判断是否有图片
        if (!adapter.activity.noticeInfo.getImgData().isEmpty()) {
            Intent intent = new Intent();
            intent.setClass(adapter.activity, ImagePagerActivity.class);
            String[] urls = new String[adapter.activity.noticeInfo.getImgData().size()];
            for (int i=0; i<adapter.activity.noticeInfo.getImgData().size(); i++){
                urls[i] = adapter.activity.noticeInfo.getImgData().get(i).getPath4Show();
            }
            intent.putExtra("image_urls", urls);
            // The position only lines up if the adapter shows the notice's image list in the same
            // order.
            intent.putExtra("image_index", position);
            adapter.activity.startActivity(intent);
        }
    }
}
