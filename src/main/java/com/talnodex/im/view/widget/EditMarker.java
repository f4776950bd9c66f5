/*
 * Empty marker interface; implementing it adds no methods or behaviour.
 */
package com.talnodex.im.view.widget;

public interface EditMarker {
}
