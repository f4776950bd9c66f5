/*
 * Callback for a tap on an image's delete icon, carrying the view and adapter position.
 */
package com.talnodex.comment.fragment;

import android.view.View;

interface ImageDeleteCallback {
    void onDelete(View v, int position);
}
