/*
 * Touch listener for CommonSearchListFragment that hides the soft keyboard when the finger moves
 * upward almost vertically. It keeps the last touch point between events and never consumes a
 * touch, so the view still scrolls as usual.
 */
package com.talnodex.treesift.ui;

import android.view.MotionEvent;
import android.view.View;

class KeyboardScrollListener implements View.OnTouchListener {
  final CommonSearchListFragment fragment;

  KeyboardScrollListener(CommonSearchListFragment fragment) {
    this.fragment = fragment;
  }

  private float lastY;

  private float lastX;

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    int action = event.getAction();
    float currentY = event.getY();
    float currentX = event.getX();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        lastY = currentY;
        lastX = currentX;
        break;
      case MotionEvent.ACTION_MOVE:
        float offsetY = Math.abs(currentY - lastY);
        float offsetX = Math.abs(currentX - lastX);
        // Screen y grows downward, so isBottom marks a downward move. For example, a move from
        // (100,300) to (101,290) gives offsetX 1 and offsetY 10 and is upward, so it passes the
        // check.
        boolean isBottom = currentY > lastY;
        lastY = currentY;
        lastX = currentX;
        // Hide the keyboard on a mostly vertical upward swipe
        if (offsetX < 2 && offsetY > 2 && !isBottom) {
          // Any exception from the host or the input manager is printed and swallowed, so the
          // touch still falls through.
          try {
            if (fragment.host.getInputMethodManager().isActive() && fragment.filterListener != null) {
              fragment.filterListener.hideKeyboard();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        break;
      default:
        break;
    }
    return false;
  }

}
