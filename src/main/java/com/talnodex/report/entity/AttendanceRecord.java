/*
 * One attendance day: its label, description, sign-in and sign-out times with coordinates as
 * strings, a type, and a selection flag toggled by setSelected. compareTo orders records by their
 * month-day label with the latest day first, after turning the localized "today" label into
 * today's date on either side.
 */
package com.talnodex.report.entity;

import com.talnodex.ResUtil;
import com.talnodex.util.NoProguard;
import com.talnodex.waiqin.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 考勤明细记录
 */
@NoProguard
public class AttendanceRecord implements Serializable, Comparable {

    private String day;
    private String desc;
    private String signInTime;
    private String signOutTime;
    private String signInLatitude;
    private String signInLongitude;
    private String signOutLatitude;
    private String signOutLongitude;
    private boolean isSelected;
    private String type;

    public String getDay() {
        return day;
    }

    public String getDesc() {
        return desc;
    }

    public String getSignInTime() {
        return signInTime;
    }

    public String getSignOutTime() {
        return signOutTime;
    }

    public String getSignInLatitude() {
        return signInLatitude;
    }

    public String getSignInLongitude() {
        return signInLongitude;
    }

    public String getSignOutLatitude() {
        return signOutLatitude;
    }

    public String getSignOutLongitude() {
        return signOutLongitude;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getType() {
        return type;
    }

    @Override
    public int compareTo(Object another) {
        // -1 is returned as it stands for a null argument and for any object that is not an
        // AttendanceRecord, so such arguments sort after this record.
        int result = -1;
        if (another == null) {
            return result;
        }

        if (another instanceof AttendanceRecord) {
            String anotherDay = ((AttendanceRecord) another).getDay();
            // The pattern has month and day only, so every parsed date lands in the same default
            // year; a 12月31日 record therefore sorts ahead of an 01月01日 record from the following
            // year.
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
            try {
                // "今天" is replaced by today's date before parsing
                if (ResUtil.getString(R.string.jintian).equals(anotherDay)) {
                    anotherDay = format.format(new Date());
                }
                // The same substitution is applied to this record so both sides go through one
                // parse path.
                String thisDay = getDay();
                if (ResUtil.getString(R.string.jintian).equals(thisDay)) {
                    thisDay = format.format(new Date());
                }
                Date anotherDate = format.parse(anotherDay);
                Date thisDate = format.parse(thisDay);
                // The order is reversed: a later other day gives 1, an equal day gives 0 and an
                // earlier one gives -1, so sorting puts the latest day first; for example, this
                // 03月05日 against another 03月07日 gives 1.
                result = anotherDate.getTime() <= thisDate.getTime() ? (anotherDate.getTime() == thisDate.getTime() ? 0
                        : -1) : 1;
            } catch (ParseException e) {
                e.printStackTrace();
                // An unparsable day on either side yields 1, so this record sorts after the other
                // no matter which side failed.
                result = 1;
            }

        }
        return result;
    }

}
