/*
 * Declares an empty final class with no members or resource identifiers.
 */
package com.ixnofen;

public final class ResourceDrawable {
}
