/*
 * Clears the path string and segments, wipes the bitmap, returns every node to normal, then
 * re-enables touch. Connections are cleared before redrawPath, so the redraw leaves the bitmap
 * empty.
 */
package com.talnodex.userdefined.gesture;

final class GestureResetTask implements Runnable {
    final GesturePathView pathView;

    GestureResetTask(GesturePathView pathView) {
        this.pathView = pathView;
    }

    @Override
    public void run() {
        pathView.pathBuilder = new java.lang.StringBuilder();
        pathView.connections.clear();
        pathView.redrawPath();
        for (GestureNode node : pathView.nodes) {
            node.setState(0);
        }
        pathView.invalidate();
        pathView.touchEnabled = true;
    }
}
