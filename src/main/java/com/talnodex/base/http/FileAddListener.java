/*
 * Called after each file is attached to a multipart request, with its index.
 */
package com.talnodex.base.http;

/**
 * HTTP files callback
 */
public interface FileAddListener {
    public void onFileAdded(int index, String filePath, String fileName, RequestBuilder builder);
}
