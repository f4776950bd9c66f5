/*
 * Serializable delivery status of one notice receiver, with their code and name.
 */
package com.talnodex.userdefined.notice.model;

import java.io.Serializable;

public class ReceiverStatus implements Serializable {

    public String employeeCode;//接收人号码
    public String employeeName;
    public String msgStatus;
}
