/*
 * Lets a view accept the PopMenuSelectListener it reports selection changes to.
 */
package com.talnodex.widget.popMenu.view;

public interface PopMenuSelectable {
    void setPopMenuViewOnSelectListener(PopMenuSelectListener selectListener);
}
