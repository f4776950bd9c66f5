/*
 * Holds one employee or contact record as a greenDAO entity. The same object can be passed between
 * Android components as a Parcelable and sorted by index letter in lists. Most fields are plain
 * get/set state. The int fields hold the codes declared as constants at the top, and helpers such
 * as isActive and isOwner compare against those codes. After attachDaoSession, getDepartment
 * lazily loads the Department keyed by deptCode, and delete removes the row through the session's
 * EmployeeDao. Equality and hashing depend on the code field alone.
 */
package com.talnodex.db.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.talnodex.base.SortableItem;
import com.talnodex.db.dao.DaoSession;
import com.talnodex.db.dao.EmployeeDao;
import com.talnodex.im.model.entity.ContactRoleInfo;
import com.talnodex.util.PinyinHelper;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人表
 */
public class Employee implements Parcelable, SortableItem{

    /**
     * Also used as a DATA_RECORDS table-name value: DBMigrationHelper20 deletes the records stored
     * under this name as well as those under EMPLOYEE.
     */
    public static final String TABLENAME_EMPLOYEE_NOT_ACTIVE = "EMPLOYEE_NOT_ACTIVE";

    // 员工入职是否激活
    // 0：未激活；1：激活；2：离职
    public static final int STATE_UN_ACTIVE = 0;
    /**
     * isActive and isInactive each test a single value, so an employee in STATE_OUT_COMPANY counts
     * as neither active nor inactive.
     */
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_OUT_COMPANY = 2;

    /**
     * Only TEL_STATUS_YES makes isTelEnabled return true; any other stored value counts as
     * disabled.
     */
    public static final int TEL_STATUS_NO = 0;
    public static final int TEL_STATUS_YES = 1;

    //是否允许接收消息 STATUS 1 启用 0禁用
    public static final int MSG_STATUS_NO = 0;
    public static final int MSG_STATUS_YES = 1;

    //是否是虚拟员工。is_sys_admin 虚拟圈圈员工roleIds 可能的取值为0、-1、1 取值0时为圈圈全部权限，取值1时为下属权限，取值-1时为虚拟员工
    public static final int IS_SYS_ADMIN_NO = -1;

    public final static int IS_SYS_ADMIN_ALL = 0;
    public final static int IS_SYS_ADMIN_SUB = 1;

    // 是否是关注员工
    // 0：不关注；
    // 1 关注
    public static final int CONCERN_STATE_NO = 0;
    public static final int CONCERN_STATE_YES = 1;

    /**
     * isDeleted matches only STATUS_DELETE, so any value other than 1 is treated as a live row.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_DELETE = 1;

    /**
     * isOwner() is true only for IS_OWNER_YES; every other value reads as not owner.
     */
    public static final int IS_OWNER_NO = 0;
    public static final int IS_OWNER_YES = 1;

    /**
     * 员工编号
     */
    private String code;

    /**
     * 员工名
     */
    private String name;

    /**
     * 员工名拼音
     */
    private String name_py;


    /**
     * 员工归属部门
     */
    private String deptCode;

    /**
     * 部门名字
     */
    private String deptName;

    /**
     * 员工手机的UUID
     */
    private String deviceId;

    /**
     * 用户的UID值
     */
    private String uid;

    /**
     * 电话
     */
    private String tel;

    /**
     * 头像
     */
    private String image;


    /**
     * 更新时间
     */
    private long lastupdatetime;

    /**
     * 是否拥有者
     */
    private int isOwner;

    /**
     * 是否是虚拟员工。is_sys_admin 虚拟圈圈员工roleIds 可能的取值为0、-1、1 取值0时为圈圈全部权限，取值1时为下属权限，取值-1时为虚拟员工
     */
    private int isSysAdmin;

    /**
     * 是否允许接收消息
     */
    private int msgStatus;

    /**
     * 是否允许电话接入
     */
    private int telStatus;

    /**
     * 是否是关注员工
     */
    private int concernState;

    /**
     * 员工入职是否激活
     */
    private int activeState;

    /**
     * 数据状态:
     * 0为正常数据
     * 1为删除数据
     */
    private int status;

    /**
     * 是否停职
     */
    private String stopStatus;

    /**
     * Only ever carried through the parcel as a byte; no accessor in this class reads or changes
     * it.
     */
    private boolean isEmployee;

    /**
     * Cached index letter. An empty value means it has not been derived yet; getSortLetter fills
     * it, and setSortLetter can override or clear it.
     */
    private String sortLetter;

