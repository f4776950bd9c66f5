package com.talnodex.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Null-safe helpers for lists and arrays: size and emptiness, index-checked access, and
 * map/filter/distinct/exclude through small callback interfaces.
 */
public class ListUtils {

	/**
	 * Gives the key of an item (e.g. a customer's code).
	 */
	public interface Mapper<T, K> {
		K map(T item);
	}

	/**
	 * Turns an item into another value.
	 */
	public interface Converter<F, T> {
		T convert(F item);
	}

	public interface Predicate<T> {
		boolean test(T item);
	}

	/**
	 * Tells whether an item matches a value.
	 */
	public interface Matcher<T, V> {
		boolean matches(T item, V value);
	}

	/**
	 * Visits each item with its index.
	 */
	public interface Visitor<T> {
		void visit(T item, int index);
	}

	/**
	 * Same as {@link Visitor}.
	 */
	public interface ItemVisitor<T> extends Visitor<T> {
	}

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isEmpty(Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	public static <T> boolean isEmpty(T[] array) {
		return array == null || array.length == 0;
	}

	/**
	 * Whether the JSON array is null or has no elements.
	 */
	public static boolean isEmptyArray(org.json.JSONArray array) {
		return array == null || array.length() == 0;
	}

	public static int size(Collection<?> collection) {
		return collection == null ? 0 : collection.size();
	}

	public static <T> int size(T[] array) {
		return array == null ? 0 : array.length;
	}

	public static boolean isValidIndex(List<?> list, int index) {
		return list != null && index >= 0 && index < list.size();
	}

	/**
	 * The item at the index, or null when the list is null or the index out of range.
	 */
	public static <T> T get(List<T> list, int index) {
		return isValidIndex(list, index) ? list.get(index) : null;
	}

	/**
	 * Whether both hold the same items in the same order (two null or empty lists are equal).
	 */
	public static boolean isEqual(List<?> a, List<?> b) {
		if (isEmpty(a) && isEmpty(b)) {
			return true;
		}
		return a != null && a.equals(b);
	}

	public static <T> void forEach(Collection<T> collection, Visitor<T> visitor) {
		if (collection == null) {
			return;
		}
		int index = 0;
		for (T item : collection) {
			visitor.visit(item, index++);
		}
	}

	public static <F, T> List<T> map(Collection<F> collection, Converter<F, T> converter) {
		List<T> result = new ArrayList<>();
		if (collection != null) {
			for (F item : collection) {
				result.add(converter.convert(item));
			}
		}
		return result;
	}

	public static <F, T> List<T> map(F[] array, Converter<F, T> converter) {
		return array == null ? new ArrayList<T>() : map(java.util.Arrays.asList(array), converter);
	}

	/**
	 * The keys of the items, in order.
	 */
	public static <T, K> List<K> mapKeys(Collection<T> collection, Mapper<T, K> mapper) {
		List<K> result = new ArrayList<>();
		if (collection != null) {
			for (T item : collection) {
				result.add(mapper.map(item));
			}
		}
		return result;
	}

	public static <T> List<T> filter(Collection<T> collection, Predicate<T> predicate) {
		List<T> result = new ArrayList<>();
		if (collection != null) {
			for (T item : collection) {
				if (predicate.test(item)) {
					result.add(item);
				}
			}
		}
		return result;
	}

	public static <T> List<T> filter(T[] array, Predicate<T> predicate) {
		return array == null ? new ArrayList<T>() : filter(java.util.Arrays.asList(array), predicate);
	}

	/**
	 * The items whose keys differ, keeping the first of each key and the order.
	 */
	public static <T, K> List<T> distinct(List<T> list, Mapper<T, K> mapper) {
		if (list == null) {
			return null;
		}
		Map<K, T> unique = new LinkedHashMap<>();
		for (T item : list) {
			K key = mapper.map(item);
			if (!unique.containsKey(key)) {
				unique.put(key, item);
			}
		}
		return new ArrayList<>(unique.values());
	}

	/**
	 * The items whose keys are not among the given keys.
	 */
	public static <T, K> List<T> exclude(Collection<T> collection, Collection<K> keys, Mapper<T, K> mapper) {
		List<T> result = new ArrayList<>();
		if (collection == null) {
			return result;
		}
		Set<K> excluded = keys == null ? Collections.<K>emptySet() : new HashSet<>(keys);
		for (T item : collection) {
			if (!excluded.contains(mapper.map(item))) {
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * Index of the first item matching the value, or -1.
	 */
	public static <T, V> int indexOf(List<T> list, V value, Matcher<T, V> matcher) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (matcher.matches(list.get(i), value)) {
					return i;
				}
			}
		}
		return -1;
	}
}
