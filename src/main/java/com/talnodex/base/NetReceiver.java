/*
 * Receives connectivity-change broadcasts, classifies the active network as disconnected, 2G, 3G,
 * 4G, Wi-Fi or unknown, and passes that type to every registered NetworkListener. A single eagerly
 * created instance is shared through getInstance. BaseApplication registers it for the broadcasts,
 * and other code adds or removes listeners on it.
 */
package com.talnodex.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络连接状态监听
 */
public class NetReceiver extends BroadcastReceiver {
    public static NetReceiver getInstance() {
        return instance;
    }

    /**
     * Built eagerly at class load; the private constructor keeps this the only instance.
     */
    private static NetReceiver instance = new NetReceiver();
    /**
     * 保存监听者list
     */
    private List<NetworkListener> listeners = new ArrayList<NetworkListener>();

    /**
     * 网络监听者
     */
    public interface NetworkListener {
        void onNetworkChanged(NetworkType type);
    }

    private NetReceiver() {
    }

    /**
     * The list allows duplicates: a listener added twice is notified twice, and one removeListener
     * call removes only one copy.
     */
    public void addListener(NetworkListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);

        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkType type = getNetworkType(context);
        notifyListeners(type);
    }

    /**
     * Type from the latest broadcast; null before the first one.
     */
    private NetworkType currentNetworkType;

    private void notifyListeners(NetworkType type) {
        currentNetworkType = type;
        synchronized (listeners) {
            // Iterates a copy, so a listener may add or remove listeners during its callback
            // without a ConcurrentModificationException; the lock is reentrant, so such calls from
            // the same thread do not block.
            for (NetworkListener listener : new ArrayList<NetworkListener>(listeners)) {
                listener.onNetworkChanged(type);
            }
        }
    }

    public NetworkType getNetworkType(Context context) {
        // Stays disconnected when there is no active network or it is neither connected nor
        // connecting.
        NetworkType result = NetworkType.NET_DISCONNECT;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    // Mobile subtypes map by generation. E.g. HSPAP gives NET_3G and LTE gives
                    // NET_4G; any subtype not listed falls to NET_UNKNOWN.
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            result = NetworkType.NET_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            result = NetworkType.NET_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            result = NetworkType.NET_4G;
                            break;
                        default:
                            result = NetworkType.NET_UNKNOWN;
                            break;
                    }
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    result = NetworkType.NET_WIFI;
                    break;
                // Active networks that are neither mobile nor Wi-Fi, such as Ethernet, give
                // NET_UNKNOWN.
                default:
                    result = NetworkType.NET_UNKNOWN;
                    break;
            }
        }
        return result;
    }

    public enum NetworkType {
        /**
         * 手机当前网络状态：无网
         */
        NET_DISCONNECT,
        /**
         * 手机当前网络状态：2G
         */
        NET_2G,
        /**
         * 手机当前网络状态：3G
         */
        NET_3G,
        /**
         * 手机当前网络状态：4G
         */
        NET_4G,
        /**
         * 手机当前网络状态：WIFI
         */
        NET_WIFI,
        /**
         * 手机当前网络状态：未知
         */
        NET_UNKNOWN
    }
}
