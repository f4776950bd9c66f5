/*
 * Login payload type with no fields of its own beyond LoginResultData's.
 */
package com.talnodex.net.user.entity;

public class AccountLoginResultData extends LoginResultData {
}
