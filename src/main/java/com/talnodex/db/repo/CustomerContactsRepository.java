/*
 * Reads and clears the customer contacts table, hiding rows whose ActionType is 4 from loadAll and
 * therefore from pageCount.
 */
package com.talnodex.db.repo;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.CustomerContactsDao;
import com.talnodex.db.entity.Contact;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

public class CustomerContactsRepository extends DaoRepository {

    @Override
    protected AbstractDao createSessionDao() {
        return getCustomerContactsDao();
    }

    protected CustomerContactsDao getCustomerContactsDao() {
        return DatabaseManager.getSession().getCustomerContactsDao();
    }

    @Override
    public void saveOrReplaceAll(List objs) {
        super.saveOrReplaceAll(objs);
    }

    public int pageCount(int countPerPage) {
        // Integer division plus one: 25 contacts at 10 per page give 3, 20 give 3 as well, and a
        // zero countPerPage throws ArithmeticException.
        return loadAll().size() / countPerPage + 1;
    }

    public void clearAll() {
        getDao().deleteAll();
    }

    @Override
    public List<Contact> loadAll(){
        return getDao().queryBuilder().where(CustomerContactsDao.Properties.ActionType.notEq("4")).list();
    }
}
