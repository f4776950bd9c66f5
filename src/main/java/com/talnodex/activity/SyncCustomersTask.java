/*
 * Applies a downloaded contact list to the local database and to the on-screen list.
 * processResponse runs on the worker thread: it stores the reply's update time in the activity's
 * record, strips contacts whose action type is "4" and publishes each of them, gives the rest an
 * index letter, and saves them. Each published contact reaches removeCustomers on the UI thread.
 * The returned list reaches mergeCustomers, which adds new contacts, re-sorts the list and calls
 * updateRecord.
 */
package com.talnodex.activity;

import android.os.AsyncTask;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.db.entity.Contact;
import com.talnodex.util.SortLetterComparator;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class SyncCustomersTask extends AsyncTask<ResponseResult<List<Contact>>, Contact, List<Contact>> {
    final CustomerContactsActivity activity;

    SyncCustomersTask(CustomerContactsActivity customerContactsActivity) {
        this.activity = customerContactsActivity;
    }

    @Override
    protected List<Contact> doInBackground(ResponseResult<List<Contact>>[] responseResultArr) {
        return processResponse(responseResultArr);
    }

    @Override
    protected void onPostExecute(List<Contact> list) {
        mergeCustomers(list);
    }

    @Override
    protected void onProgressUpdate(Contact[] contactArr) {
        removeCustomers(contactArr);
    }

    protected List<Contact> processResponse(ResponseResult<List<Contact>>... responseResults) {
        List<Contact> list;
        // Only the first reply is used; with no reply, nothing is saved and null is returned.
        if (responseResults.length > 0) {
            ResponseResult<List<Contact>> responseResult = responseResults[0];
            this.activity.record.setLastupdatetime(responseResult.getLastUpdateTime());
            this.activity.recordDao.saveRecord(this.activity.record);
            list = responseResult.getConvertedData();
            if (list != null) {
                Iterator<Contact> iterator = list.iterator();
                while (iterator.hasNext()) {
                    Contact contact = iterator.next();
                    // Action type "4" contacts are dropped from the list and the local database
                    if ("4".equals(contact.getActionType())) {
                        iterator.remove();
                        this.activity.contactDao.deleteByKey(contact.getContactId());
                        publishProgress(new Contact[]{contact});
                        continue;
                    }
                    // Set before the save below, so the stored rows carry the index letter.
                    this.activity.assignIndexLetter(contact);
                }
            }
            this.activity.contactDao.saveOrReplaceAll(list);
        } else {
            list = null;
        }
        return list;
    }

    protected void removeCustomers(Contact... contactArr) {
        super.onProgressUpdate(contactArr);
        if (contactArr.length > 0) {
            for (Contact contact : contactArr) {
                // List.remove matches by equals, so a deleted contact must equal its on-screen
                // copy to disappear.
                this.activity.contacts.remove(contact);
            }
            this.activity.adapter.setItems(this.activity.contacts);
        }
    }

    protected void mergeCustomers(List<Contact> list) {
        super.onPostExecute(list);
        if (list != null && list.size() > 0) {
            for (Contact contact : list) {
                // contains matches by equals, so a contact already shown is kept as it is rather
                // than replaced by its downloaded copy. Example: shown [A, B] and reply [B, C, D
                // with action 4]; D is removed during progress, C is added, and sorting gives [A,
                // B, C].
                if (!this.activity.contacts.contains(contact)) {
                    this.activity.contacts.add(contact);
                }
            }
            Collections.sort(this.activity.contacts, new SortLetterComparator());
            this.activity.adapter.setItems(this.activity.contacts);
        }
        // Runs even when the list is null or empty.
        this.activity.updateRecord();
    }
}
