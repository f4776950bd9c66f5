/*
 * Gson type token for decoding saved recent-history menu items as a list.
 */
package com.talnodex.util;

import com.google.gson.reflect.TypeToken;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.List;

final class PopMenuItemListTypeToken extends TypeToken<List<PopMenuItem>>{

}
