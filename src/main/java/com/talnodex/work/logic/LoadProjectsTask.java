/*
 * Background task that queries one page of ten projects at the owner's current pageIndex, without
 * moving the counter.
 */
package com.talnodex.work.logic;

import com.talnodex.db.entity.ProjectEntity;

import java.util.List;

class LoadProjectsTask implements java.util.concurrent.Callable {
        final ProjectLogicManager owner;
        final String keyword;
        final boolean isMyProject;

        LoadProjectsTask(ProjectLogicManager owner, String keyword, boolean myProject) {
            this.owner = owner;
            this.keyword = keyword;
            isMyProject = myProject;
        }

        @Override
        public Object call() {
            return loadProjects();
        }

        public List<ProjectEntity> loadProjects(){
            // true selects filter 1 and false filter 2; after two next-page loads this reads page
            // 3, not page 1.
            return owner.queryProjects(keyword, 10, owner.pageIndex, isMyProject ? 1 : 2);

        }
    }
