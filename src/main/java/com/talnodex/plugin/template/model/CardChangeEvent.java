/*
 * Models a change message that carries an action, a type and a raw JSON items payload. The action
 * is compared case-insensitively with the four action constants. setData stores the payload, and
 * parseData later turns it into typed beans. isValid accepts the event only when action and type
 * are non-empty and items is present.
 */
package com.talnodex.plugin.template.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.talnodex.plugin.jsbridge.model.Validatable;

import java.util.ArrayList;
import java.util.List;

public class CardChangeEvent extends Validatable {

    public static final String ACTION_ADD = "add";

    public static final String ACTION_LIST = "list";

    public static final String ACTION_UPDATE = "update";

    public static final String ACTION_DELETE = "delete";

    public String action;

    public String type;

    private JsonElement items;

    private List convertList;

    private boolean hasMembers;

    private boolean hasTemplates;

    private boolean hasFields;

    public void setData(JsonElement items) {
        this.items = items;
    }

    /**
     * Turns each element of the items array into one beanClass object, in order, using a new Gson
     * for each call. It returns null when no items were set and an empty list for an empty array.
     * getAsJsonArray throws IllegalStateException when items is not a JSON array.
     */
    public <T> List<T> parseData(Class<T> beanClass) {
        if (items == null) {
            return null;
        }
        Gson gson = new Gson();
        List<T> result = new ArrayList<>();
        JsonArray array = items.getAsJsonArray();
        for (JsonElement element : array) {
            result.add(gson.fromJson(element, beanClass));
        }

        return result;
    }

    /**
     * A null action matches nothing. The comparison ignores case, so "ADD" counts as an add.
     */
    private boolean isAction(String action) {
        return this.action != null
                && this.action.equalsIgnoreCase(action);
    }

    public boolean isList() {
        return isAction(ACTION_LIST);
    }

    public boolean isAdd() {
        return isAction(ACTION_ADD);
    }

    public boolean isUpdate() {
        return isAction(ACTION_UPDATE);
    }

    public boolean isDelete() {
        return isAction(ACTION_DELETE);
    }

    /**
     * The sender's flags saying whether the items carry members, templates or template fields.
     */
    public boolean hasMembers() {
        return hasMembers;
    }

    public boolean hasTemplates() {
        return hasTemplates;
    }

    public boolean hasFields() {
        return hasFields;
    }

    @Override
    public boolean isValid() {
        // TextUtils.isEmpty treats null and "" alike. items is only checked for presence, not for
        // array shape.
        return !TextUtils.isEmpty(action)
                && !TextUtils.isEmpty(type)
                && items != null;
    }
}
