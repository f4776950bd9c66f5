/*
 * Converts JoinApply objects to and from UserRecord rows in the apply-notice table. replaceAll
 * clears the table and inserts the new list, loadAllJoinApplies maps every stored row back, and
 * insertNotice appends a single entry. The two copy methods define which fields cross between the
 * types.
 */
package com.talnodex.db.repo;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.DBApplyNoticeDao;
import com.talnodex.db.entity.UserRecord;
import com.talnodex.user.entity.JoinApply;

import de.greenrobot.dao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

public class ApplyNoticeRepository extends DaoRepository {

    @Override
    protected AbstractDao createSessionDao() {
        return getApplyNoticeDao();
    }

    protected DBApplyNoticeDao getApplyNoticeDao() {
        return DatabaseManager.getSession().getDBApplyNoticeDao();
    }

    public void replaceAll(List<JoinApply> datas){
        DBApplyNoticeDao dao = getApplyNoticeDao();
        // Deletion runs as its own statement before the batch insert, so afterwards the table
        // holds only datas.
        dao.deleteAll();
        List<UserRecord> ents = toEntities(datas);
        dao.insertInTx(ents);
    }

    public List<UserRecord> toEntities(List<JoinApply> datas){
        List<UserRecord> ents = new ArrayList<>();
        for(JoinApply data : datas){
            UserRecord ent = new UserRecord();
            copyToEntity(data, ent);
            ents.add(ent);
        }
        return ents;
    }

    public void copyToEntity(JoinApply data, UserRecord ent){
        ent.setCreateon(data.createon);
        // Extra is always written empty, and copyFromEntity does not read it back.
        ent.setExtra("");
        ent.setState(data.state);
        ent.setTelPhone(data.telPhone);
        ent.setUserName(data.userName);
        ent.setUserRemark(data.userRemark);
    }

    public List<JoinApply> loadAllJoinApplies(){
        // Uses a new repository instance, which reads through the same shared session.
        List<UserRecord> ents = new ApplyNoticeRepository().loadAll();
        List<JoinApply> datas = new ArrayList<JoinApply>();
        for(UserRecord ent : ents){
            JoinApply jd = new JoinApply();
            copyFromEntity(jd, ent);
            datas.add(jd);
        }
        return datas;
    }

    /**
     * Target comes first here, the reverse of copyToEntity's order.
     */
    public void copyFromEntity(JoinApply data, UserRecord ent){
        data.createon = ent.getCreateon();
        data.state = ent.getState();
        data.telPhone = ent.getTelPhone();
        data.userName = ent.getUserName();
        data.userRemark = ent.getUserRemark();
    }

    public void insertNotice(JoinApply data) {
        UserRecord ur = new UserRecord();
        copyToEntity(data, ur);
        getApplyNoticeDao().insert(ur);
    }
}
