/*
 * Loads the records for one detail id on a worker thread, remote first, falling back to local
 * after reporting an error. The result replaces the view's list through showPhotos. It never
 * touches the presenter's paging cursor.
 */
package com.talnodex.userdefined.photomsgs.presenter;

import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.userdefined.photomsgs.model.PhotoItem;

import java.util.ArrayList;
import java.util.List;

class RefreshTask implements Runnable {
    final String detailId;
    final String templateId;
    final PhotoListPresenter presenter;

    RefreshTask(PhotoListPresenter presenter, String detailId, String templateId){
        this.detailId = detailId;
        this.templateId = templateId;
        this.presenter = presenter;

    }

    @Override
    public void run() {
        List<PhotoItem> photos = new ArrayList<>();
        List<TemplateData> records = presenter.remoteSource.queryPhotoDetails(detailId, templateId);
        if(records == null){
            // The error is passed with refresh true because whatever loads next replaces the whole
            // list.
            presenter.view.onError("获取数据失败", true);
            records = presenter.localSource.queryPhotoDetails(detailId, templateId);
        }

        if(records != null) {
            for (TemplateData record : records) {
                PhotoItem item = new PhotoItem(record);
                photos.add(item);
            }
            presenter.view.showPhotos(photos);
        }
    }
}
