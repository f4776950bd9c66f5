package com.talnodex.userdefined.notice;

import android.view.View;

/**
 * Removes a picture from the notice and asks the activity to refresh the grid.
 */
class PicDeleteClickListener implements OnPicDeleteListener {

    final SendNoticePicAdapter adapter;

    PicDeleteClickListener(SendNoticePicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDelete(View view, int position){
        if (position >= 0 && adapter.activity.noticeInfo.getImgData().size() > position) {
            adapter.activity.noticeInfo.getImgData().remove(position);
        }
        // The refresh runs whether or not anything was removed.
        adapter.activity.refreshImageList();
    }
}
