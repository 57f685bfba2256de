package com.ironsource.mediationsdk.adunit.adapter;

import android.content.Context;

import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;

/**
 * Stand-in for ironSource mediation's BaseAdapter: the network-level part of a custom adapter, which
 * mediation initialises once with the network's dashboard configuration.
 */
public abstract class BaseAdapter {
    public abstract String getAdapterVersion();

    public abstract String getNetworkSDKVersion();

    public abstract void init(AdData adData, Context context, NetworkInitializationListener listener);

    public abstract void setAdapterDebug(boolean debug);
}
