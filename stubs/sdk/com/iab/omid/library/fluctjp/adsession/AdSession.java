package com.iab.omid.library.fluctjp.adsession;

import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/* Stand-in for the OM SDK (IAB Open Measurement, the SDK's namespaced build "fluctjp"): plain; it runs no verification script.
 * A session keeps each event it is told in events, in order. */
public class AdSession {
    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    public final List<String> events = new CopyOnWriteArrayList<>();
    public View adView;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (!com.iab.omid.library.fluctjp.Omid.isActive()) throw new IllegalStateException("Method called before OM SDK activation");
        return new AdSession(configuration, context);
    }

    /**
     * Records every call, unlike the OM SDK, which starts a session once and ignores later starts.
     */
    public void start() {
        events.add("start");
    }

    public void finish() {
        events.add("finish");
    }

    public void registerAdView(View view) {
        adView = view;
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        events.add("obstruction " + purpose);
    }

    public void error(ErrorType type, String message) {
        events.add("error " + type + " " + message);
    }
}
