/*
 * Callback receiving the text chosen on a side bar.
 */
package com.talnodex.widget;

public interface SideBarListener {
    public void onTextSelected(String keyword);
}
