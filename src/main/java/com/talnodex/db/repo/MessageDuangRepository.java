/*
 * Records which messages have been marked, one MessageState row per message and conversation pair
 * with state 1, and answers whether a pair is marked.
 */
package com.talnodex.db.repo;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.DBMessageDuangDao;
import com.talnodex.db.entity.MessageState;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class MessageDuangRepository extends DaoRepository {

    @Override
    protected AbstractDao createSessionDao() {
        return getMessageDuangDao();
    }

    protected DBMessageDuangDao getMessageDuangDao() {
        return DatabaseManager.getSession().getDBMessageDuangDao();
    }

    public boolean isMarked(String msgId, String conversationId) {
        QueryBuilder<MessageState> queryBuilder = newQueryBuilder();
        queryBuilder.where(
                queryBuilder.and(
                        DBMessageDuangDao.Properties.MsgId.eq(msgId),
                        DBMessageDuangDao.Properties.ConversationId.eq(conversationId)
                )
        );
        List<MessageState> ents = queryBuilder.build().forCurrentThread().list();
        // Only the first matching row counts; null or empty results, and any state other than 1,
        // give false.
        if (ents != null && (ents.size() > 0)) {
            MessageState duang = ents.get(0);
            int state = duang.getState();
            if (state == 1) {
                return true;
            }
        }
        return false;
    }

    public void markMessage(String msgId, String conversationId) {
        MessageState ms = new MessageState();
        ms.setConversationId(conversationId);
        ms.setMsgId(msgId);
        ms.setState(1);
        // Inserts without looking for an existing row, so marking twice leaves two rows; isMarked
        // still reads the first.
        getMessageDuangDao().insert(ms);
    }
}
