/*
 * Three fence-status tallies, inner, outer and offline, are held as strings, so callers must parse
 * them before doing any arithmetic.
 */
package com.talnodex.report.entity.fence;

import java.io.Serializable;

public class FenceCount  implements Serializable {
    private String innerFence;
    private String outerFence;
    private String offline;

    public String getInnerFence() {
        return innerFence;
    }

    public String getOuterFence() {
        return outerFence;
    }

    public String getOffline() {
        return offline;
    }
}
