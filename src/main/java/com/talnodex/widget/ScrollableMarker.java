/*
 * Empty marker interface with no methods; implementing it adds no behaviour by itself.
 */
package com.talnodex.widget;

interface ScrollableMarker {
}
