/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talnodex.treesift.ui;

class OrgnazationStub {
}
