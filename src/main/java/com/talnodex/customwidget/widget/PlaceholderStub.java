/*
 * Empty package-private class with no fields or methods.
 */
package com.talnodex.customwidget.widget;

class PlaceholderStub {
}
