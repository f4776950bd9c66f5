/*
 * Toggles an IMSimplePopMenu from its button. A click shows the menu when its fragment is null or
 * not visible, and hides it otherwise.
 */
package com.talnodex.widget.popMenu;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class MenuButtonClickListener implements View.OnClickListener {

	final IMSimplePopMenu menu;

	MenuButtonClickListener(IMSimplePopMenu menu) {
		this.menu = menu;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (menu.menuFragment == null || !menu.menuFragment.isVisible()) {
			menu.show();
		} else {
			menu.hide();
		}
	}
}
