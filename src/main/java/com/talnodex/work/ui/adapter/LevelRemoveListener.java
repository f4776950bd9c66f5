/*
 * Callback receiving the position of a customer level the user wants removed.
 */
package com.talnodex.work.ui.adapter;

public interface LevelRemoveListener {
    void removeAt(int position);
}
