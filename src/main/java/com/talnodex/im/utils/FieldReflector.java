/*
 * Reads and writes a named field of a target object by reflection, including private and inherited
 * fields. The field is found once, lazily, on the first get or set, by walking from the target's
 * class up its superclasses, so setTarget must come before that first access.
 */
package com.talnodex.im.utils;

import java.lang.reflect.Field;

public class FieldReflector<T> {

	private String fieldName;

	private boolean resolved;

	private Field field;

	private Object target = null;

	private Class<?> targetClass;

	public FieldReflector(String fieldName) {
		this.fieldName = fieldName;
	}

	public FieldReflector<T> setTarget(Object obj) {
		if (obj == null) {
			throw new IllegalArgumentException("obj cannot be null");
		}
		target = obj;
		return this;
	}

	/**
	 * resolved is set before searching, so a failed lookup is never retried and every later call
	 * throws NoSuchFieldException; the finally clause also advances targetClass after a match.
	 */
	private void resolveField() {
		if (!resolved) {
			resolved = true;
			if (target != null) {
				targetClass = target.getClass();
			}
			while (targetClass != null) {
				Field f = null;
				try {
					f = targetClass.getDeclaredField(fieldName);
					f.setAccessible(true);
					field = f;
					break;
				} catch (Exception e) {
				} finally {
					targetClass = targetClass.getSuperclass();
				}

			}
		}
	}

	public T getValue() throws IllegalAccessException, NoSuchFieldException {
		resolveField();
		if (field == null) {
			throw new NoSuchFieldException();
		}

		try {
			@SuppressWarnings("unchecked")
			T value = (T) field.get(target);
			return value;
		} catch (ClassCastException e) {
			throw new IllegalArgumentException("unable to cast object");
		}

	}

	public void setValue(T value) throws IllegalAccessException,
			NoSuchFieldException {
		resolveField();
		if (field == null) {
			throw new NoSuchFieldException();
		}
		field.set(target, value);
	}

}
