package com.talnodex.db.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity ProjectEntity.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class ProjectDao$Properties {
    /**
     * The first argument is the column's position and must match the CREATE TABLE order and
     * readEntity offsets; true marks the primary key.
     */
    public final static Property projectId = new Property(0, Long.class, "projectId", true, "PROJECT_ID");
    public final static Property projectName = new Property(1, String.class, "projectName", false, "PROJECT_NAME");
    public final static Property projectDesc = new Property(2, String.class, "projectDesc", false, "PROJECT_DESC");
    public final static Property havingCommunGroup = new Property(3, Integer.class, "havingCommunGroup", false, "HAVING_COMMUN_GROUP");
    public final static Property status = new Property(4, Integer.class, "status", false, "STATUS");
    public final static Property projectManager = new Property(5, String.class, "projectManager", false, "PROJECT_MANAGER");
    public final static Property isTop = new Property(6, Integer.class, "isTop", false, "IS_TOP");
    public final static Property employeeList = new Property(7, String.class, "employeeList", false, "EMPLOYEE_LIST");
    public final static Property actionType = new Property(8, String.class, "actionType", false, "ACTION_TYPE");
    public final static Property createdBy = new Property(9, String.class, "createdBy", false, "CREATED_BY");
    /**
     * createdOn and lastUpdatedOn are Long here, matching the getLong reads and INTEGER columns in
     * ProjectDao.
     */
    public final static Property createdOn = new Property(10, Long.class, "createdOn", false, "CREATED_ON");
    public final static Property lastUpdatedBy = new Property(11, String.class, "lastUpdatedBy", false, "LAST_UPDATED_BY");
    public final static Property lastUpdatedOn = new Property(12, Long.class, "lastUpdatedOn", false, "LAST_UPDATED_ON");
    public final static Property groupId = new Property(13, String.class, "groupId", false, "GROUP_ID");
}
