/*
 * Reads and writes project rows through the current session's dao. Its two member searches first
 * narrow rows in the database with a LIKE on the employeeList text. They then split that text on
 * commas and keep only projects where the key equals one of the entries exactly.
 */
package com.talnodex.db.repo;

import android.text.TextUtils;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.ProjectDao;
import com.talnodex.db.entity.ProjectEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProjectRepo extends DaoRepository<ProjectDao, ProjectEntity, Long> {

    @Override
    protected ProjectDao createSessionDao() {
        return getProjectDao();
    }

    protected ProjectDao getProjectDao() {
        return DatabaseManager.getSession().getProjectDao();
    }

    /**
     * Looks up by the projectId column and returns null when no row matches.
     */
    public ProjectEntity findById(Long id) {
        return newQueryBuilder().where(
                ProjectDao.Properties.projectId.eq(id)
        ).build().forCurrentThread().unique();
    }

    @Override
    public void saveOrReplace(ProjectEntity entity) {
        // Calls the dao directly with insert or replace, so an existing row with the same key is
        // overwritten.
        getDao().insertOrReplace(entity);
    }

    public void updateProject(ProjectEntity entity) {
        getDao().update(entity);
    }

    // Updates go straight to the dao, without the base class's exception handling
    @Override
    public void update(ProjectEntity entity) {
        updateProject(entity);
    }

    /**
     * Deletes by primary key; a key with no row deletes nothing.
     */
    public void deleteById(long projectId) {
        getDao().deleteByKey(projectId);
    }

    /**
     * type works as a 1-based page number: type 2 with limit 20 skips the first 20 matches. Rows
     * are filtered by status equal to validity and by actionType 1 or 2. They are ordered by
     * isTop, then by createdOn, both descending.
     */
    public List<ProjectEntity> searchProjects(String key, int type, int validity, int limit) {
        List<ProjectEntity> projectsMatchFirstCondition = newQueryBuilder().where(
                ProjectDao.Properties.status.eq(validity),
                ProjectDao.Properties.actionType.in("1", "2"),
                ProjectDao.Properties.employeeList.like("%" + key + "%")
        ).orderDesc(ProjectDao.Properties.isTop)
                .orderDesc(ProjectDao.Properties.createdOn)
                .offset((type - 1) * limit)
                .limit(limit)
                .build()
                .forCurrentThread()
                .list();

        List<ProjectEntity> result = new ArrayList<>();
        // Paging happens before the exact check, so a page can hold fewer than limit projects.
        // Example: key 12 with employeeList 5,120 passes the LIKE, but the list splits into 5 and
        // 120, so the project is dropped.
        for (ProjectEntity project : projectsMatchFirstCondition) {
            String employees = project.getEmployeeList();
            if (!TextUtils.isEmpty(employees)) {
                // Entries are compared exactly as split, so a space after a comma stops a code
                // from matching.
                String[] idSplit = employees.split(",");
                List<String> hehe = Arrays.asList(idSplit);
                if (hehe.contains(key)) {
                    result.add(project);
                }
            }
        }

        return result;
    }

    /**
     * Applies the same exact-member filter, limited to status 1, with no paging or ordering.
     */
    public List<ProjectEntity> listByMember(String key) {
        List<ProjectEntity> projectsMatchFirstCondition = newQueryBuilder().where(
                ProjectDao.Properties.status.eq(1),
                ProjectDao.Properties.employeeList.like("%" + key + "%"),
                ProjectDao.Properties.actionType.in("1", "2")
        ).build().forCurrentThread().list();

        List<ProjectEntity> result = new ArrayList<>();
        for (ProjectEntity project : projectsMatchFirstCondition) {
            String employees = project.getEmployeeList();
            if (!TextUtils.isEmpty(employees)) {
                // Splitting on commas turns 3,12,40 into 3, 12 and 40, so key 12 matches while key
                // 4 does not, even though both pass the LIKE.
                String[] idSplit = employees.split(",");
                List<String> hehe = Arrays.asList(idSplit);
                if (hehe.contains(key)) {
                    result.add(project);
                }
            }
        }

        return result;
    }
}
