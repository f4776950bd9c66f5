/*
 * Holds one named filter: a numeric code, a name, default and fixed flags, a stored item list and
 * a separate user item list. It is Serializable, and equality and hashing use the code alone.
 */
package com.talnodex.visit.activity;

import java.io.Serializable;
import java.util.List;

public class AgendaFilter implements Serializable {

    private int code;
    private String name;
    /**
     * Package-visible so SubAgendaFiltersAdapter reads it directly. It holds the same value that
     * isDefault() returns.
     */
    boolean isDefault;
    private boolean isFixed;
    private List<String> items;
    /**
     * Transient, so serialization drops it and a deserialized copy holds null here until
     * setUserItems is called.
     */
    private transient List<String> userItems;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public boolean isFixed() {
        return isFixed;
    }

    public void setFixed(boolean fixed) {
        isFixed = fixed;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public List<String> getUserItems() {
        return userItems;
    }

    public void setUserItems(List<String> userItems) {
        this.userItems = userItems;
    }

    /**
     * Two filters are equal when their codes match, whatever their names or lists. For example,
     * two filters with code 5 count as one for indexOf, equals checks and hash sets.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AgendaFilter that = (AgendaFilter) o;

        return code == that.code;

    }

    /**
     * Returns the code itself, which matches equals.
     */
    @Override
    public int hashCode() {
        return code;
    }
}
