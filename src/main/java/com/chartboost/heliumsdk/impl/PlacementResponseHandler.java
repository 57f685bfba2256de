package com.chartboost.heliumsdk.impl;

import androidx.annotation.NonNull;

import com.chartboost.heliumsdk.utils.LogController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads placements from the server response. On failure it falls back to the last stored placement
 * config.
 */
public class PlacementResponseHandler implements HeliumRequest.RequestListener {

    @NonNull
    public final PlacementManager placementManager;

    public PlacementResponseHandler(@NonNull PlacementManager placementManager) {
        this.placementManager = placementManager;
    }

    /**
     * On a successful response of an async request, this method will be invoked
     * with the server response.
     *
     * @param request     The request that completed.
     * @param result      The response of the request as a JSON object.
     */
    @Override
    public void onSuccess(@NonNull HeliumRequest request, @NonNull JSONObject result) {
        // Holds the manager's lock so placement loading does not interleave with other code
        // synchronized on it.
        synchronized (placementManager.lock) {
            PlacementManager.loadPlacements(placementManager, result);
        }
    }

    /**
     * On a failure response of an async request, this method will be invoked with the error.
     * The last stored placement config is used if there is one.
     *
     * @param request     The request that failed.
     * @param error       The error of the request.
     */
    @Override
    public void onFailure(@NonNull HeliumRequest request, @NonNull RequestError error) {
        // The stored copy is read from the manager's preferences under
        // HELIUM_PLACEMENTS_IDENTIFIER.
        String previousConfig = placementManager.prefs.getString("HELIUM_PLACEMENTS_IDENTIFIER", null);
        JSONObject result = null;

        // A stored string that fails to parse is logged the same way as having no stored copy.
        if(previousConfig != null) try {
            result = new JSONObject(previousConfig);
            PlacementManager.loadPlacements(placementManager, result);
            LogController.e("Failed to retrieve placement config but last known good config was found");
        } catch (JSONException e) {
            LogController.e("Failed to retrieve placement config and no last known good found. Error : " + error.message);
        } else {
            LogController.e("Failed to retrieve placement config and no last known good found. Error : " + error.message);
        }
    }
}
