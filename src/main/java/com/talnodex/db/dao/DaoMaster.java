/*
 * Sets up the greenDAO schema of 35 tables: createAllTables runs each DAO's CREATE TABLE on a
 * given database, and the constructor stores one DaoConfig per DAO class in the daoConfigMap
 * inherited from AbstractDaoMaster. newSession hands that map to DaoSession, which looks up and
 * clones each class's config, so a master has to be built on an open database before any session.
 * The creation list and the registration list name the same DAO classes in the same order. A class
 * left out of the registrations makes DaoSession's lookup return null and its constructor throw.
 */
package com.talnodex.db.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 20): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Any change to a table here requires raising this number together with a DBMigrationHelper for
     * the new version (DatabaseOpenHelper runs one per version), or existing installs keep the old
     * schema.
     */
    public static final int SCHEMA_VERSION = 20;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, each statement gets IF NOT EXISTS and tables already present are
        // left alone. With false, as DaoOpenHelper.onCreate passes, the first table that already
        // exists makes execSQL throw, and none of the tables after it are created. No statement
        // depends on another, so the order only matters in that failure case.
        NewBeanDao.createTable(db, ifNotExists);
        DuangDao.createTable(db, ifNotExists);
        DuangSendHistoryDao.createTable(db, ifNotExists);
        DuangReplyDao.createTable(db, ifNotExists);
        AllOrganizationDao.createTable(db, ifNotExists);
        CustomerContactsDao.createTable(db, ifNotExists);
        PhoneContactDao.createTable(db, ifNotExists);
        ProjectDao.createTable(db, ifNotExists);
        NoticeDao.createTable(db, ifNotExists);
        ProductTbDao.createTable(db, ifNotExists);
        DataRecordsDao.createTable(db, ifNotExists);
        IMGroupNoticeDao.createTable(db, ifNotExists);
        DBApplyNoticeDao.createTable(db, ifNotExists);
        DBEmpDelDao.createTable(db, ifNotExists);
        DBMessageDuangDao.createTable(db, ifNotExists);
        PlanSubScheduleEntityDao.createTable(db, ifNotExists);
        PlanSelfScheduleEntityDao.createTable(db, ifNotExists);
        ExecSubScheduleEntityDao.createTable(db, ifNotExists);
        ExecSelfScheduleEntityDao.createTable(db, ifNotExists);
        TemplateDao.createTable(db, ifNotExists);
        TemplateDetailDao.createTable(db, ifNotExists);
        ScheduleDraftDao.createTable(db, ifNotExists);
        InviteHistoryDao.createTable(db, ifNotExists);
        CardDao.createTable(db, ifNotExists);
        TemplateContactDao.createTable(db, ifNotExists);
        CommentDao.createTable(db, ifNotExists);
        ElectricalFenseDao.createTable(db, ifNotExists);
        EmpLocationGroupInfoDao.createTable(db, ifNotExists);
        EmployeeDao.createTable(db, ifNotExists);
        DepartmentDao.createTable(db, ifNotExists);
        EmojiEntityDao.createTable(db, ifNotExists);
        EmojiVersionDao.createTable(db, ifNotExists);
        CustomerFollowDao.createTable(db, ifNotExists);
        CustomerContactsPzDao.createTable(db, ifNotExists);
        EmpDetailInfoDao.createTable(db, ifNotExists);
    }

    /**
     * Each registerDaoClass call builds a DaoConfig from the DAO class's static table name and
     * Properties and stores it under that class. One map serves every session made from this
     * master.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(NewBeanDao.class);
        registerDaoClass(DuangDao.class);
        registerDaoClass(DuangSendHistoryDao.class);
        registerDaoClass(DuangReplyDao.class);
        registerDaoClass(AllOrganizationDao.class);
        registerDaoClass(CustomerContactsDao.class);
        registerDaoClass(PhoneContactDao.class);
        registerDaoClass(ProjectDao.class);
        registerDaoClass(NoticeDao.class);
        registerDaoClass(ProductTbDao.class);
        registerDaoClass(DataRecordsDao.class);
        registerDaoClass(IMGroupNoticeDao.class);
        registerDaoClass(DBApplyNoticeDao.class);
        registerDaoClass(DBEmpDelDao.class);
        registerDaoClass(DBMessageDuangDao.class);
        registerDaoClass(PlanSubScheduleEntityDao.class);
        registerDaoClass(PlanSelfScheduleEntityDao.class);
        registerDaoClass(ExecSubScheduleEntityDao.class);
        registerDaoClass(ExecSelfScheduleEntityDao.class);
        registerDaoClass(TemplateDao.class);
        registerDaoClass(TemplateDetailDao.class);
        registerDaoClass(ScheduleDraftDao.class);
        registerDaoClass(InviteHistoryDao.class);
        registerDaoClass(CardDao.class);
        registerDaoClass(TemplateContactDao.class);
        registerDaoClass(CommentDao.class);
        registerDaoClass(ElectricalFenseDao.class);
        registerDaoClass(EmpLocationGroupInfoDao.class);
        registerDaoClass(EmployeeDao.class);
        registerDaoClass(DepartmentDao.class);
        registerDaoClass(EmojiEntityDao.class);
        registerDaoClass(EmojiVersionDao.class);
        registerDaoClass(CustomerFollowDao.class);
        registerDaoClass(CustomerContactsPzDao.class);
        registerDaoClass(EmpDetailInfoDao.class);
    }
    
    /**
     * The Session scope caches entities by key: within the returned session, loading the same row
     * twice from one DAO yields the same object, not a copy.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * IdentityScopeType.None gives DAOs without an entity cache, so each load builds a new object.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
