/*
 * Callback taking the position of a list item to remove.
 */
package com.talnodex.work.ui.adapter;

public interface ItemRemoveCallback {

     void removeAt(int position);
}
