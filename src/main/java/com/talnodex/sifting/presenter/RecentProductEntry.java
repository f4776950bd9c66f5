/*
 * Record of one recently used product category, turned to and from JSON by Gson in
 * ProductSiftProvider. The label is set only through setLabel and has no getter, so it only
 * travels out to JSON. The owner reference is set at construction and never read here.
 */
package com.talnodex.sifting.presenter;

import com.talnodex.util.NoProguard;

@NoProguard
class RecentProductEntry {

    private String code;
    private String name;
    private String lable;
    // transient: kept out of the Gson output
    final transient ProductSiftProvider owner;
    RecentProductEntry(ProductSiftProvider owner) {
        this.owner = owner;
    }

    public void setLabel(String label) {
        this.lable = label;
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
