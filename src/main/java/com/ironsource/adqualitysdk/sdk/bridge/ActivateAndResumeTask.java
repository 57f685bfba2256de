/*
 * Runs as a task that calls NetworkManager.access$6900 with true on its owner's manager, then
 * resumes that manager.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class ActivateAndResumeTask extends BaseTask {
	private NetworkTask owner;

	ActivateAndResumeTask(NetworkTask networkTask) {
		this.owner = networkTask;
	}

	@Override
	public final void execute() {
		NetworkManager.access$6900(owner.manager, true);
		owner.manager.resume();
	}
}
