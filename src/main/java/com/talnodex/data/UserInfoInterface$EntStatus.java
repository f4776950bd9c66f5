package com.talnodex.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention only, so the annotation is gone after compilation and is not available at
 * runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface UserInfoInterface$EntStatus {
}
