/*
 * Holds one customer's list and detail data (identity, location, owners, top flag, latest
 * activity, clue-pool info) and moves it between Android components as a Parcelable. Callers fill
 * it through the setters. writeToParcel flattens the fields into a Parcel in a fixed sequence, and
 * the protected Parcel constructor reads them back in that same sequence. CREATOR is the entry
 * point Android uses to rebuild single instances and arrays.
 */
package com.talnodex.deprecated._customernew.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnodex.customernew.entity.SimpleCluePool;

import java.util.List;

public class CustomerModel implements Parcelable {
    private String name;//客户名称
    private String code;//客户编码
    private String headIconUrl;//头像
    private String level;//客户等级

    private String distance;//距离
    private String longitude;//经度
    private String latitude;//纬度

    private List<String> employeeList;//负责人

    private String letter;//索引

    private String isLabel;//是否显示lable；

    private String locName;//所在位置名称
    private String locDesc;//所在位置描述
    private String address;

    private boolean isTop;//是否置顶
    private String topCreateon;//置顶；时间

    /**
     * Unlike the string-typed time fields, createon is a primitive long, so it defaults to 0 and
     * is parcelled with writeLong.
     */
    private long createon;
    private String dynamicCreateon;//创建时间
    private String dynamicType;//动态类型
    private String dynamicEmpName;//动态发布者
    private String createName;//最后跟进人

    /**
     * Has no accessor; it only travels through the parcel, stored as a 1/0 byte.
     */
    private boolean isVisiting;
    //线索池客户相关
    //是不是线索池/是否有权限
    private int isPoolAdmin;
    private SimpleCluePool customerCluePool;
    private List<SimpleCluePool> managedCluePools;
    private List<SimpleCluePool> allCluePools;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setCreateon(long createon) {
        this.createon = createon;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setDynamicCreateon(String dynamicCreateon) {
        this.dynamicCreateon = dynamicCreateon;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public void setDynamicEmpName(String dynamicEmpName) {
        this.dynamicEmpName = dynamicEmpName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Used to build a model field by field through the setters; reference fields start null,
     * booleans false and createon 0.
     */
    public CustomerModel() {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format: the Parcel constructor must read each value in
        // exactly this order and with the same type. Adding, removing or moving a field here needs
        // the same change there, or every later field is read from the wrong position.
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.headIconUrl);
        dest.writeString(this.level);
        dest.writeString(this.distance);
        dest.writeString(this.longitude);
        dest.writeString(this.latitude);
        dest.writeStringList(this.employeeList);
        dest.writeString(this.letter);
        dest.writeString(this.isLabel);
        dest.writeString(this.locName);
        dest.writeString(this.locDesc);
        dest.writeString(this.address);
        // The boolean is stored as 1 or 0 and read back as != 0, so any nonzero byte restores
        // true.
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeString(this.topCreateon);
        dest.writeLong(this.createon);
        dest.writeString(this.dynamicCreateon);
        dest.writeString(this.dynamicType);
        dest.writeString(this.dynamicEmpName);
        dest.writeString(this.createName);
        dest.writeByte(this.isVisiting ? (byte) 1 : (byte) 0);
        // customerCluePool is written before isPoolAdmin even though it is declared after it; the
        // reading side follows this written order, not the declaration order.
        dest.writeParcelable(this.customerCluePool, flags);
        dest.writeInt(this.isPoolAdmin);
        // Written as a typed list of SimpleCluePool elements and rebuilt with
        // SimpleCluePool.CREATOR, so SimpleCluePool must itself be Parcelable.
        dest.writeTypedList(this.managedCluePools);
    }

    protected CustomerModel(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.headIconUrl = in.readString();
        this.level = in.readString();
        this.distance = in.readString();
        this.longitude = in.readString();
        this.latitude = in.readString();
        this.employeeList = in.createStringArrayList();
        this.letter = in.readString();
        this.isLabel = in.readString();
        this.locName = in.readString();
        this.locDesc = in.readString();
        this.address = in.readString();
        this.isTop = in.readByte() != 0;
        this.topCreateon = in.readString();
        this.createon = in.readLong();
        this.dynamicCreateon = in.readString();
        this.dynamicType = in.readString();
        this.dynamicEmpName = in.readString();
        this.createName = in.readString();
        this.isVisiting = in.readByte() != 0;
        // SimpleCluePool's class loader lets readParcelable locate that class's creator while
        // unmarshalling.
        this.customerCluePool = in.readParcelable(SimpleCluePool.class.getClassLoader());
        this.isPoolAdmin = in.readInt();
        this.managedCluePools = in.createTypedArrayList(SimpleCluePool.CREATOR);
    }

    /**
     * Android calls createFromParcel to rebuild one model through the protected constructor, and
     * newArray to allocate a typed array when a whole array is unparcelled.
     */
    public static final Parcelable.Creator<CustomerModel> CREATOR = new Parcelable.Creator<CustomerModel>() {
        @Override
        public CustomerModel createFromParcel(Parcel source) {
            return new CustomerModel(source);
        }

        @Override
        public CustomerModel[] newArray(int size) {
            return new CustomerModel[size];
        }
    };
}
