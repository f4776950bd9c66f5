/*
 * Stores group notices as GroupMessage rows through the current session's dao and reads them back
 * as GroupNotice objects. Writes copy a notice into a new entity with copyToEntity and insert or
 * replace it. Reads query by group id, newest time first, and copy each row back with
 * copyFromEntity. The group id is written into the row but is not copied back onto the notice.
 */
package com.talnodex.db.repo;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.IMGroupNoticeDao;
import com.talnodex.db.entity.GroupMessage;
import com.talnodex.user.entity.GroupNotice;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class GroupNoticeRepo extends DaoRepository<IMGroupNoticeDao, GroupMessage, String> {

    @Override
    protected IMGroupNoticeDao createSessionDao() {
        return getNoticeDao();
    }

    protected IMGroupNoticeDao getNoticeDao() {
        return DatabaseManager.getSession().getIMGroupNoticeDao();
    }

    /**
     * Each notice is saved on its own, not in one shared transaction. A notice whose key is
     * already stored replaces that row.
     */
    public void saveNotices(List<GroupNotice> noticeList, String groupId) {
        for (GroupNotice notice : noticeList) {
            GroupMessage entity = new GroupMessage();
            copyToEntity(notice, entity, groupId);

            saveEntity(entity);
        }
    }

    public void saveNotice(GroupNotice notice, String groupId) {
        GroupMessage entity = new GroupMessage();
        copyToEntity(notice, entity, groupId);

        saveEntity(entity);
    }

    /**
     * Deletes by the notice code alone, which serves as the row key.
     */
    public void deleteNotice(String groupId, GroupNotice notice) {
        deleteByKey(notice.code);
    }

    /**
     * Pages backwards in time. It returns up to count notices of the group whose time is strictly
     * before the given time, newest first. Passing the time of the oldest notice shown so far
     * fetches the next older page; a group with nothing older gives an empty list.
     */
    public List<GroupNotice> listNotices(String groupId, long time, int count) {
        QueryBuilder<GroupMessage> queryBuilder = newQueryBuilder();
        queryBuilder.where(queryBuilder.and(
                IMGroupNoticeDao.Properties.groupId.eq(groupId),
                IMGroupNoticeDao.Properties.time.lt(time)
        ))
        .orderDesc(IMGroupNoticeDao.Properties.time)
        .limit(count);

        List<GroupMessage> entityList = queryBuilder.build().forCurrentThread().list();
        List<GroupNotice> noticeList = new ArrayList<>();
        for (GroupMessage entity : entityList) {
            GroupNotice notice = new GroupNotice();
            copyFromEntity(entity, notice);

            noticeList.add(notice);
        }

        return noticeList;
    }

    /**
     * Returns the single newest notice of the group, or null when the group has no rows.
     */
    public GroupNotice findLatestNotice(String groupId) {
        QueryBuilder<GroupMessage> queryBuilder = newQueryBuilder();
        queryBuilder.where(
                IMGroupNoticeDao.Properties.groupId.eq(groupId)
        )
        .orderDesc(IMGroupNoticeDao.Properties.time)
        .limit(1);

        List<GroupMessage> entityList = queryBuilder.build().forCurrentThread().list();
        List<GroupNotice> noticeList = new ArrayList<>();
        for (GroupMessage entity : entityList) {
            GroupNotice notice = new GroupNotice();
            copyFromEntity(entity, notice);

            noticeList.add(notice);
        }

        return (noticeList.size() > 0) ? noticeList.get(0) : null;
    }

    public void saveEntity(GroupMessage messageEntity) {
        // Uses insert or replace, so saving the same code twice leaves one row holding the later
        // values.
        getDao().insertOrReplace(messageEntity);
    }

    /**
     * Maps the notice fields onto the entity: uid becomes from, updateon becomes time, and the
     * given groupId fills the group column.
     */
    public void copyToEntity(GroupNotice notice, GroupMessage messageEntity, String groupId) {
        messageEntity.setCode(notice.code);
        messageEntity.setGroupId(groupId);
        messageEntity.setFrom(notice.uid);
        messageEntity.setTime(notice.updateon);
        messageEntity.setContent(notice.content);
        messageEntity.setState(notice.state);
    }

    /**
     * The reverse mapping reads every copied column except groupId.
     */
    public void copyFromEntity(GroupMessage messageEntity, GroupNotice notice) {
        notice.code = messageEntity.getCode();
        notice.uid = messageEntity.getFrom();
        notice.updateon = messageEntity.getTime();
        notice.content = messageEntity.getContent();
        notice.state = messageEntity.getState();
    }
}
