/*
 * Reads EmployeeInfo rows from the organization table through greenDAO queries. Rows link to a
 * parent through ParentCode and carry IsEmployee and ActionType flags stored as strings; every
 * query but searchByName keeps only ActionType 1 or 2, and the parent lookups split children by
 * IsEmployee 1 or 0. Each query comes from the inherited newQueryBuilder and runs through
 * forCurrentThread, which hands the calling thread its own query instance.
 */
package com.talnodex.db.repo;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.AllOrganizationDao;
import com.talnodex.db.entity.EmployeeInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class AllOrganizationRepository extends DaoRepository {

    @Override
    protected AbstractDao createSessionDao() {
        return getAllOrganizationDao();
    }

    protected AllOrganizationDao getAllOrganizationDao() {
        return DatabaseManager.getSession().getAllOrganizationDao();
    }

    /**
     * name goes into a SQL LIKE unchanged, so the caller adds % wildcards for partial matches,
     * e.g. %an% matches any name containing an; unlike the other lookups, ActionType is not
     * checked here.
     */
    public List<EmployeeInfo> searchByName(String name) {
        QueryBuilder<EmployeeInfo> queryBuilder = newQueryBuilder();
        queryBuilder.where(AllOrganizationDao.Properties.IsEmployee.eq("1"),
                AllOrganizationDao.Properties.Name.like(name));
        return queryBuilder.build().forCurrentThread().list();
    }

    /**
     * Returns rows of either IsEmployee value whose ActionType is 1 or 2.
     */
    public List<EmployeeInfo> findEnabledOrganizations() {
        QueryBuilder<EmployeeInfo> queryBuilder = newQueryBuilder();
        queryBuilder.where(queryBuilder.or(
                AllOrganizationDao.Properties.ActionType.eq("1"),
                AllOrganizationDao.Properties.ActionType.eq("2")));
        return queryBuilder.build().forCurrentThread().list();
    }

    /**
     * Same ActionType filter as findEnabledOrganizations but restricted to IsEmployee 1.
     */
    public List<EmployeeInfo> findEnabled() {
        QueryBuilder<EmployeeInfo> queryBuilder = newQueryBuilder();
        queryBuilder.where(queryBuilder.and(
                AllOrganizationDao.Properties.IsEmployee.eq("1"),
                queryBuilder.or(
                        AllOrganizationDao.Properties.ActionType.eq("1"),
                        AllOrganizationDao.Properties.ActionType.eq("2"))));
        return queryBuilder.build().forCurrentThread().list();
    }

    /**
     * Direct children only: rows whose ParentCode equals parentId, with no recursion further down.
     */
    public List<EmployeeInfo> findByParentId(String parentId) {
        QueryBuilder<EmployeeInfo> queryBuilder = newQueryBuilder();
        queryBuilder.where(queryBuilder.and(
                AllOrganizationDao.Properties.ParentCode.eq(parentId),
                queryBuilder.or(
                        AllOrganizationDao.Properties.ActionType.eq("1"),
                        AllOrganizationDao.Properties.ActionType.eq("2"))));
        return queryBuilder.build().forCurrentThread().list();
    }

    /**
     * Children of parendId whose IsEmployee is 0; findActiveByParentId is the IsEmployee 1
     * counterpart, and together they split the 0 and 1 rows of findByParentId.
     */
    public List<EmployeeInfo> findInactiveByParentId(String parendId) {
        QueryBuilder<EmployeeInfo> queryBuilder = newQueryBuilder();
        queryBuilder.where(queryBuilder.and(
                AllOrganizationDao.Properties.ParentCode.eq(parendId),
                AllOrganizationDao.Properties.IsEmployee.eq("0"),
                queryBuilder.or(
                        AllOrganizationDao.Properties.ActionType.eq("1"),
                        AllOrganizationDao.Properties.ActionType.eq("2"))));
        return queryBuilder.build().forCurrentThread().list();
    }

    public List<EmployeeInfo> findActiveByParentId(String parendId) {
        QueryBuilder<EmployeeInfo> queryBuilder = newQueryBuilder();
        queryBuilder.where(queryBuilder.and(
                AllOrganizationDao.Properties.ParentCode.eq(parendId),
                AllOrganizationDao.Properties.IsEmployee.eq("1"),
                queryBuilder.or(
                        AllOrganizationDao.Properties.ActionType.eq("1"),
                        AllOrganizationDao.Properties.ActionType.eq("2"))));
        return queryBuilder.build().forCurrentThread().list();
    }

    public EmployeeInfo findById(String code) {
        QueryBuilder<EmployeeInfo> queryBuilder = newQueryBuilder();
        queryBuilder.where(queryBuilder.and(
                AllOrganizationDao.Properties.Code.eq(code),
                queryBuilder.or(
                        AllOrganizationDao.Properties.ActionType.eq("1"),
                        AllOrganizationDao.Properties.ActionType.eq("2"))));

        List<EmployeeInfo> result = queryBuilder.build().forCurrentThread().list();
        // Returns the first match, or null when there is none; if several rows share the code, the
        // rest are ignored.
        return (result != null && result.size() > 0) ? result.get(0) : null;
    }
}
