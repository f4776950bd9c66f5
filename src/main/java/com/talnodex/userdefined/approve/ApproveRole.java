/*
 * Three constants with no fields or behavior, declared in the order INITIATOR, APPROVER, NOBODY.
 */
package com.talnodex.userdefined.approve;

enum ApproveRole {
    INITIATOR, APPROVER, NOBODY
}
