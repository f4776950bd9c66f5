/*
 * Runtime-retained annotation for fields that carries one string value, which reflection can read.
 */
package com.talnodex.lib.authority.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface AuthorityPage {
    String value();
}
