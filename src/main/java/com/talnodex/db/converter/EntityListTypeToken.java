/*
 * Captures List<EmployeeInfo2> as a runtime type so Gson builds EmployeeInfo2 objects rather than
 * maps for each array element.
 */
package com.talnodex.db.converter;

import com.google.gson.reflect.TypeToken;
import com.talnodex.db.entity.EmployeeInfo2;

import java.util.List;

class EntityListTypeToken extends TypeToken<List<EmployeeInfo2>> {
    final GsonEntityListConverter converter;

    EntityListTypeToken(GsonEntityListConverter converter) {
        this.converter = converter;
    }
}
