package com.talnodex.base.callback;

/**
 * A consumer of one object
 *
 */
public interface Consumer<P> {
    /**
     * Takes one value and returns nothing.
     */
    void accept(P param);
}
