/*
 * Supplies the filter groups and the already-selected items that the sifting fragment loads and
 * shows.
 */
package com.talnodex.sifting.fragment;

import com.talnodex.sifting.model.SiftGroup;
import com.talnodex.sifting.model.SiftItem;

import java.util.List;

public interface FilterDataSource {

    List<SiftGroup> getGroups();

    List<SiftItem> getSelectedItems();
}
