/*
 * Holds one tracking event as its raw payload text, a timestamp and an EventMeta pairing a code
 * with a message, all set in the constructor and exposed through getters.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackingEvent {
	private EventMeta meta;
	private long timestamp;
	private String payload;

	public final String getPayload() {
		return this.payload;
	}

	/**
	 * A null or empty payload yields a fresh empty object instead of a parse error; any other text
	 * must be valid JSON or a JSONException is thrown.
	 */
	public final JSONObject getPayloadJson() throws JSONException {
		if (!TextUtils.isEmpty(this.payload)) {
			return new JSONObject(this.payload);
		}
		return new JSONObject();
	}

	public final EventMeta getMeta() {
		return this.meta;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	public TrackingEvent(String payload, int code, String message, long timestamp) {
		this.payload = payload;
		this.timestamp = timestamp;
		this.meta = new EventMeta(code, message);
	}

	public static final class EventMeta {
		private int code;
		private String message;

		public EventMeta(int code, String message) {
			this.code = code;
			this.message = message;
		}

		public final int getCode() {
			return this.code;
		}

		public final String getMessage() {
			return this.message;
		}
	}
}
