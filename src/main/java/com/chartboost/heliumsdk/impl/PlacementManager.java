/*
 * Turns a banner load into an auction under a time limit, then into bid loads. load looks up the
 * placement's ad type, records a PlacementState under lock, starts its timeout scheduler and asks
 * BidRequester for bids. The timeout and the BidLoadedEvent both try to remove that state from
 * auctions under the same lock. Whichever comes first reports, and the other finds nothing and
 * stops. On success the bids go to BidManager; each failure ends as an AdLoadedEvent carrying an
 * error.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.ad.HeliumBannerAd;
import com.chartboost.heliumsdk.domain.AdIdentifier;
import com.chartboost.heliumsdk.domain.Keywords;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The app's placements (from the placement config, {"placements": {name: ad type}}, stored for when
 * the server fails) and their loads: an auction under a timeout, then the bids through BidManager.
 */
public class PlacementManager {
    /**
     * Guards auctions and each state's timer; auctions is a plain HashMap, and every access to it
     * is inside this lock.
     */
    public final Object lock = new Object();
    public final SharedPreferences prefs;
    public final BidManager bidManager;
    public final BidRequester bidRequester;
    /**
     * Maps placement name to ad type, filled by loadPlacements; load reads it without taking the
     * lock.
     */
    private final Map<String, String> placements = new ConcurrentHashMap<>();
    private final HashMap<AdIdentifier, PlacementState> auctions = new HashMap<>();

    /** An auction under way for one placement. */
    public static class PlacementState {
        public final AdIdentifier identifier;
        public boolean timeoutEnabled = true;
        public Timer timer;

        public PlacementState(AdIdentifier identifier) {
            this.identifier = identifier;
        }
    }

    public PlacementManager(Context context, RequestExecutor executor, PartnerRegistry partnerRegistry) {
        prefs = context.getSharedPreferences("HELIUM_PLACEMENTS_IDENTIFIER", Context.MODE_PRIVATE);
        bidManager = new BidManager(partnerRegistry, executor);
        bidRequester = new BidRequester(partnerRegistry, new PrivacySettings(), executor, this);
        // Registering lets onBidLoadedEvent receive BidLoadedEvents posted on the default bus.
        EventBus.getDefault().register(this);
    }

    public static void loadPlacements(PlacementManager placementManager, JSONObject config) {
        JSONObject list = config.optJSONObject("placements");
        if (list != null) {
            for (Iterator<String> names = list.keys(); names.hasNext(); ) {
                String name = names.next();
                // A later config overwrites entries with the same name but never removes earlier
                // ones.
                placementManager.placements.put(name, list.optString(name));
            }
        }
        // The whole config is stored as text, not only the placements, under the same key as the
        // preferences file name; apply writes it asynchronously.
        placementManager.prefs.edit().putString("HELIUM_PLACEMENTS_IDENTIFIER", config.toString()).apply();
    }

    /** Starts an auction for the banner's placement; the result comes as an AdLoadedEvent. */
    public void load(HeliumBannerAd banner) {
        String adType = placements.get(banner.getPlacementName());
        // An unknown placement fails at once with code 7; since no ad type is known, the error's
        // identifier uses "banner".
        if (adType == null) {
            EventBus.getDefault().post(new AdLoadedEvent(new AdIdentifier("banner", banner.getPlacementName()),
                    null, new HeliumAdError("Unknown placement " + banner.getPlacementName(), 7)));
            return;
        }
        AdIdentifier identifier = new AdIdentifier(adType, banner.getPlacementName());
        // Each load gets a fresh state, so a second load of the same placement replaces the first
        // in auctions, and the first one's timeout then finds it gone and posts nothing.
        PlacementState state = new PlacementState(identifier);
        synchronized (lock) {
            auctions.put(identifier, state);
            new BidTimeoutScheduler(this, state).run();
        }
        // Bids are requested outside the lock, with empty keywords and ad key 0.
        bidRequester.requestBids(new Keywords(), identifier, adType, banner.size, 0);
    }

    /** The auction took too long: its answer, when it comes, is dropped. */
    public static void onBidTimeout(PlacementManager placementManager, PlacementState state) {
        synchronized (placementManager.lock) {
            if (state.timer != null) {
                state.timer.cancel();
            }
            // The two-argument remove succeeds only if this exact state is still current; if the
            // bids already arrived, or a newer load replaced it, no timeout error is posted.
            if (!placementManager.auctions.remove(state.identifier, state)) {
                return;
            }
        }
        // Posted after the lock is released, so subscribers that run on this thread don't hold it.
        EventBus.getDefault().post(new AdLoadedEvent(state.identifier, null,
                new HeliumAdError("The auction timed out", 4)));
    }

    @Subscribe
    public void onBidLoadedEvent(BidLoadedEvent event) {
        synchronized (lock) {
            // Removing the state by identifier claims the auction; if no state is found, the
            // timeout already reported and this late answer is dropped.
            PlacementState state = auctions.remove(event.identifier);
            if (state == null) {
                return;
            }
            if (state.timer != null) {
                state.timer.cancel();
            }
        }
        if (event.error != null) {
            EventBus.getDefault().post(new AdLoadedEvent(event.identifier, null, event.error));
            return;
        }
        // The bids are stored by identifier before loading starts with them.
        bidManager.pendingBids.put(event.identifier, event.bids);
        bidManager.loadBid(event.bids);
    }
}
