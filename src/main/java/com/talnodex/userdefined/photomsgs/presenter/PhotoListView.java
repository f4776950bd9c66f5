/*
 * Callbacks through which the load tasks deliver pages and failures, called from the pool thread.
 */
package com.talnodex.userdefined.photomsgs.presenter;

import com.talnodex.userdefined.photomsgs.model.PhotoItem;

import java.util.List;

public interface PhotoListView {
    void showPhotos(List<PhotoItem> photos);
    void onError(String error, boolean refresh);
    void appendPhotos(List<PhotoItem> items);
    void showLoading();
    void hideLoading();
}
