/*
 * Declares a package-private class with no fields and no methods.
 */
package com.talnodex.adapter;

class EmptyAdapterStub {
}
