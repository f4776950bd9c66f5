/*
 * Runtime-retained annotation for classes that carries one required string value, readable through
 * reflection.
 */
package com.talnodex.logutil.usertrack;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NickName {
	String value();

}
