/*
 * Connects the ad network to ironSource mediation as a custom adapter. It reports the adapter
 * version from ISVAMPCustomAdapterUtils and the network SDK version from CdnSelector.getLabel. It
 * logs the configuration on init and passes the debug flag to CdnSelector.setMuted.
 */
package com.ironsource.adapters.custom.adg;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ironsource.mediationsdk.adunit.adapter.BaseAdapter;
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;

import ads.reward.CdnSelector;

public class ADGCustomAdapter extends BaseAdapter {
    @NonNull
    @Override
    public String getAdapterVersion() {
        return ISVAMPCustomAdapterUtils.getAdapterVersion();
    }

    @Override
    public String getNetworkSDKVersion() {
        return CdnSelector.getLabel();
    }

    @Override
    public void init(@NonNull AdData adData, @NonNull Context context, @Nullable NetworkInitializationListener networkInitializationListener) {
        LogUtils.logger.report("adData.config = " + adData.getConfiguration());
        // Init does no network setup of its own, so success is reported at once. A null listener
        // only means no one is told.
        if (networkInitializationListener != null) {
            networkInitializationListener.onInitSuccess();
        }
    }

    @Override
    public void setAdapterDebug(boolean debug) {
        CdnSelector.setMuted(debug);
    }
}
