/*
 * Supplies a value of type T on demand through getValue.
 */
package com.talnodex.im.model;

/**
 * 代理获取一个值对象
 * 
 */
public interface ValueProvider<T> {
	T getValue();
}
