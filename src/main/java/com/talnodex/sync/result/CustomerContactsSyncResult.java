/*
 * Sync result whose data list holds Contact rows beside SyncResult's status fields.
 */
package com.talnodex.sync.result;

import com.talnodex.db.entity.Contact;

import java.util.List;

public class CustomerContactsSyncResult extends SyncResult {
    public List<Contact> data ;
}
