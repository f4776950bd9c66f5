package com.talnodex.deprecated._customernew.entity;

/**
 * Settings of the customer edit screen that the common Dagger module binds (it provides none);
 * no caller reads any of its members.
 */
public class CustomerModifySettings {
}
