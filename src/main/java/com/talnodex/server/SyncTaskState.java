/*
 * Lifecycle states of a sync task; a new SyncTaskItem begins at NEW.
 */
package com.talnodex.server;

public enum SyncTaskState {
    NEW, WORKING, SUCCESS, FAILED
}
