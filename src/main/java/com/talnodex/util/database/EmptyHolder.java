/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talnodex.util.database;

class EmptyHolder {
}
