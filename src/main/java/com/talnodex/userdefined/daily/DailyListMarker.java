/*
 * Empty package-private interface that declares no methods.
 */
package com.talnodex.userdefined.daily;

interface DailyListMarker {

}
