/*
 * Serves as one shared entry point that lazily obtains a Status, Provider and Requester from an
 * installed Factory and forwards calls to them. It also fans location results out to registered
 * listeners. setFactory must be called before any delegating method, because each ensure helper
 * calls the factory on first use. Each delegate is fetched once and cached; only the status can be
 * replaced later, through refreshStatus.
 */
package com.ixnofen.locator;

import com.talnodex.location.locators.HcLocation;
import com.talnodex.location.locators.LocationRecord;
import com.ixnofen.worktime.WorkTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 单例模式
 * 管理定位器，获取定位，监听定位，获取定位器的使用频率等等
 */
public class LocatorManager implements Requester, Status, LocationResultListener {

    /**
     * Null until setFactory is called; every ensure helper and refreshStatus dereference it.
     */
    private Factory factory;
    /**
     * addListener skips a listener already present by equals; results reach listeners in the order
     * they were added.
     */
    private List<LocationResultListener> listeners = new ArrayList<>();
    private Provider provider;
    private Requester requester;
    private Status status;

    private static LocatorManager instance;

    /**
     * Creates the single instance on the first call under a class lock, checking null again inside
     * the lock so two racing callers build only one instance.
     */
    public static LocatorManager getInstance() {
        if (instance == null) {
            synchronized (LocatorManager.class) {
                if (instance == null) {
                    instance = new LocatorManager();
                }
            }
        }
        return instance;
    }

    private LocatorManager() {
    }

    public void setFactory(Factory factory) {
        this.factory = factory;
    }

    /**
     * Unlike ensureStatus, this replaces a cached status unconditionally, so later getters read
     * the factory's current Status.
     */
    public void refreshStatus() {
        status = factory.getStatus();
    }

    public LocationRecord fetchLocator() {
        ensureProvider();
        return provider.getLocator();
    }

    public void addListener(LocationResultListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The provider is fetched once; later changes to the factory do not affect a provider already
     * cached here.
     */
    private void ensureProvider() {
        if (provider == null) {
            provider = factory.getProvider();
        }
    }

    private void ensureStatus() {
        if (status == null) {
            status = factory.getStatus();
        }
    }

    private void ensureRequester() {
        if (requester == null) {
            requester = factory.getRequester();
        }
    }

    @Override
    public boolean isEnabled() {
        ensureStatus();
        return status.isEnabled();
    }

    @Override
    public WorkTime getWorkTime() {
        ensureStatus();
        return status.getWorkTime();
    }

    @Override
    public int getLocateInterval() {
        ensureStatus();
        return status.getLocateInterval();
    }

    @Override
    public int getMinDistance() {
        ensureStatus();
        return status.getMinDistance();
    }

    @Override
    public void requestLocation(HcLocation location, LocationCallback callback, boolean updateOnly) {
        ensureRequester();
        requester.requestLocation(location,callback,updateOnly);
    }

    @Override
    public void onLocation(HcLocation location) {
        for (LocationResultListener listener : listeners) {
            listener.onLocation(location);
        }
    }

    @Override
    public void onLocationChanged(HcLocation location, boolean reachServer) {
        for (LocationResultListener listener : listeners) {
            listener.onLocationChanged(location,reachServer);
        }
    }

    @Override
    public void onLocationFailed(HcLocation location, boolean reachServer) {
        for (LocationResultListener listener : listeners) {
            listener.onLocationFailed(location,reachServer);
        }
    }
}
