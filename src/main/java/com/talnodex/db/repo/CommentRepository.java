/*
 * Stores comments grouped by a type and parent id pair, reading one group oldest first by Time and
 * replacing a whole group at once.
 */
package com.talnodex.db.repo;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.CommentDao;
import com.talnodex.db.entity.Comment;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class CommentRepository extends DaoRepository {

    @Override
    protected AbstractDao createSessionDao() {
        return getCommentDao();
    }

    protected CommentDao getCommentDao() {
        return DatabaseManager.getSession().getCommentDao();
    }

    public List<Comment> findComments(int type, String parentId) {
        QueryBuilder<Comment> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(
                CommentDao.Properties.Type.eq(type),
                CommentDao.Properties.ParentId.eq(parentId)
        );
        queryBuilder.orderAsc(CommentDao.Properties.Time);
        return queryBuilder.list();
    }

    public void saveComments(int type, String parentId, List<Comment> comments) {
        QueryBuilder<Comment> queryBuilder = getDao().queryBuilder();
        queryBuilder.where(
                CommentDao.Properties.Type.eq(type),
                CommentDao.Properties.ParentId.eq(parentId)
        );
        // Removes the group's existing rows first; the session has no identity scope, so skipping
        // detachment leaves no cached copies behind.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

        for (Comment comment : comments) {
            // Stamps each comment with the group's keys so a later findComments with the same type
            // and parentId returns them.
            comment.setType(type);
            comment.setParentId(parentId);
        }
        insertAll(comments);
    }
}
