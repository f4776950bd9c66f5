/*
 * Connection kinds reported to NetworkStateListener: none, Wi-Fi or mobile.
 */
package com.talnodex.im.utils;

/**网络类型
 */
public enum NetworkType {
    NONE, WIFI, MOBILE
}
