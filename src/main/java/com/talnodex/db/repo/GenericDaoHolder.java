/*
 * Base class that holds one dao, created once in the constructor through the subclass's createDao,
 * and forwards inserts, updates, loads and deletes to it. Subclasses add their own queries through
 * newQueryBuilder, which works on the same dao. After clear the dao field is null, so any later
 * call that uses the dao throws a NullPointerException.
 */
package com.talnodex.db.repo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;
import java.util.concurrent.Callable;

/**
 *
 * 数据存储类的基类
 *
 * 1.提供抽象方法 {@link #createDao()}（创建Dao对象）
 * 2.放置尽可能多的通用的方法
 *
 * @param <DAO>  Dao类名称
 * @param <E>   Dao对应的实体类
 * @param <K>   Dao对应的主键ID类型
 */
public abstract class GenericDaoHolder<DAO extends AbstractDao<E, K>, E, K> {

    /**
     * 指向当前Dao对象
     */
    private DAO dao;

    /**
     * 该方法需要被子类实现，在子类中说明当前类所对应的实体类
     */
    protected abstract DAO createDao();

    /***
     * 获取实例
     */
    public GenericDaoHolder() {
        // createDao runs from the constructor, before any subclass field initializers, so an
        // implementation must not depend on its own fields.
        dao = createDao();
    }

    /**
     * 获取Dao对象
     *
     * @return
     */
    public DAO getDao() {
        return dao;
    }

    /**
     * 插入实体,不管id存不存在,都会直接插入
     *
     * @param entity
     */
    public void insert(E entity) {
        dao.insert(entity);
    }

    /**
     * 插入实体,id存在则覆盖掉,不存在,则直接插入
     *
     * @param entity
     */
    public void saveOrReplace(E entity) {
        dao.insertOrReplace(entity);
    }

    /**
     * 插入实体列表,id存在则覆盖掉,不存在,则直接插入
     *
     * @param list
     */
    public void saveOrReplaceAll(List<E> list) {
        dao.insertOrReplaceInTx(list);
    }

    /**
     * 批量插入实体列表（无论存不存在）
     *
     * @param list
     */
    public void insertAll(List<E> list) {
        dao.insertInTx(list);
    }

    /**
     * 保存同步下来的数据：列表逐个插入或覆盖，单个实体插入或覆盖
     *
     * @param data 实体列表或实体
     */
    @SuppressWarnings("unchecked")
    public void saveObject(Object data) {
        // A List goes to the batch insert-or-replace, which runs in one transaction. Anything else
        // is treated as a single entity and inserted or replaced.
        if (data instanceof List) {
            saveOrReplaceAll((List<E>) data);
        } else {
            saveOrReplace((E) data);
        }
    }

    /**
     * 更新实体
     *
     * @param entity
     */
    public void update(E entity) {
        // Failures are printed and swallowed, so callers cannot tell whether the row was updated.
        try {
            dao.update(entity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public E loadByKey(K key) {
        return dao.load(key);
    }

    /**
     * 查询所有
     *
     * @return
     */
    public List<E> loadAll() {
        return dao.loadAll();
    }

    /**
     * 删除所有数据后，并且将Dao置空
     */
    public void clear() {
        dao.deleteAll();
        // Once dao is null, the holder cannot be reused after clearing.
        dao = null;
    }

    /**
     * 删除一个id对应的实体
     */
    public void deleteByKey(K id) {
        dao.deleteByKey(id);
    }

    /**
     * Runs the callable inside a session transaction. If the callable throws, the stack trace is
     * printed and null is returned, so a null result does not tell a failure apart from a callable
     * that returned null.
     */
    public <T> T runInTransaction(Callable<T> callable) {
        T t = null;
        try {
            t = dao.getSession().callInTx(callable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return t;
    }

    /**
     * Each call returns a new builder on the held dao, so conditions added by one query never leak
     * into another.
     */
    protected QueryBuilder<E> newQueryBuilder() {
        return dao.queryBuilder();
    }
}
