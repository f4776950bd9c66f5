/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.talnodex.treesift.ui;

class EmptyPlaceholder {

}
