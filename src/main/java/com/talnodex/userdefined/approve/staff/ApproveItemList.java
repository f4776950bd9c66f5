/*
 * Holds the member list of one approval group, returned as is by getItems.
 */
package com.talnodex.userdefined.approve.staff;

import java.util.List;

/**
 * 某个指定分组的下的所有成员
 */
public class ApproveItemList {

    private List<ApproveStaff> data;

    public List<ApproveStaff> getItems() {
        return data;
    }
}
