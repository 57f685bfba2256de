package com.ironsource.adqualitysdk.sdk.bridge;

final class ResetAndCompleteTask extends BaseTask {
	private NetworkTask owner;

	ResetAndCompleteTask(NetworkTask networkTask) {
		this.owner = networkTask;
	}

	@Override
	public final void execute() {
		NetworkManager.access$6900(owner.manager, false);
		owner.manager.complete();
	}
}
