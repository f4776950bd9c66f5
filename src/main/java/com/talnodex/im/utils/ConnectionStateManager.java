package com.talnodex.im.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the IM SDK's connection once for the whole app and hands each change, on the main
 * thread, to the screens registered at that moment (they register in onResume and unregister in
 * onPause).
 */
public class ConnectionStateManager implements EMConnectionListener {

    private static ConnectionStateManager instance;

    private final List<ConnectionStateListener> listeners = new ArrayList<ConnectionStateListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ConnectionStateManager() {
        EMClient.getInstance().addConnectionListener(this);
    }

    public static synchronized ConnectionStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionStateManager();
        }
        return instance;
    }

    public synchronized void register(ConnectionStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(ConnectionStateListener listener) {
        listeners.remove(listener);
    }

    private synchronized List<ConnectionStateListener> copyListeners() {
        return new ArrayList<ConnectionStateListener>(listeners);
    }

    @Override
    public void onConnected() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ConnectionStateListener listener : copyListeners()) {
                    listener.onConnected();
                }
            }
        });
    }

    @Override
    public void onDisconnected(final int error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ConnectionStateListener listener : copyListeners()) {
                    listener.onDisconnected(error);
                }
            }
        });
    }
}
