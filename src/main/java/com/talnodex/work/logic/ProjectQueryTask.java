/*
 * Wraps a member lookup as a Callable so it can be submitted to an executor; call returns the
 * projects that the manager's project DAO lists for the given employee code.
 */
package com.talnodex.work.logic;

import com.talnodex.db.entity.ProjectEntity;

import java.util.List;
import java.util.concurrent.Callable;

class ProjectQueryTask implements Callable<List<ProjectEntity>> {
    final ProjectLogicManager logic;
    final String empCode;

    ProjectQueryTask(ProjectLogicManager logic, String empCode) {
        this.logic = logic;
        this.empCode = empCode;
    }

    @Override
    public List<ProjectEntity> call() {
        return this.queryProjects();
    }

    public List<ProjectEntity> queryProjects() {
        return logic.projectDao.listByMember(this.empCode);
    }

}
