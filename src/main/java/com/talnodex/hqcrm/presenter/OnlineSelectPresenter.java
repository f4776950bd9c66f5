package com.talnodex.hqcrm.presenter;

import com.talnodex.hqcrm.bean.ProjectOnlineBean;
import com.talnodex.hqcrm.ui.OnlineSelectView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the online project picker (OnlineSelectActivity), injected through the common
 * Dagger module: it searches the projects for the view and filters the loaded list locally.
 */
public interface OnlineSelectPresenter {

    void attachView(OnlineSelectView view);

    /**
     * Loads the projects of the given key type and shows them in the view.
     */
    void search(String keyType);

    /**
     * The loaded projects whose name contains the given text, plus the checked ones.
     */
    List<ProjectOnlineBean> filter(String namePart);

    /**
     * Where the presenter gets its projects (OnlineSelectProjectRepoImpl).
     */
    interface OnlineSelectProjectRepo {

        List<ProjectOnlineBean> loadProjects(String keyType);

        ArrayList<ProjectOnlineBean> filterProjects(String projectNamePart);
    }
}
