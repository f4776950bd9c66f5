/*
 * Holds one point of a LineView series: where it is now, and where it should end up with its
 * label, radius and highlight. It starts at (x, y) with a speed of 18, and step() moves each axis
 * up to 18 units toward the target until isAtTarget() holds. setTarget() can change the target
 * partway through.
 */
package com.talnodex.report.view;

import android.graphics.Point;

class AnimatedPoint {

   
    final LineView view;

    int x;
    int y;
    
    int radius;

    String label;
    int targetX;
    int targetY;
    int speed;
    boolean highlighted;

    AnimatedPoint(LineView view, int x, int y, int targetX, int targetY, final String label,int radius, final boolean highlighted) { 
        this.view = view;

        speed = 18;

        this.x = x;
        this.y = y;

        this.radius = radius;
        setTarget(targetX, targetY, label,radius, highlighted);
    }

    Point toPoint(Point p) { 
        p.set(x, y); 
        return p;
    }

    AnimatedPoint setTarget(int targetX, int targetY, final String label, final int radius, final boolean highlighted) {
        this.targetX = targetX;
        this.targetY = targetY;
        this.label = label;
        this.radius = radius;
        this.highlighted = highlighted;

        return this;
    }

    boolean isAtTarget() {
        return (x == targetX) && (y == targetY);
    }

    void step() { 
        x = moveToward(x, targetX, this.speed);
        y = moveToward(y, targetY, this.speed);
    }

    private int moveToward(int current, int target, int speed) {
        if (current < target) {
            current += speed;
        } else if (current > target) {
            current -= speed;
        }

        // Snaps to the target once within one step, which also undoes an overshoot: from 46 toward
        // 50, 46 becomes 64, then |50 - 64| = 14 < 18 sets 50; starting at 10 the trace is 28, 46,
        // 50.
        if (Math.abs(target - current) < speed) {
            current = target;
        }

        return current;
    }
}
