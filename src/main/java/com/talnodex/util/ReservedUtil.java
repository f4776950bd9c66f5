/*
 * Empty public class that declares no fields, constructors or methods.
 */
package com.talnodex.util;

public class ReservedUtil
{
}
