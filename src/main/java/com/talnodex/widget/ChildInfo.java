/*
 * Plain holder of one child's position, line-break flag, bound data and x/y offsets.
 */
package com.talnodex.widget;

class ChildInfo {

    int position;

    boolean newLine;

    Object data;

    float offsetX;

    float offsetY;
}
