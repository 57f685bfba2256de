package com.chartboost.heliumsdk.domain;

import java.util.HashMap;

/** Keywords the app sends with an auction, name to value. */
public class Keywords {
    /**
     * Put into the auction body as a JSON object when the request is prepared.
     */
    public final HashMap<String, String> keywords = new HashMap<>();
}
