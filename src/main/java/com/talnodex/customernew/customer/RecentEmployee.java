/*
 * Holds the code, name and label of one recently chosen employee. The filter presenter turns it
 * into JSON with Gson to store it, then reads it back from the stored recent list to rebuild
 * filter items.
 */
package com.talnodex.customernew.customer;

import com.talnodex.util.NoProguard;

@NoProguard
class RecentEmployee {
    private String code;
    private String name;
    private String label;
    // Not part of the JSON form
    final transient CustomerFilterPresenter presenter;

    /**
     * Objects that Gson builds from JSON have no such constructor call, so their presenter is
     * null.
     */
    RecentEmployee(CustomerFilterPresenter presenter) {
        this.presenter = presenter;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
