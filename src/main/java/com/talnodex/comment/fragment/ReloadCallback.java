/*
 * A one-method callback with no arguments or result, named for a reload request.
 */
package com.talnodex.comment.fragment;

interface ReloadCallback {
    void onReload();
}
