/*
 * Adds no fields; Gson fills it exactly like LoginResultData.
 */
package com.talnodex.net.user.entity;

public class EntLoginResultData extends LoginResultData {
}
