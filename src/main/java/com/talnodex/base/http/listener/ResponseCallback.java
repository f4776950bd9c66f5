/*
 * Listener through which a caller receives the parsed entity on success, the status and raw text
 * on failure, or a cancel notice.
 */
package com.talnodex.base.http.listener;

public interface ResponseCallback<Entity> {
    void onSuccess(int statusCode, Entity entity);
    void onFailure(int statusCode, String responseText);
    void onCancel();
}
