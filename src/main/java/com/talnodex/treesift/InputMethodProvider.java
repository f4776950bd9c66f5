/*
 * Lets implementers supply an InputMethodManager, declared never null.
 */
package com.talnodex.treesift;

import android.support.annotation.NonNull;
import android.view.inputmethod.InputMethodManager;

/**
 * 提供 InputMethodManager
 */
public interface InputMethodProvider {
    @NonNull
    InputMethodManager getInputMethodManager();
}
