/*
 * Maps a menu item to a text string, such as a status footer.
 */
package com.talnodex.treesift.provider;

import com.talnodex.widget.popMenu.item.PopMenuItem;

public interface TextProvider {

    String getText(PopMenuItem item);
}
