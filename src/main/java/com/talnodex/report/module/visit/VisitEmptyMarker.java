/*
 * Declares an empty class with no fields or methods.
 */
package com.talnodex.report.module.visit;

class VisitEmptyMarker {
}
