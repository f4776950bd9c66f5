/*
 * Callback that receives the string key a user selected.
 */
package com.talnodex.widget;

public interface KeySelectListener {
    void onKeySelected(String key);
}
