package com.talnodex.userdefined.notice;

import android.view.View;

/**
 * Callback for deleting a picture at an adapter position.
 */
interface OnPicDeleteListener {
    void onDelete(View view, int position);
}
