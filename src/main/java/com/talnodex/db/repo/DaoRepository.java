package com.talnodex.db.repo;

import de.greenrobot.dao.AbstractDao;

/**
 * Subclasses supply their DAO through createDao2. This class routes the holder's createDao to it.
 */
public abstract class DaoRepository<DAO extends AbstractDao<E, K>, E, K> extends GenericDaoHolder<DAO, E, K> {
    @Override
    protected DAO createDao() {
        return createDao2();
    }
    protected abstract DAO createDao2();


}
