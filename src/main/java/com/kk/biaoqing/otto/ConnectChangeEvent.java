/*
 * Event that wraps the NetworkInfo of a connectivity change, which subscribers read through
 * getNetworkInfo.
 */
package com.kk.biaoqing.otto;

import android.net.NetworkInfo;

public class ConnectChangeEvent {
    private NetworkInfo networkInfo;

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    public ConnectChangeEvent(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }
}
