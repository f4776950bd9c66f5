/*
 * Runtime-retained annotation for types and fields that groups an array of AuthorityRule entries
 * under the Or name.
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
public @interface AuthorityRulesOr {
    AuthorityRule[] value();
}
