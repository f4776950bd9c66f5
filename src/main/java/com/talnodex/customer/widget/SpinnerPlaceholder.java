/*
 * Declares an empty package-private class with no members.
 */
package com.talnodex.customer.widget;

class SpinnerPlaceholder {
}
