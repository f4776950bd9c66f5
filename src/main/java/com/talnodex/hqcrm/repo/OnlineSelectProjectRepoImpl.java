/*
 * Loads projects from the injected remote source, keeps the latest result, and filters that cached
 * list by name for the presenter.
 */
package com.talnodex.hqcrm.repo;

import com.talnodex.application.SOSApplication;
import com.talnodex.hqcrm.bean.ProjectOnlineBean;
import com.talnodex.hqcrm.presenter.OnlineSelectPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OnlineSelectProjectRepoImpl implements OnlineSelectPresenter.OnlineSelectProjectRepo {
    public interface OnlineSelectRemoteRepo {
        List<ProjectOnlineBean> searchProjects(String keyType);
    }

    @Inject
    OnlineSelectRemoteRepo remoteRepo;
    private List<ProjectOnlineBean> projects;

    /**
     * The injection requested here is what fills remoteRepo.
     */
    public OnlineSelectProjectRepoImpl() {
        SOSApplication.getInstance().inject(this);
    }

    @Override
    public List<ProjectOnlineBean> loadProjects(String keyType) {
        projects = remoteRepo.searchProjects(keyType);
        return projects;
    }

    @Override
    public ArrayList<ProjectOnlineBean> filterProjects(String projectNamePart) {
        ArrayList<ProjectOnlineBean> tempProjectList = new ArrayList<ProjectOnlineBean>();
        // Works only on the list cached by the last loadProjects call, so it returns an empty list
        // before any load.
        if (projects != null && !projects.isEmpty()) {
            for (ProjectOnlineBean item : projects) {
                try {
                    // Checked items pass whatever the search text is, so the user's picks stay
                    // visible. An empty search text matches every name, and an item whose test
                    // throws, such as one with a null name, is left out.
                    if (item.getName().contains(projectNamePart) || item.isCheck()) {
                        tempProjectList.add(item);
                    }
                } catch (Exception e) {
                }
            }
        }
        return tempProjectList;
    }
}
