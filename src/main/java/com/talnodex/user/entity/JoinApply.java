/*
 * Holds one join application: a state string, the applicant's name, phone and remark, the admin
 * who handled it, and a creation time. It also maps the state to display text.
 */
package com.talnodex.user.entity;

import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

public class JoinApply {

    /**
     * 0 为已同意，-2 为已拒绝
     */
    public String state;
    public String userName;
    public String telPhone;
    public String userRemark;
    public String operationAdminUid;
    public String operationAdminName;

    public long createon;


    public boolean isApproved() {
        return !TextUtils.isEmpty(state) && "2".equals(state);
    }


    /**
     * Returns the localized text for state "0" or "-2". For null, empty or any other state it
     * returns an empty string, so callers never get null.
     */
    public String getStateText() {
        String result = "";
        if (TextUtils.isEmpty(state)) {
            return result;
        }
        if (state.equals("0")) {
            result = StringResources.getString(R.string.yitongyi);
        } else if (state.equals("-2")) {
            result = StringResources.getString(R.string.yijujue);
        }

        return result;


    }

}
