/*
 * Picks the key kind EntMemberManager.getFriend looks a member up by.
 */
package com.talnodex.model.manager;

public enum EntMemberSelectType {

    LOGIN_ID, UID, USER_CODE;

}
