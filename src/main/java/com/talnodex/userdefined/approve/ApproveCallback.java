/*
 * Package-private interface that declares no methods, so implementing it adds no behaviour.
 */
package com.talnodex.userdefined.approve;

interface ApproveCallback {
}
