/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talnodex.im.view.activity;

class UnusedPlaceholderA {
}
