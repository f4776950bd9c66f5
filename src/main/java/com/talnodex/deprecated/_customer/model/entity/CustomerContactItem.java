/*
 * Models one contact row in the customer list: the contact's id, name and pinyin form of the name,
 * the customer name, one phone number, whether that number is the chosen one, plus a raw JSON
 * string. Instances move between Android components as Parcelables, and the parcel constructor
 * must read fields in the exact order writeToParcel writes them. isSelected is the only field with
 * a setter, so it is the only one that changes after construction.
 */
package com.talnodex.deprecated._customer.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 客户联系人的model
 * <p>客户列表中联系人的item</p>
 */
public class CustomerContactItem implements Parcelable {

    private String id;
    private String contactJson;
    //联系人名字
    private String contactName;
    private String contactNamePinyin;
    //客户名称
    private String customerName;
    //联系方式
    private String phoneNumber;
    //该联系方式是否为选中的联系方式（如果一个联系人存在多种联系方式时）
    private boolean isSelected;

    public CustomerContactItem() {

    }

    /**
     * The argument order puts contactName before contactJson, unlike the field and parcel order,
     * so callers must follow this order.
     */
    public CustomerContactItem(String id, String contactName, String contactJson, String contactNamePinyin, String customerName,
                               String phoneNumber, boolean isSelected) {
        this.id = id;
        this.contactName = contactName;
        this.contactJson = contactJson;
        this.contactNamePinyin = contactNamePinyin;
        this.customerName = customerName;
        this.phoneNumber = phoneNumber;
        this.isSelected = isSelected;
    }

    /**
     * Reads six strings and then one byte in writeToParcel's order; any nonzero byte becomes true.
     */
    protected CustomerContactItem(Parcel in) {
        id = in.readString();
        contactJson = in.readString();
        contactName = in.readString();
        contactNamePinyin = in.readString();
        customerName = in.readString();
        phoneNumber = in.readString();
        isSelected = in.readByte() != 0;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactNamePinyin() {
        return contactNamePinyin;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        // Lets a list toggle which of a contact's numbers is chosen without rebuilding the item.
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "CustomerContactItem{" +
                "id='" + id + '\'' +
                "contactName='" + contactName + '\'' +
                ", contactNamePinyin='" + contactNamePinyin + '\'' +
                ", customerName='" + customerName + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(contactJson);
        dest.writeString(contactName);
        dest.writeString(contactNamePinyin);
        dest.writeString(customerName);
        dest.writeString(phoneNumber);
        // The flag travels as one byte, 1 for true and 0 for false, which the parcel constructor
        // turns back with != 0.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    public static final Creator<CustomerContactItem> CREATOR = new Creator<CustomerContactItem>() {
        @Override
        public CustomerContactItem createFromParcel(Parcel in) {
            return new CustomerContactItem(in);
        }

        @Override
        public CustomerContactItem[] newArray(int size) {
            return new CustomerContactItem[size];
        }
    };

    public String getId() {
        return id;
    }
}
