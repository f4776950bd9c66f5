/*
 * Background task that advances the owner's page counter and then queries the next page of ten
 * projects.
 */
package com.talnodex.work.logic;

import com.talnodex.db.entity.ProjectEntity;

import java.util.List;

class LoadNextPageTask implements java.util.concurrent.Callable {
        final ProjectLogicManager owner;
        final String keyword;
        final boolean isMyProject;

        LoadNextPageTask(ProjectLogicManager owner, String keyword, boolean myProject) {
            this.owner = owner;
            this.keyword = keyword;
            isMyProject = myProject;
        }

        @Override
        public Object call() {
            return loadNextPage();
        }

        public List<ProjectEntity> loadNextPage(){
            //直接添加一页数据
            owner.pageIndex += 1;
            return owner.queryProjects(keyword, 10, owner.pageIndex, isMyProject ? 1 : 2);
        }
    }
