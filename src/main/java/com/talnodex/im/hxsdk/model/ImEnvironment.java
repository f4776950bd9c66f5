package com.talnodex.im.hxsdk.model;

/**
 * What the IM setup needs to know about the running app: the process the SDK belongs to and
 * whether the SDK logs in debug mode.
 */
public interface ImEnvironment {

    String getAppProcessName();

    boolean isDebugMode();
}
