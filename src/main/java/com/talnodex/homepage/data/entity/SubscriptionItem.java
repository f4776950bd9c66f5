/*
 * Holds one subscription entry: a code, a display name, a validity flag, a sort index and a
 * selection state, and carries it between Android components through Parcelable. Identity rests on
 * code alone, so list lookups and hash sets treat entries with the same code as one item whatever
 * their other fields hold. copyList builds independent copies, so setIndex or setSelected on the
 * copies leave the source entries as they were.
 */
package com.talnodex.homepage.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnodex.util.ListUtils;

import java.util.List;

/**
 * 订阅子类Item
 */

public class SubscriptionItem implements Parcelable {

    private String code;
    private String name;
    private String isValid;//0:无效  1:有效
    private int index;//排序index
    private boolean isSelected;//设置选中

    /**
     * A valid, unselected item.
     */
    public SubscriptionItem(String code, String name) {
        this.code = code;
        this.name = name;
        this.isValid = "1";
    }

    /**
     * Copies all five fields; the strings are shared but immutable, so changing index or selection
     * on the copy never reaches the original.
     */
    public SubscriptionItem(SubscriptionItem item) {
        code = item.code;
        name = item.name;
        isValid = item.isValid;
        index = item.index;
        isSelected = item.isSelected;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "SubscriptionItem{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", isValid='" + isValid + '\'' +
                ", index=" + index +
                ", isSelected=" + isSelected +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubscriptionItem that = (SubscriptionItem) o;

        // Only code is compared: two items with code "A" but different names, indexes or selection
        // are equal, and hashCode uses the same field to stay consistent with this.
        return code.equals(that.code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }

    /**
     * Only the exact string "1" reads as valid; "0", null or any other value reads as invalid.
     */
    public boolean isValid() {
        return "1".equals(isValid);
    }

    /**
     * Writes "1" for true and "0" for false, the only two values this class stores itself.
     */
    public void setValid(boolean valid) {
        if (valid) {
            isValid = "1";
        } else {
            isValid = "0";
        }
    }

    /**
     * The mapper calls the copy constructor, so each element passed through it yields a fresh
     * item.
     */
    public static List<SubscriptionItem> copyList(List<SubscriptionItem> list) {
        return ListUtils.mapKeys(list, new ListUtils.Mapper<SubscriptionItem, SubscriptionItem>() {
            @Override
            public SubscriptionItem map(SubscriptionItem subscriptionItem) {
                return new SubscriptionItem(subscriptionItem);
            }
        });
    }

    // region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order code, name, isValid, index, isSelected, and the Parcel
        // constructor reads them back in exactly that order, so both must change together.
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.isValid);
        dest.writeInt(this.index);
        // Selection travels as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected SubscriptionItem(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.isValid = in.readString();
        this.index = in.readInt();
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SubscriptionItem> CREATOR = new Parcelable.Creator<SubscriptionItem>() {
        @Override
        public SubscriptionItem createFromParcel(Parcel source) {
            return new SubscriptionItem(source);
        }

        @Override
        public SubscriptionItem[] newArray(int size) {
            return new SubscriptionItem[size];
        }
    };

    // endregion

}
