/*
 * A row in a contact or group list that can be sorted by letter. It carries id, phone, name,
 * description, icon, type (friend 0 or group 1), concern and selection flags, and image-loader
 * options. Equality and hashing depend on the id alone, so two rows with the same id count as the
 * same contact whatever their other fields.
 */
package com.talnodex.im.model.message;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talnodex.base.SortableItem;

public class ContactItem implements SortableItem {
    public String id;
    public String phone;
    public String name;
    public String desc;
    public String icon;
    public String sortLetter;
    public char firstChar;
    public int type;
    public boolean isConcren;

    public String telStatus;
    /**
     * Starts as "1" unless a caller overwrites the public field.
     */
    public String activeState = "1";

    public static final int TYPE_FRIEND = 0;
    public static final int TYPE_GROUP = 1;

    public boolean isSelected;
    public DisplayImageOptions iConOption;

    public void setIConOption(DisplayImageOptions optionDefaultHead) {
        iConOption = optionDefaultHead;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String getSortLetter() {
        // A null or empty sort letter is reported as "#", so unsorted contacts fall into a single
        // bucket. Example: "" gives "#".
        return TextUtils.isEmpty(sortLetter) ? "#" :sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    @Override
    public char getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(char firstChar) {
        this.firstChar = firstChar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isConcren() {
        return isConcren;
    }

    public void setIsConcren(boolean isConcren) {
        this.isConcren = isConcren;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ContactItem))
            return false;

        ContactItem that = (ContactItem) o;
        // TextUtils.equals treats two null ids as equal, so two contacts without ids compare
        // equal.
        return TextUtils.equals(that.getId(),this.getId());
    }

    @Override
    public int hashCode() {
        // Derived only from the id, which keeps it consistent with equals. The added constant does
        // not change which ids collide.
        int result = id.hashCode();
        result = 31 * result + 31;
        return result;
    }
}
