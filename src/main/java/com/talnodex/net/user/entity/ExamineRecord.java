/*
 * One entry of GetEntCodeInfoResultData.examineArr, filled by Gson; createon has no getter.
 */
package com.talnodex.net.user.entity;

public  class ExamineRecord {

    long createon;
    String examineReason;
    String state;

    public String getExamineReason() {
        return examineReason;
    }


    public String getState() {
        return state;
    }
}
