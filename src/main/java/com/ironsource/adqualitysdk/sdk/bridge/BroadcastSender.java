/*
 * Sends a JSON payload as an intent through the shared BroadcastManager rather than through a
 * system broadcast.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class BroadcastSender {
	private static Map primaryMap;
	private static Map secondaryMap;
	private static Map tertiaryMap;
	private static int stateIndex = 1;
	private static int sessionCount;
	private static int launchCount;

	static void initStatics() {
		launchCount = 155;
	}

	/**
	 * Builds an intent with the given action and the payload's JSON text under
	 * SettingsKeys.EXTRA_DATA, then hands it to BroadcastManager.dispatch; payload must be
	 * non-null, since toString is called on it.
	 */
	public static void sendBroadcast(Context context, String action, JSONObject payload, Object... args) {
		Intent intent = new Intent(action).putExtra(SettingsKeys.EXTRA_DATA, payload.toString());
		BroadcastManager.getInstance(context).dispatch(intent);
		sessionCount = (stateIndex + 83) % 128;
		if (sessionCount % 2 != 0) {
			throw null;
		}
	}

	static {
		initStatics();
		primaryMap = new HashMap();
		secondaryMap = new HashMap();
		tertiaryMap = new HashMap();
		stateIndex = (sessionCount + 1) % 128;
		if (stateIndex % 2 == 0) {
			int unused = 11 / 0;
		}
	}
}
