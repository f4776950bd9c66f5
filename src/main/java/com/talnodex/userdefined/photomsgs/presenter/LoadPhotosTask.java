/*
 * Loads one page of 20 photos on a worker thread, using the presenter's lastTime as the paging
 * cursor. It tries the remote source first. If that returns null, it reports an error and repeats
 * the query on the local source with the same arguments. The records become PhotoItems, which
 * replace the list on refresh and are appended otherwise. lastTime then moves to the oldest usable
 * creation time on the page.
 */
package com.talnodex.userdefined.photomsgs.presenter;

import com.talnodex.plugin.template.model.TemplateData;
import com.talnodex.userdefined.photomsgs.model.PhotoItem;

import java.util.ArrayList;
import java.util.List;

class LoadPhotosTask implements Runnable {
    final PhotoListPresenter presenter;
    final boolean refresh;
    final String templateId;
    final String customerCode;
    final String userCode;

    LoadPhotosTask(PhotoListPresenter presenter, boolean refresh, String templateId, String customerCode, String userCode){
        this.presenter = presenter;
        this.refresh = refresh;
        this.templateId = templateId;
        this.customerCode = customerCode;
        this.userCode = userCode;
    }

    @Override
    public void run() {
        if(refresh){
            // Resetting the cursor to 0 makes the local source drop its time bound, so a refresh
            // starts from the newest record.
            presenter.lastTime = 0;
        }
        List<PhotoItem> photos = new ArrayList<>();
        List<TemplateData> records = presenter.remoteSource.queryPhotos(templateId, presenter.lastTime, 20, customerCode, userCode);
        if(records == null){
            // The error is reported before the fallback runs. The view may therefore get onError
            // and then showPhotos or appendPhotos in the same run, all on the pool thread.
            presenter.view.onError("获取数据失败", refresh);
            records = presenter.localSource.queryPhotos(templateId, presenter.lastTime, 20, customerCode, userCode);
        }

        if(records != null) {
            for (TemplateData record : records) {
                PhotoItem item = new PhotoItem(record);
                photos.add(item);
            }
            if (refresh) {
                presenter.view.showPhotos(photos);
            } else {
                presenter.view.appendPhotos(photos);
            }
            // An empty page leaves lastTime unchanged, so the next load asks for the same cursor
            // again.
            if(!photos.isEmpty()){
                // The last item is the oldest because both sources return newest first.
                // Records without a usable creation time are skipped, moving towards newer ones.
                for (int i = photos.size() - 1; i >= 0; i--) {
                    try {
                        presenter.lastTime = Long.parseLong(photos.get(i).getTemplateRecord().createTime);
                        break;
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
    }
}
