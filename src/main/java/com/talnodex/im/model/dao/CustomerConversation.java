/*
 * A customer-chat conversation built on HecomConversation that keeps the customer's code, name,
 * icon, last operate time and its own unread counter. The base class reads the unread count
 * through the getUnreadMsgCount override, so list code sees this class's counter and not one kept
 * by the base.
 */
package com.talnodex.im.model.dao;

import com.talnodex.customernew.entity.CustomerModle;
import com.hyphenate.chat.HecomConversation;

public class CustomerConversation extends HecomConversation {
    private long operateTime;
    private String customerCode;
    private String customerName;
    private String customerIcon;
    /**
     * A long counter, changed only through setUnReadMsgCount and addUnReadMsgCount.
     */
    private long unReadMsgCount;

    public long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }


    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerIcon() {
        return customerIcon;
    }

    public void setCustomerIcon(String customerIcon) {
        this.customerIcon = customerIcon;
    }

    public long getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(long unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }
    /**
     * Adds the delta to the current count with no bounds check, so a negative delta lowers it; for
     * example 3 plus 2 gives 5.
     */
    public void addUnReadMsgCount(long addUnReadMsgCount) {
        this.unReadMsgCount = this.unReadMsgCount + addUnReadMsgCount;
    }

    /**
     * Narrows the long counter to int with a plain cast, so a value above Integer.MAX_VALUE keeps
     * only its low 32 bits.
     */
    @Override
    public int getUnreadMsgCount() {
        return (int) getUnReadMsgCount();
    }

    public CustomerConversation(String time) {
        super(time);
    }
    /**
     * The customer code serves as both the base-class argument and customerCode. Operate time
     * starts at 0, while the icon and unread count keep their defaults of null and 0.
     */
    public CustomerConversation(CustomerModle modle) {
        super(modle.getCode());
        setCustomerCode(modle.getCode());
        setCustomerName(modle.getName());
        setOperateTime(0);
    }
}
