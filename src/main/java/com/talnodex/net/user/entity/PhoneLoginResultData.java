/*
 * The type LoginRequest2 parses a successful login (tag 0) into.
 */
package com.talnodex.net.user.entity;

public class PhoneLoginResultData extends LoginResultData {
}
