/*
 * Receives a chosen menu string and records it on the IMSimplePopMenu. It forwards the string and
 * hides the menu only when an outside listener is set.
 */
package com.talnodex.widget.popMenu;

class MenuSelectionHandler implements MenuItemSelectListener {

	final IMSimplePopMenu menu;

	MenuSelectionHandler(IMSimplePopMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onSelect(String selectionName) {
		// The selection is stored before the listener check, so it is kept even when no one is
		// notified and the menu stays open.
		menu.setSelectedItem(selectionName);

		if (menu.itemSelectedListener != null) {
			menu.itemSelectedListener.onSelect(selectionName);
			menu.hide();
		}
	}
}
