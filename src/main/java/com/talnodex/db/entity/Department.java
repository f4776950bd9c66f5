package com.talnodex.db.entity;

import com.talnodex.db.dao.DaoSession;
import com.talnodex.db.dao.DepartmentDao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity of table DEPARTMENT: one department of the organisation tree, the to-one target of
 * Employee.getDepartment().
 */
public class Department implements Serializable {

    private String code;
    private String name;
    private String name_py;
    private String parentCode;
    private int status;
    private long lastupdateon;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DepartmentDao myDao;

    private Department parentDepartment;
    private String parentDepartment__resolvedKey;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamePy() {
        return name_py;
    }

    public void setNamePy(String name_py) {
        this.name_py = name_py;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getLastUpdateOn() {
        return lastupdateon;
    }

    public void setLastUpdateOn(long lastupdateon) {
        this.lastupdateon = lastupdateon;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDepartmentDao() : null;
    }

    /** To-one relationship to the parent department (by parentCode), resolved on first access. */
    public Department getParentDepartment() {
        String __key = this.parentCode;
        if (parentDepartment__resolvedKey == null || parentDepartment__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Department parentDepartmentNew = daoSession.getDepartmentDao().load(__key);
            synchronized (this) {
                parentDepartment = parentDepartmentNew;
                parentDepartment__resolvedKey = __key;
            }
        }
        return parentDepartment;
    }
}
