/*
 * Keeps one process-wide registry mapping receivers to their intent filters and actions to
 * registered entries, and routes intents against it. getInstance creates the single manager
 * lazily. dispatch looks an intent's action up in actionMap, and dispatchPending drains a queue on
 * the main thread via DispatchHandler. The receivers monitor guards all three collections, and
 * disable drops every registration.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;

public final class BroadcastManager {
	private static char[] keyChars;
	private static long charKey;
	static int parityCounter;
	private static long cipherKey;
	private static final Object instanceLock = new Object();
	static int parityState = 1;
	private static BroadcastManager instance;
	private final Context context;
	/**
	 * Bound to the main looper, so queued work handled by DispatchHandler runs on the main thread.
	 */
	private final Handler handler;
	private boolean enabled = true;
	/**
	 * Maps each BroadcastReceiver to its list of IntentFilters; its monitor also guards actionMap
	 * and pendingDispatches.
	 */
	private final HashMap receivers = new HashMap();
	/**
	 * Maps an action string to the list of entries registered for it; unregister removes a key
	 * once its list is empty.
	 */
	private final HashMap actionMap = new HashMap();
	private final ArrayList pendingDispatches = new ArrayList();

	static {
		initKeys();
		parityCounter = (parityState + 117) % 128;
	}

	static void initKeys() {
		keyChars = new char[]{};
		charKey = 290070486053496250L;
		cipherKey = 8886557054698050990L;
	}

	private BroadcastManager(Context context) {
		this.context = context;
		this.handler = new DispatchHandler(this, context.getMainLooper());
	}

	/**
	 * Char i of the result is key XOR (i * charKey) XOR keyChars[offset + i], cut to 16 bits, so
	 * offset + length must stay within keyChars. DecodeState.counter is shared static state, hence
	 * the lock.
	 */
	private static String decode(char key, int length, int offset) {
		String result;
		synchronized (DecodeState.lock) {
			char[] chars = new char[length];
			DecodeState.counter = 0;
			while (true) {
				if (DecodeState.counter < length) {
					chars[DecodeState.counter] = (char) ((int) (key ^ ((((long) DecodeState.counter) * charKey) ^ ((long) keyChars[DecodeState.counter + offset]))));
					DecodeState.counter++;
				} else {
					result = new String(chars);
					break;
				}
			}
		}
		return result;
	}

	/**
	 * After CipherState.transform, each char from index 4 on is XORed with buffer[index % 4] and
	 * (index - 4) * cipherKey; at index 5 that is buffer[1] and cipherKey. The first four chars
	 * only feed this XOR and are dropped from the result.
	 */
	private static String decrypt(String encoded, int seed) {
		char[] chars = encoded != null ? encoded.toCharArray() : null;
		synchronized (CipherState.lock) {
			char[] buffer = CipherState.transform(cipherKey, chars, seed);
			CipherState.counter = 4;
			while (true) {
				if (CipherState.counter < buffer.length) {
					CipherState.offset = CipherState.counter - 4;
					int index = CipherState.counter;
					buffer[index] = (char) (int) (buffer[index] ^ buffer[index % 4] ^ CipherState.offset * cipherKey);
					CipherState.counter++;
				} else {
					return new String(buffer, 4, buffer.length - 4);
				}
			}
		}
	}

	/**
	 * Each round copies and clears the queue under the lock, then works on the copy outside it, so
	 * items queued meanwhile wait for the next round; it returns once a round finds the queue
	 * empty.
	 */
	final void dispatchPending() {
		while (true) {
			int size;
			PendingDispatch[] pendingDispatchArr;
			synchronized (this.receivers) {
				size = this.pendingDispatches.size();
				if (size <= 0) {
					return;
				}
				pendingDispatchArr = new PendingDispatch[size];
				this.pendingDispatches.toArray(pendingDispatchArr);
				this.pendingDispatches.clear();
			}
			for (int i = 0; i < size; i++) {
				PendingDispatch pendingDispatch = pendingDispatchArr[i];
				if (pendingDispatch.filters.size() > 0) {
					com.adcolony.sdk.r_2.a(pendingDispatch.filters.get(0));
					throw null;
				}
			}
		}
	}

	abstract static class PendingDispatch {
		ArrayList filters;
	}

	/**
	 * Keeps the application context rather than the caller's, so the static singleton does not
	 * hold an Activity alive.
	 */
	public static BroadcastManager getInstance(Context context) {
		BroadcastManager manager;
		synchronized (instanceLock) {
			if (instance == null) {
				instance = new BroadcastManager(context.getApplicationContext());
			}
			manager = instance;
		}
		return manager;
	}

	/**
	 * Iterates over a copy of the keys because unregister removes from receivers, which would
	 * otherwise break the iteration.
	 */
	private void unregisterAll() {
		synchronized (this.receivers) {
			for (Object receiver : new HashMap(this.receivers).keySet()) {
				unregister((BroadcastReceiver) receiver);
			}
		}
	}

	private void unregister(BroadcastReceiver broadcastReceiver) {
		synchronized (this.receivers) {
			ArrayList filters = (ArrayList) this.receivers.remove(broadcastReceiver);
			if (filters != null) {
				for (int i = 0; i < filters.size(); i++) {
					IntentFilter intentFilter = (IntentFilter) filters.get(i);
					for (int actionIndex = 0; actionIndex < intentFilter.countActions(); actionIndex++) {
						String action = intentFilter.getAction(actionIndex);
						ArrayList entries = (ArrayList) this.actionMap.get(action);
						if (entries != null) {
							if (entries.size() > 0) {
								com.adcolony.sdk.r_2.a(entries.get(0));
								throw null;
							}
							if (entries.size() <= 0) {
								this.actionMap.remove(action);
							}
						}
					}
				}
			}
		}
	}

	public final boolean dispatch(Intent intent) {
		char key = (char) (48 - AndroidCharacter.getMirror('0'));
		float maxVolume = AudioTrack.getMaxVolume();
		decode(key, 22 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), TextUtils.indexOf("", "", 0)).intern();
		if (!this.enabled) {
			return false;
		}
		synchronized (this.receivers) {
			intent.getAction();
			String resolveTypeIfNeeded = intent.resolveTypeIfNeeded(this.context.getContentResolver());
			intent.getData();
			String scheme = intent.getScheme();
			intent.getCategories();
			// Intent.FLAG_DEBUG_LOG_RESOLUTION
			boolean debug = (intent.getFlags() & 8) != 0;
			if (debug) {
				new StringBuilder().append(decrypt("", Color.green(0)).intern()).append(resolveTypeIfNeeded).append(decrypt("", TextUtils.indexOf("", "", 0)).intern()).append(scheme).append(decrypt("", android.os.Process.getThreadPriority(0) + 20 >> 6).intern()).append(intent);
			}
			// Only the action selects entries; an action with no entry list ends with dispatch
			// returning false.
			ArrayList entries = (ArrayList) this.actionMap.get(intent.getAction());
			if (entries != null) {
				if (debug) {
					new StringBuilder().append(decrypt("", View.resolveSize(0, 0)).intern()).append(entries);
				}
				if (entries.size() > 0) {
					com.adcolony.sdk.r_2.a(entries.get(0));
					if (debug) {
						new StringBuilder().append(decode((char) (KeyEvent.keyCodeFromString("") + 24194), 25 + ExpandableListView.getPackedPositionChild(0L), ImageFormat.getBitsPerPixel(0) + 22).intern());
						throw null;
					}
					throw null;
				}
			}
		}
		return false;
	}

	/**
	 * Sets enabled from the parity of parityState: with parityCounter at its initial 118,
	 * parityState becomes (118 + 121) % 128 = 111, which is odd, so enabled turns true.
	 */
	public final synchronized void enable() {
		parityState = (parityCounter + 121) % 128;
		this.enabled = parityState % 2 != 0;
	}

	/**
	 * Clears enabled before removing every receiver, so dispatch rejects intents from then on.
	 */
	public final synchronized void disable() {
		parityState = (parityCounter + 61) % 128;
		this.enabled = false;
		unregisterAll();
		parityState = (parityCounter + 101) % 128;
		if (parityState % 2 != 0) {
			return;
		}
		throw null;
	}
}
