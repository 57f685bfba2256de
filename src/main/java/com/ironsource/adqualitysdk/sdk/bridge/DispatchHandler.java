/*
 * Handles messages on the looper it is given, and for what == 1 has BroadcastManager drain its
 * pending dispatch queue.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DispatchHandler extends Handler {
	private BroadcastManager owner;

	DispatchHandler(BroadcastManager broadcastManager, Looper looper) {
		super(looper);
		this.owner = broadcastManager;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 1) {
			boolean crash;
			BroadcastManager.parityCounter = (BroadcastManager.parityState + 113) % 128;
			if (BroadcastManager.parityCounter % 2 == 0) {
				crash = false;
			} else {
				crash = true;
			}
			this.owner.dispatchPending();
			if (crash) {
				throw null;
			}
			BroadcastManager.parityCounter = (BroadcastManager.parityState + 9) % 128;
			return;
		}
		// Any other message code goes to the default Handler behaviour.
		super.handleMessage(message);
	}
}
