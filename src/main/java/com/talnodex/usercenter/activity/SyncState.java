/*
 * Six named sync states with no fields or methods, so their meaning comes only from the code that
 * uses them.
 */
package com.talnodex.usercenter.activity;

enum SyncState {
    INIT, SYNCING, SYNC_SUCCESS, SYNC_FAIL, SYNC_CANCELED, SYNC_NEED_LOGOUT
}
