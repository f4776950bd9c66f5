/*
 * Connectivity categories handed to NetworkChangeListener.onNetworkTypeChanged: no connection,
 * Wi-Fi or mobile data.
 */
package com.talnodex.enterprisemanager.uitls;

public enum NetworkType {
    NONE,
    WIFI,
    MOBILE
}
