/*
 * Holds one pad node's hit rectangle, its center, a numeric id and a visual state tied to an
 * ImageView. setState stores the state and swaps the background: 0 is normal, 1 pressed, 2 wrong,
 * and any other value is stored without changing the image. Equality and hash use only the bounds
 * and the image view, not id or state, so a node stays equal to itself while its state changes.
 */
package com.talnodex.userdefined.gesture;

import android.widget.ImageView;

import com.talnodex.waiqin.R;

public class GestureNode {
    private ImageView imageView;
    private int left;
    private int right;
    private int top;
    private int bottom;
    private int centerX;
    private int centerY;
    /**
     * Starts at 0, which reads as normal until setState is called.
     */
    private int state;
    private int id;

    public GestureNode(int left, int right, int top, int bottom,
            ImageView imageView, int id) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.imageView = imageView;
        // Integer division truncates: bounds 52..263 give a center of 157.
        centerX = (left + right) / 2;
        centerY = (top + bottom) / 2;
        this.id = id;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public int getState() {
        return state;
    }

    /**
     * GesturePathView checks for state 1 to skip nodes already in the path.
     */
    public void setState(int state) {
        this.state = state;
        switch (state) {
        case 0:
            this.imageView.setBackgroundResource(R.drawable.gesture_node_normal);
            break;
        case 1:
            this.imageView
                    .setBackgroundResource(R.drawable.gesture_node_pressed);
            break;
        case 2:
            this.imageView
                    .setBackgroundResource(R.drawable.gesture_node_wrong);
        default:
            break;
        }
    }

    public int getId() {
        return id;
    }

    /**
     * Built from the same fields as equals, so equal nodes share a hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + bottom;
        result = prime * result
                + ((imageView == null) ? 0 : imageView.hashCode());
        result = prime * result + left;
        result = prime * result + right;
        result = prime * result + top;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        GestureNode other = (GestureNode) obj;
        if (bottom != other.bottom)
            return false;
        if (imageView == null) {
            if (other.imageView != null)
                return false;
        } else if (!imageView.equals(other.imageView))
            return false;
        if (left != other.left)
            return false;
        if (right != other.right)
            return false;
        if (top != other.top)
            return false;
        return true;
    }

    @Override
    public String toString() {
        // Labels the node as Point with its four bounds; id and state are left out.
        return "Point [leftX=" + left + ", rightX=" + right + ", topY=" + top
                + ", bottomY=" + bottom + "]";
    }

}
