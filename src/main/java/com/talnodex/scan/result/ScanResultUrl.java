/*
 * URL scan result holding the java.net.URL built from the scanned text.
 */
package com.talnodex.scan.result;

import java.net.URL;

public class ScanResultUrl extends ScanResult {
    private URL url;

    /**
     * Leaves url null, so getUrl returns null for results built this way.
     */
    public ScanResultUrl() {
        super(ScanResultType.URL);
    }

    public ScanResultUrl(URL url) {
        this();
        this.url = url;
    }

    public URL getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "ScanResultUrl{" +
                "url='" + url + '\'' +
                '}';
    }
}
