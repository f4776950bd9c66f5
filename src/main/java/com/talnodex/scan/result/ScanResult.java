/*
 * Base class of the scan results. Each subclass passes its fixed ScanResultType, so presenters can
 * switch on getType before casting.
 */
package com.talnodex.scan.result;

public abstract class ScanResult {
    protected final ScanResultType type;

    ScanResult(ScanResultType type) {
        this.type = type;
    }

    public ScanResultType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ScanResultData{" +
                "type=" + type +
                '}';
    }
}
