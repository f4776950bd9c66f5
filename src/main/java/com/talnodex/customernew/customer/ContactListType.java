/*
 * Gson TypeToken subclass that captures List<Contact>, so the loader can parse a customer's
 * contact JSON into a typed list.
 */
package com.talnodex.customernew.customer;

import com.google.gson.reflect.TypeToken;
import com.talnodex.db.entity.Contact;

import java.util.List;

class ContactListType extends TypeToken<List<Contact>> {


    final CustomerListLoader presenter;

    ContactListType(CustomerListLoader presenter) {
        this.presenter = presenter;
    }
}
