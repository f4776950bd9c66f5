/*
 * Lists the states a sync moves through, from INIT through SYNCING to an outcome. MoreFragment
 * holds two such states and compares them against SYNC_CANCELED.
 */
package com.talnodex.userdefined.setting;

enum SyncState
{
	INIT,
	SYNCING,
	SYNC_SUCCESS,
	SYNC_FAIL,
	SYNC_CANCELED,
	SYNC_NEED_LOGOUT
}
