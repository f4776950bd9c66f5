package com.talnodex.location.locators;

/**
 * The locator that a com.ixnofen.locator.Provider hands out through LocatorManager.fetchLocator.
 * No caller reads anything from it yet, so it carries no members.
 */
public class LocationRecord {
}
