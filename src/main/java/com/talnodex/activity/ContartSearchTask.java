/*
 * Loads every stored contact off the main thread, then refreshes the search on the main thread.
 * The background step appends all rows from contactDao to the activity's contacts list. The post
 * step recomputes and shows results for the keyword when one is already set, so a search typed
 * during loading still gets its results.
 */
package com.talnodex.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnodex.db.entity.Contact;

import java.util.List;

class ContartSearchTask extends AsyncTask<Void, Void, Void> {
    final CustomContartSearchActivity activity;

    ContartSearchTask(CustomContartSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadContacts(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onPostLoad(result);
    }

    protected Void loadContacts(Void... params) {
        List<Contact> contacts = activity.contactDao.loadAll();
        activity.contacts.addAll(contacts);
        return null;
    }

    protected void onPostLoad(Void result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(activity.keyword)) {
            activity.showSearchResults(activity.loadSearchResults(activity.keyword));
        }
    }
}
