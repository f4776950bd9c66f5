/*
 * Declares an empty package-private class with no members at all.
 */
package com.talnodex.report.module.customer;

class CustomerLevelFormStub {

}
