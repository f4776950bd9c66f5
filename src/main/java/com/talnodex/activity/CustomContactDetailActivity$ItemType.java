package com.talnodex.activity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only retention: the annotation is checked at compile time and is absent at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
@interface CustomContactDetailActivity$ItemType {}
