/*
 * Callback that receives the selected menu entry as a string.
 */
package com.talnodex.widget.popMenu;

public interface MenuItemSelectListener {

	public void onSelect(String item);

}
