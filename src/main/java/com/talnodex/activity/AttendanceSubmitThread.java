/*
 * Runs attendance submission off the UI thread. It decides check-in versus check-out from the
 * activity's checkType, picks an address, captures a screenshot and hands all of it to
 * saveRemindData on this background thread.
 */
package com.talnodex.activity;

class AttendanceSubmitThread extends Thread {
    final AttendanceManageActivity activity;
    final String sign;

    AttendanceSubmitThread(AttendanceManageActivity activity, String sign) {
        this.activity = activity;
        this.sign = sign;
    }

    @Override
    public void run() {
        // checkType 0 means check-in, and any other value is treated as check-out.
        boolean isCheckIn = activity.checkType == 0;
        // A user-chosen selectedLocation wins over the current fix. If neither exists the address
        // is the empty string.
        String address = activity.selectedLocation == null ? (activity.currentLocation != null ? activity.currentLocation.getAddress() : "") : activity.selectedLocation.getAddress();
        activity.saveRemindData(sign, activity.captureScreenshot(), address, isCheckIn);
    }
}
