/*
 * Holds a value through a weak reference, so get returns null before any set, after clear, or once
 * the value has been garbage collected.
 */
package com.talnodex.im.b;

import java.lang.ref.WeakReference;

public class WeakHolder<T> {
    private WeakReference<T> referent;

    public void set(T implementation) {
        referent = new WeakReference<>(implementation);
    }

    public void clear() {
        referent = null;
    }

    public T get() {
        return referent == null ? null : referent.get();
    }

}
