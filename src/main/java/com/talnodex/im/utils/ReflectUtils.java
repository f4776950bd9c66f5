/*
 * Swaps a field's value by reflection and returns the old one; on lookup, access or cast errors it
 * prints the error, returns null and writes nothing.
 */
package com.talnodex.im.utils;

public class ReflectUtils {

	@SuppressWarnings("unchecked")
	public static <T> T swapField(Object obj, String fieldName, T value){
		// A null object throws IllegalArgumentException here, outside the try.
		FieldReflector<T> fieldReflector = new FieldReflector<T>(fieldName).setTarget(obj);
		T result = null;
		try {
			result = fieldReflector.getValue();
			fieldReflector.setValue(value);
		} catch (NoSuchFieldException e) {
			ExceptionUtils.printError(e);
		} catch (IllegalAccessException e) {
			ExceptionUtils.printError(e);
		} catch (IllegalArgumentException e) {
			ExceptionUtils.printError(e);
		}
		return result;
	}
	
}
