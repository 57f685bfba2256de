/*
 * Runs as a task that completes its owner's manager first, then calls NetworkManager.access$6900
 * with false.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class CompleteAndResetTask extends BaseTask {
	private NetworkTask owner;

	CompleteAndResetTask(NetworkTask networkTask) {
		this.owner = networkTask;
	}

	@Override
	public final void execute() {
		owner.manager.complete();
		NetworkManager.access$6900(owner.manager, false);
	}
}
