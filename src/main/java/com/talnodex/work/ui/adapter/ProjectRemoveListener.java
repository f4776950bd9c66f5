/*
 * Callback receiving the position of a selected project to remove.
 */
package com.talnodex.work.ui.adapter;

public interface ProjectRemoveListener {
    void removeAt(int position);
}
