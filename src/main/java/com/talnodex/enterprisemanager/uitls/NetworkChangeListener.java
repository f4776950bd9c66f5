/*
 * Callback contract for connectivity changes, with a second callback that receives the new
 * NetworkType.
 */
package com.talnodex.enterprisemanager.uitls;

public interface NetworkChangeListener {
    public void onChanged();

    public void onNetworkTypeChanged(NetworkType networkType);
}
