package com.talnodex.db.entity;

import com.talnodex.db.dao.DaoSession;
import com.talnodex.db.dao.DepartmentDao;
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
}
