/*
 * Sorts PopMenuItem entries with children ahead of childless ones. Items of the same kind report
 * 0, so a stable sort such as Collections.sort leaves them in their existing relative order.
 */
package com.talnodex.util;

import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.Comparator;

class OrganizationMenuComparator implements Comparator {

  @Override
  public int compare(Object lhs, Object rhs) {
    // This is a raw Comparator, so any argument that is not a PopMenuItem fails the cast with
    // ClassCastException.
    @SuppressWarnings("unchecked")
    int result = compareFoldersFirst((PopMenuItem) lhs, (PopMenuItem) rhs);
    return result;
  }

  @SuppressWarnings("unchecked")
  public int compareFoldersFirst(PopMenuItem one, PopMenuItem another) {
    int result = 0;
    if (one.isHasChild() && !another.isHasChild()) {
      result = -1;
    } else if (!one.isHasChild() && another.isHasChild()) {
      result = 1;
    }
    return result;
  }

}
