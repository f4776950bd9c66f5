/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talnodex.report;

class EmptyReportStub {
}
