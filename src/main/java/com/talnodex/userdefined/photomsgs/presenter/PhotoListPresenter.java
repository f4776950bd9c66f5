/*
 * Owns the view, both sources and the paging cursor, and runs each load as a task on the cached
 * thread pool, off the caller's thread. The tasks read and write these package-private fields
 * directly.
 */
package com.talnodex.userdefined.photomsgs.presenter;

import com.talnodex.base.ThreadPools;
import com.talnodex.userdefined.photomsgs.datasource.LocalPhotoDataSource;
import com.talnodex.userdefined.photomsgs.datasource.RemotePhotoDataSource;

public class PhotoListPresenter {
    PhotoListView view;
    PhotoDataSource remoteSource;
    PhotoDataSource localSource;
    /**
     * Creation time of the oldest photo shown so far. 0 means start from the newest.
     */
    long lastTime;

    public PhotoListPresenter(PhotoListView view) {
        this.view = view;
        remoteSource = new RemotePhotoDataSource();
        localSource = new LocalPhotoDataSource();
    }

    public void loadPhotos(String templateId, String customerCode, String userCode, boolean refresh) {
        ThreadPools.getCachedPool().execute(new LoadPhotosTask(this, refresh, templateId, customerCode, userCode));
    }

    public void loadPhotoDetails(String recordId, String templateId) {
        ThreadPools.getCachedPool().execute(new RefreshTask(this, recordId, templateId));
    }
}
