/*
 * Receives two kinds of selection change, each tagged with an int level: a list of Integer
 * selections, or an untyped list together with a name.
 */
package com.talnodex.widget.popMenu.view;

import java.util.ArrayList;

public interface PopMenuSelectListener {
    void onSelectionChanged(ArrayList<Integer> selections, int level);

    void onItemSelectionChanged(ArrayList list, String name, int level);
}
