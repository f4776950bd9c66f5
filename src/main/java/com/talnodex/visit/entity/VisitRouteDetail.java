/*
 * Holds one visit route as loaded for display, with its customers, organizations, employees and
 * history logs, and turns its coded fields into label text for the screen. The route-level visit
 * order way drives both the order-way label and the lock label, while each nested Customer keeps
 * its own copy of that way and uses it for its time text. All four types implement Parcelable so a
 * route can be passed whole between Android components, and each one writes and reads its fields
 * in one fixed order. A Customer can also be turned into a VisitCustomer wrapping a customer
 * entity.
 */
package com.talnodex.visit.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnodex.ResourceUtils;
import com.talnodex.customer.data.entity.HistoryLog;
import com.talnodex.mgm.R;
import com.talnodex.util.ListUtils;
import com.talnodex.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class VisitRouteDetail implements Parcelable {
    /**
     * Values of lockVisitOrder, and only "1" counts as locked. A null or any other value reads as
     * unlocked.
     */
    public static final String LOCK_VISIT_ORDER_NO = "0";
    public static final String LOCK_VISIT_ORDER_YES = "1";
    
    private String id;
    private String name;
    private String picURL;
    private String visitOrderWay;
    private String lockVisitOrder;
    private String remark;
    /**
     * These three lists go through the parcel as typed lists of the nested Parcelable classes, so
     * their element types must stay those classes.
     */
    private List<Customer> customerArray;
    private List<organization> orgArray;
    private List<Employee> employeeArray;
    /**
     * The creator and update fields have no getters here and are only carried through the parcel.
     */
    private String createby;
    private String createon;
    private String lastupdateby;
    private String lastupdateon;
    private List<HistoryLog> historyLogs;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicURL() {
        return picURL;
    }

    public String getVisitOrderWay() {
        return visitOrderWay;
    }

    public String getLockVisitOrder() {
        return lockVisitOrder;
    }

    public String getRemark() {
        return remark;
    }

    public List<Customer> getCustomerArray() {
        return customerArray;
    }

    public List<organization> getOrgArray() {
        return orgArray;
    }

    public List<Employee> getEmployeeArray() {
        return employeeArray;
    }

    public List<HistoryLog> getHistoryLogs() {
        return historyLogs;
    }

    public String getVisitOrderWayText() {
        // The constant is the receiver of equals, so a null visitOrderWay is not a problem and
        // just falls through to the last branch. Any code other than the time or order code,
        // VISIT_WAY_NONE included, gets the third label.
        if (VISIT_WAY_TIME.equals(visitOrderWay)) {
            return "按指定时间";
        } else if (VISIT_WAY_ORDER.equals(visitOrderWay)) {
            return "按指定顺序";
        } else {
            return "不指定";
        }
    }

    public String getLockVisitOrderText(){
        // Gives a lock label only when the flag is "1" and the way is time or order. The wording
        // follows the way, and every other case gives an empty string, so the flag is ignored for
        // a route with no set order.
        if (VISIT_WAY_TIME.equals(visitOrderWay)) {
            return LOCK_VISIT_ORDER_YES.equals(lockVisitOrder) ? "锁定拜访时间" : "";
        } else if (VISIT_WAY_ORDER.equals(visitOrderWay)) {
            return LOCK_VISIT_ORDER_YES.equals(lockVisitOrder) ? "锁定拜访顺序" : "";
        }
        return "";
    }

    public String getOrgNames() {
        // A null or empty list gives an empty string, while getEmployeeNames gives a fixed
        // placeholder label for the same case.
        if (ListUtils.isEmpty(orgArray)) {
            return "";
        }
        // Each organization's name is mapped to a string and then joined by NumberUtils.join.
        return NumberUtils.join(ListUtils.map(orgArray, new ListUtils.Converter<organization, String>() {
            @Override
            public String convert(organization organization) {
                return organization.getName();
            }
        }));
    }

    public int getCustomerCount() {
        return ListUtils.size(customerArray);
    }

    public int getUnmarkedCustomerCount() {
        // Counts customers whose isMark is not "1", so a null or "0" flag counts as unmarked. For
        // example, flags "1", "0" and null give 2.
        return ListUtils.size(ListUtils.filter(customerArray, new ListUtils.Predicate<Customer>() {
            @Override
            public boolean test(Customer customer) {
                return !Customer.IS_MARK_YES.equals(customer.getIsMark());
            }
        }));
    }

    public String getEmployeeNames() {
        if (ListUtils.isEmpty(employeeArray)) {
            return "无";
        }
        return NumberUtils.join(ListUtils.map(employeeArray, new ListUtils.Converter<Employee, String>() {
            @Override
            public String convert(Employee employee) {
                return employee.getName();
            }
        }));
    }

    public static class organization implements Parcelable {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public static final Creator<organization> CREATOR = new Creator<organization>() {
            @Override
            public organization createFromParcel(Parcel source) {
                return new organization(source);
            }

            @Override
            public organization[] newArray(int size) {
                return new organization[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
            dest.writeString(this.name);
        }

        public organization() {
        }

        protected organization(Parcel in) {
            this.code = in.readString();
            this.name = in.readString();
        }
    }

    /**
     * Gives the per-customer text for a route row. Its visitOrderWay is separate from the route's
     * and is not copied down by VisitRouteDetail, so callers set it through setVisitOrderWay
     * before relying on getTimeText or isTimeBased.
     */
    public static class Customer implements Parcelable {
        public static final String IS_MARK_NO = "0";
        public static final String IS_MARK_YES = "1";

        public static final String IS_ALL_DAY_NO = "0";
        public static final String IS_ALL_DAY_YES = "1";

        /**
         * These are aliases of the IS_ALL_DAY values, so comparing allDay against either pair
         * gives the same result.
         */
        public static final String IS_ALL_DAY = IS_ALL_DAY_YES;
        public static final String NOT_ALL_DAY = IS_ALL_DAY_NO;

        /**
         * An orderIndex of "0" means the customer has no position in the visit order.
         */
        public static final String ORDER_INDEX_NONE = "0";

        private String code;
        private String name;
        private String isMark;
        private String locDesc;
        private String latitude;
        private String longitude;
        private String allDay;
        private String startTime;
        private String endTime;
        private String orderIndex;
        private String followUpNames;
        private String visitOrderWay;

        /**
         * isFocus is not written to the parcel, so a Customer rebuilt from a Parcel always starts
         * with it false.
         */
        private boolean isFocus;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getIsMark() {
            return isMark;
        }

        public String getLocDesc() {
            return locDesc;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getAllDay() {
            return allDay;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getOrderIndex() {
            return orderIndex;
        }

        public String getFollowUpNames() {
            return followUpNames;
        }

        public void setVisitOrderWay(String visitOrderWay) {
            this.visitOrderWay = visitOrderWay;
        }

        public boolean isFocus() {
            return this.isFocus;
        }

        public void setFocus(boolean focus) {
            this.isFocus = focus;
        }

        @Override
        public String toString() {
            return "Customer{" +
                    "code='" + code + '\'' +
                    ", name='" + name + '\'' +
                    ", isMark='" + isMark + '\'' +
                    ", locDesc='" + locDesc + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", allDay='" + allDay + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", orderIndex='" + orderIndex + '\'' +
                    ", followUpNames='" + followUpNames + '\'' +
                    ", visitOrderWay='" + visitOrderWay + '\'' +
                    '}';
        }

        public boolean isMarked() {
            return IS_MARK_YES.equals(isMark);
        }

        public String getDisplayName() {
            // A position other than "0" is put before the name with a dot. For example, orderIndex
            // "3" and name "Store" give "3.Store", while "0" gives just "Store".
            return ORDER_INDEX_NONE.equals(orderIndex) ? name : orderIndex + "." + name;
        }

        public String getLocationText() {
            // A marked customer shows its own location description. Any other isMark shows a fixed
            // string resource.
            return IS_MARK_YES.equals(isMark) ? locDesc : ResourceUtils.getString(R.string.weibiaojikehudingwei);
        }

        public String getTimeText() {
            // Customers not in time mode show no time at all, even if start and end are filled.
            if (!isTimeBased()) {
                return "";
            }
            // An allDay of "1" shows the all-day string resource. Otherwise the two times are
            // joined with a hyphen, so "09:00" and "11:00" give "09:00-11:00".
            return IS_ALL_DAY.equals(allDay) ? ResourceUtils.getString(R.string.quantian) : startTime + "-" + endTime;
        }

        public boolean isTimeBased() {
            // This is the route-level time code, compared against this customer's own copy of the
            // way.
            return VisitRouteDetail.VISIT_WAY_TIME.equals(visitOrderWay);
        }

        public static final Creator<Customer> CREATOR = new Creator<Customer>() {
            @Override
            public Customer createFromParcel(Parcel source) {
                return new Customer(source);
            }

            @Override
            public Customer[] newArray(int size) {
                return new Customer[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in the Parcel constructor, because
            // each string is read back purely by position.
            dest.writeString(this.code);
            dest.writeString(this.name);
            dest.writeString(this.isMark);
            dest.writeString(this.locDesc);
            dest.writeString(this.latitude);
            dest.writeString(this.longitude);
            dest.writeString(this.allDay);
            dest.writeString(this.startTime);
            dest.writeString(this.endTime);
            dest.writeString(this.orderIndex);
            dest.writeString(this.followUpNames);
            dest.writeString(this.visitOrderWay);
        }

        public Customer() {
        }

        protected Customer(Parcel in) {
            this.code = in.readString();
            this.name = in.readString();
            this.isMark = in.readString();
            this.locDesc = in.readString();
            this.latitude = in.readString();
            this.longitude = in.readString();
            this.allDay = in.readString();
            this.startTime = in.readString();
            this.endTime = in.readString();
            this.orderIndex = in.readString();
            this.followUpNames = in.readString();
            this.visitOrderWay = in.readString();
        }

        /**
         * Only code, name, location and coordinates are copied to the entity. Mark state, times,
         * order index and way stay on this object, and the follow-up names become FollowUpItem
         * objects.
         */
        public VisitCustomer toEntity() {
            com.talnodex.customer.data.entity.Customer entity = new com.talnodex.customer.data.entity.Customer();
            entity.setCode(this.code);
            entity.setName(this.name);
            entity.setLocDesc(this.locDesc);
            entity.setLatitude(this.latitude);
            entity.setLongitude(this.longitude);
            // followUpNames is a "|"-separated list of names
            List<com.talnodex.customer.data.entity.Customer.FollowUpItem> followUpItems = NumberUtils
                    .split(this.followUpNames, "|", new NumberUtils.Mapper() {
                        @Override
                        public Object map(String s) {
                            // Each piece of the split becomes a FollowUpItem carrying only a name.
                            // For example, "Ann|Bo" gives two items named "Ann" and "Bo".
                            return toFollowUpItem(s);
                        }
                    });
            entity.setFollowUpItems(followUpItems);
            return new VisitCustomer(entity);
        }

        private com.talnodex.customer.data.entity.Customer.FollowUpItem toFollowUpItem(String name) {
            com.talnodex.customer.data.entity.Customer.FollowUpItem followUpItem =
                    new com.talnodex.customer.data.entity.Customer.FollowUpItem();
            followUpItem.setName(name);
            return followUpItem;
        }
    }

    public static class Employee implements Parcelable {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "Employee{" +
                    "code='" + code + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }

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
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
            dest.writeString(this.name);
        }

        public Employee() {
        }

        protected Employee(Parcel in) {
            this.code = in.readString();
            this.name = in.readString();
        }
    }

    /**
     * These codes come from the VisitOrderWay enum, so they change with it. Customer.isTimeBased
     * and both label methods compare against them.
     */
    public static final String VISIT_WAY_TIME = VisitOrderWay.TIME.getCode();
    public static final String VISIT_WAY_ORDER = VisitOrderWay.ORDER.getCode();
    public static final String VISIT_WAY_NONE = VisitOrderWay.AUTO.getCode();

    public static final Creator<VisitRouteDetail> CREATOR = new Creator<VisitRouteDetail>() {
        @Override
        public VisitRouteDetail createFromParcel(Parcel source) {
            return new VisitRouteDetail(source);
        }

        @Override
        public VisitRouteDetail[] newArray(int size) {
            return new VisitRouteDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed sequence that the Parcel constructor reads back in the
        // same sequence. Adding a field needs a matching change in both places.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.picURL);
        dest.writeString(this.visitOrderWay);
        dest.writeString(this.lockVisitOrder);
        dest.writeString(this.remark);
        // writeTypedList also handles a null list, and createTypedArrayList then gives null back,
        // so a null list stays null after the round trip.
        dest.writeTypedList(this.customerArray);
        dest.writeTypedList(this.orgArray);
        dest.writeTypedList(this.employeeArray);
        dest.writeString(this.createby);
        dest.writeString(this.createon);
        dest.writeString(this.lastupdateby);
        dest.writeString(this.lastupdateon);
        // historyLogs goes through the generic writeList, which records each element's type. It is
        // read back below with HistoryLog's class loader.
        dest.writeList(this.historyLogs);
    }

    public VisitRouteDetail() {
    }

    protected VisitRouteDetail(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.picURL = in.readString();
        this.visitOrderWay = in.readString();
        this.lockVisitOrder = in.readString();
        this.remark = in.readString();
        // The CREATOR passed for each list must be the one for the type that writeToParcel wrote
        // in that position.
        this.customerArray = in.createTypedArrayList(Customer.CREATOR);
        this.orgArray = in.createTypedArrayList(organization.CREATOR);
        this.employeeArray = in.createTypedArrayList(Employee.CREATOR);
        this.createby = in.readString();
        this.createon = in.readString();
        this.lastupdateby = in.readString();
        this.lastupdateon = in.readString();
        // A fresh list is made before readList fills it, so historyLogs is never null after
        // unparcelling, and a list written as null comes back empty.
        this.historyLogs = new ArrayList<HistoryLog>();
        in.readList(this.historyLogs, HistoryLog.class.getClassLoader());
    }
}
