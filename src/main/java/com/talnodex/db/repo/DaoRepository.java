package com.talnodex.db.repo;

import de.greenrobot.dao.AbstractDao;

/**
 * Subclasses supply their DAO through createSessionDao. This class routes the holder's createDao to it.
 */
public abstract class DaoRepository<DAO extends AbstractDao<E, K>, E, K> extends GenericDaoHolder<DAO, E, K> {
    @Override
    protected DAO createDao() {
        return createSessionDao();
    }
    protected abstract DAO createSessionDao();


}
