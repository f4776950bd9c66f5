/*
 * Stores one form record for a schedule as a DAO entity: the server template id, the type code,
 * schedule ids, a time window, visit and location settings and two free extension strings.
 * setDaoSession attaches it, and delete then goes through the session's ScheduleDraftDao.
 * getTemplateDetail lazily loads the TemplateFormRecord named by templateDetailId from the
 * template-detail DAO and caches it until that id changes. Without an attached session, delete
 * throws DaoException, and so does getTemplateDetail whenever it needs a load.
 */
package com.talnodex.db.entity;

import com.talnodex.db.dao.DaoSession;
import com.talnodex.db.dao.ScheduleDraftDao;

import de.greenrobot.dao.DaoException;

/**
 * 日程表单记录实体类
 * 主要价值于加载表单的记录
 */
public class ScheduleTemplate  {

    /**
     * Local Long id, separate from the server-side templateId string.
     */
    private Long id;
    private String templateType;     // 表单类型 0:所有日程表单 1:新建日程 2:日程详情 3:查询 4:编辑日程 5:查看明细
    private String templateId;       // 服务端表单ID
    private String selectEnable;     // 是否可以操作
    private String scheduleId;
    private String exeScheduleId;
    private String startTime;
    private String endTime;
    private String visitType;        // 签到，签退，签到&签退
    private String customCode;
    private String isLocation;       // 是否可以定位
    private String extension1;
    private String extension2;
    /**
     * Key read by getTemplateDetail. Changing it through the setter makes the next
     * getTemplateDetail call load the new record.
     */
    private Long templateDetailId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ScheduleDraftDao myDao;

    /**
     * Cache of the loaded detail and the key it was loaded with; getTemplateDetail sets both
     * together under the instance lock.
     */
    private TemplateFormRecord templateDetail;
    private Long templateDetail__resolvedKey;


    /**
     * A null session also clears myDao, detaching the entity.
     */
    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getScheduleDraftDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    /**
     *
     * @return 获取服务端使用的template Id
     */
    public String getTemplateId() {
        return templateId;
    }

    /**
     *
     * @param templateId 保存服务端使用的 template Id
     */
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getSelectEnable() {
        return selectEnable;
    }

    public void setSelectEnable(String selectEnable) {
        this.selectEnable = selectEnable;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getExeScheduleId() {
        return exeScheduleId;
    }

    public void setExeScheduleId(String exeScheduleId) {
        this.exeScheduleId = exeScheduleId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    public String getCustomCode() {
        return customCode;
    }

    public void setCustomCode(String customCode) {
        this.customCode = customCode;
    }

    public String getIsLocation() {
        return isLocation;
    }

    public void setIsLocation(String isLocation) {
        this.isLocation = isLocation;
    }

    public String getExtension1() {
        return extension1;
    }

    public void setExtension1(String extension1) {
        this.extension1 = extension1;
    }

    public String getExtension2() {
        return extension2;
    }

    public void setExtension2(String extension2) {
        this.extension2 = extension2;
    }

    public Long getTemplateDetailId() {
        return templateDetailId;
    }

    public void setTemplateDetailId(Long templateDetailId) {
        this.templateDetailId = templateDetailId;
    }

    /** To-one relationship, resolved on first access. */
    public TemplateFormRecord getTemplateDetail() {
        // Example: after a load for id 5 the cached record is returned. setTemplateDetailId(7)
        // makes the Long comparison fail, so the next call loads record 7. The first call always
        // loads because the resolved key starts null.
        Long __key = this.templateDetailId;
        if (templateDetail__resolvedKey == null || !templateDetail__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The database load runs outside the lock, and only the two assignments are
            // synchronized.
            TemplateFormRecord templateDetailNew = daoSession.getTemplateDetailDao().load(__key);
            synchronized (this) {
                templateDetail = templateDetailNew;
            	templateDetail__resolvedKey = __key;
            }
        }
        return templateDetail;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Removes this entity through the ScheduleDraftDao taken in setDaoSession, which must have
        // received a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

}
