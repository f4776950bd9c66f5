/*
 * Declares an empty package-private class with no members.
 */
package com.talnodex.adapter;

class AdapterPlaceholder {
}
