/*
 * Runtime-retained annotation for types and fields with a required rule string and an optional
 * action, which defaults to an empty string.
 */
package com.talnodex.lib.authority.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface AuthorityRule {
    String value();
    String action() default "";
}
