/*
 * Contract for list items that expose a sort letter and a first character.
 */
package com.talnodex.base;

/**
 * 可排序的列表项
 */
public interface SortableItem {
    String getSortLetter();

    char getFirstChar();
}
