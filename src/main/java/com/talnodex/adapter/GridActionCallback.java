/*
 * Base callback with empty add and remove hooks; override either one to react to
 * AvatarGridAdapter's button cells.
 */
package com.talnodex.adapter;

public class GridActionCallback {
    public void onAddClick() {

    }

    public void onRemoveClick() {

    }
}
