/*
 * An empty package-private class with no fields or methods.
 */
package com.talnodex.report.module.location;

class LocationPlaceholder {}