    private String email;

    private String rank;


    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient EmployeeDao myDao;

    /**
     * Cached result of getDepartment, paired with the deptCode it was loaded for so that a changed
     * key triggers a reload.
     */
    private Department department;
    private String department__resolvedKey;

    /**
     * Written to and read from the parcel as a typed list of ContactRoleInfo; an unparcelled copy
     * always holds a list, never null.
     */
    private List<ContactRoleInfo> roleInfoList;

    /**
     * Neither title nor roles is written by writeToParcel, so an Employee rebuilt from a Parcel
     * has both fields null.
     */
    private String title;
    private JsonElement roles;//json对象

    public Employee() {
    }

    /**
     * Keeps the session and caches its EmployeeDao. Passing null detaches the entity: delete then
     * throws, and so does getDepartment whenever it needs to load.
     */
    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEmployeeDao() : null;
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

    public String getNamePy() {
        return name_py;
    }

    public void setNamePy(String name_py) {
        this.name_py = name_py;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getLastupdatetime() {
        return lastupdatetime;
    }

    public void setLastupdatetime(long lastupdatetime) {
        this.lastupdatetime = lastupdatetime;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public int getIsSysAdmin() {
        return isSysAdmin;
    }

    public void setIsSysAdmin(int isSysAdmin) {
        this.isSysAdmin = isSysAdmin;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getTelStatus() {
        return telStatus;
    }

    public void setTelStatus(int telStatus) {
        this.telStatus = telStatus;
    }

    public int getConcernState() {
        return concernState;
    }

    public void setConcernState(int concernState) {
        this.concernState = concernState;
    }

    public int getActiveState() {
        return activeState;
    }

    public void setActiveState(int activeState) {
        this.activeState = activeState;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStopStatus() {
        return stopStatus;
    }

    public void setStopStatus(String stopStatus) {
        this.stopStatus = stopStatus;
    }

    /** To-one relationship, resolved on first access. */
    public Department getDepartment() {
        // The cache is reused only when the stored key is the very same String reference as
        // deptCode. Any other instance, such as one read back from a parcel, causes a fresh load.
        String __key = this.deptCode;
        if (department__resolvedKey == null || department__resolvedKey != __key) {
            // Throws only on a cache miss; a detached entity can still return an already resolved
            // department.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            Department departmentNew = daoSession.getDepartmentDao().load(__key);
            // The load runs outside the lock. The object and its key are then set together, so a
            // reader synchronized on this entity never sees one updated without the other.
            synchronized (this) {
                department = departmentNew;
                department__resolvedKey = __key;
            }
        }
        return department;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Requires an earlier attachDaoSession with a non-null session, because myDao comes only
        // from there.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public void markStopped() {
        // The stopped flag is kept as the string "1", and markNotStopped stores "0"; no constant
        // names these values.
        this.stopStatus = "1";
    }

    public void markNotStopped() {
        this.stopStatus = "0";
    }

    /**
     * Changes only the in-memory state; persisting it is left to the caller through the DAO.
     */
    public void activate() {
        activeState = STATE_ACTIVE;
    }

    public boolean isOwner() {
        return isOwner == IS_OWNER_YES;
    }

    public boolean isDeleted() {
        return status == STATUS_DELETE;
    }

    public boolean isActive() {
        return activeState == STATE_ACTIVE;
    }

    public boolean isInactive() {
        return activeState == STATE_UN_ACTIVE;
    }

    public boolean isConcerned() {
        return concernState == CONCERN_STATE_YES;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public boolean isTelEnabled() {
        return telStatus == TEL_STATUS_YES;
    }

    @Override
    public String getSortLetter() {
        // The letter is derived once and cached. Later name changes have no effect unless the
        // letter is cleared with setSortLetter. For example, a null or empty name gives "#",
        // name_py "li si" gives "L", and name_py "3x" gives "#".
        if (TextUtils.isEmpty(this.sortLetter)) {
            if (TextUtils.isEmpty(this.name)) {
                sortLetter = "#";
            } else {
                String py = this.name_py;
                if (TextUtils.isEmpty(py)) {
                    // If no stored pinyin exists, it is computed from the name on each derivation;
                    // the result is not written back to name_py.
                    py = PinyinHelper.getInstance().toPinyin(name);
                }
                String letter = py.substring(0, 1).toUpperCase();
                // Only a basic Latin capital letter is kept; digits, symbols and other scripts all
                // fall into the "#" bucket.
                if (letter.matches("[A-Z]")) {
                    this.sortLetter = letter.toUpperCase();
                } else {
                    this.sortLetter = "#";
                }
            }
        }
        return this.sortLetter;
    }

    @Override
    public char getFirstChar() {
        // Reads the field directly rather than calling getSortLetter, so it returns '#' until the
        // letter has been derived or set.
        return TextUtils.isEmpty(sortLetter) ? '#' : sortLetter.toUpperCase().charAt(0);
    }

    public String getNameAndDept(){
        // Built by string concatenation, so a missing department name prints as the text null, for
        // example "Li-null".
        return getName() + "-" + getDeptName();
    }

    public List<ContactRoleInfo> getRoleInfoList() {
        return roleInfoList;
    }

    public void setRoleInfoList(List<ContactRoleInfo> roleInfoList) {
        this.roleInfoList = roleInfoList;
    }

    public JsonElement getRoles() {
        return roles;
    }

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly.
        // Adding, removing or reordering one field misaligns every field after it.
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.name_py);
        dest.writeString(this.deptCode);
        dest.writeString(this.deptName);
        dest.writeString(this.deviceId);
        dest.writeString(this.uid);
        dest.writeString(this.tel);
        dest.writeString(this.image);
        dest.writeLong(this.lastupdatetime);
        dest.writeInt(this.isOwner);
        dest.writeInt(this.isSysAdmin);
        dest.writeInt(this.msgStatus);
        dest.writeInt(this.telStatus);
        dest.writeInt(this.concernState);
        dest.writeInt(this.activeState);
        dest.writeInt(this.status);
        // The lazily loaded department and its resolved key travel together, so the cache survives
        // the trip. daoSession and myDao are transient and not written, so the copy arrives
        // detached.
        dest.writeSerializable(this.department);
        dest.writeString(this.department__resolvedKey);
        // The boolean is written as a byte, 1 for true and 0 for false, and decoded with != 0.
        dest.writeByte(this.isEmployee ? (byte) 1 : (byte) 0);
        dest.writeString(this.sortLetter);
        dest.writeString(this.email);
        dest.writeString(this.rank);
        dest.writeString(this.stopStatus);
        dest.writeTypedList(this.roleInfoList);
    }

    /**
     * Rebuilds an Employee field by field in the same order that writeToParcel used; CREATOR calls
     * it.
     */
    protected Employee(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.name_py = in.readString();
        this.deptCode = in.readString();
        this.deptName = in.readString();
        this.deviceId = in.readString();
        this.uid = in.readString();
        this.tel = in.readString();
        this.image = in.readString();
        this.lastupdatetime = in.readLong();
        this.isOwner = in.readInt();
        this.isSysAdmin = in.readInt();
        this.msgStatus = in.readInt();
        this.telStatus = in.readInt();
        this.concernState = in.readInt();
        this.activeState = in.readInt();
        this.status = in.readInt();
        this.department = (Department) in.readSerializable();
        this.department__resolvedKey = in.readString();
        this.isEmployee = in.readByte() != 0;
        this.sortLetter = in.readString();
        this.email = in.readString();
        this.rank = in.readString();
        this.stopStatus = in.readString();
        // The list is created fresh before reading, so a written empty list, or a null one, still
        // gives an empty list here.
        this.roleInfoList = new ArrayList<>();
        in.readTypedList(this.roleInfoList, ContactRoleInfo.CREATOR);
    }

    /**
     * Android finds this factory by its CREATOR name when it unparcels an Employee or an Employee
     * array.
     */
    public static final Creator<Employee> CREATOR = new Creator<Employee>() {
        @Override
        public Employee createFromParcel(Parcel source) {
            return new Employee(source);
        }

        @Override
        public Employee[] newArray(int size) {
            return new Employee[size];
        }

    };

    @Override
    public boolean equals(Object o) {
        // Only code is compared, and TextUtils.equals treats two nulls as equal, so two employees
        // that both lack a code compare as equal.
        if (this == o) {
            return true;
        } else if (!(o instanceof Employee)) {
            return false;
        } else {
            Employee em2 = (Employee) o;
            return TextUtils.equals(code, em2.getCode());
        }
    }

    @Override
    public int hashCode() {
        // code must be non-null because code.hashCode() is called directly; an Employee without a
        // code throws NullPointerException when placed in a HashSet or HashMap. For code "E01" the
        // result is 31 * "E01".hashCode() + 31.
        int result = 31;
        return 31 * code.hashCode() + result;
    }
}
