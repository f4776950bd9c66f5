/*
 * Loads all stored contacts in the background, gives each one an index letter and sorts the list.
 * On completion it replaces the activity's contact list and adapter items, then refreshes the
 * record. The first load to complete also fires the activity's load callback once, guarded by its
 * loaded flag.
 */
package com.talnodex.activity;

import android.os.AsyncTask;

import com.talnodex.db.entity.Contact;
import com.talnodex.util.SortLetterComparator;

import java.util.Collections;
import java.util.List;

class LoadCustomerContactsTask extends AsyncTask<Void, Void, List<Contact>> {
    final CustomerContactsActivity activity;

    LoadCustomerContactsTask(CustomerContactsActivity customerContactsActivity) {
        this.activity = customerContactsActivity;
    }

    @Override
    protected List<Contact> doInBackground(Void... voidArr) {
        return queryCustomerContacts(voidArr);
    }

    @Override
    protected void onCancelled(List<Contact> list) {
        handleCancelled(list);
    }

    @Override
    protected void onPostExecute(List<Contact> list) {
        showResult(list);
    }

    protected List<Contact> queryCustomerContacts(Void... voidArr) {
        // This runs on the worker thread, and every contact must get its index letter before the
        // sort so that SortLetterComparator has values to order.
        List<Contact> all = this.activity.contactDao.loadAll();
        for (Contact contact : all) {
            this.activity.assignIndexLetter(contact);
        }
        Collections.sort(all, new SortLetterComparator());
        return all;
    }

    protected void showResult(List<Contact> list) {
        super.onPostExecute(list);
        // A null result leaves the current contacts and adapter unchanged, but the record update
        // and the first-load check still run.
        if (list != null) {
            this.activity.contacts.clear();
            this.activity.contacts.addAll(list);
            this.activity.adapter.setItems(this.activity.contacts);
        }
        this.activity.updateRecord();
        if (!this.activity.loaded) {
            this.activity.loaded = true;
            this.activity.loadCallback();
        }
    }

    protected void handleCancelled(List<Contact> list) {
        super.onCancelled(list);
    }
}
