/*
 * Task whose run asks the outer object of its Scheduler to refresh.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

final class Refresher extends BaseTask {
    private PageRefresher.Scheduler owner;

    Refresher(PageRefresher.Scheduler scheduler) {
        owner = scheduler;
    }

    @Override
    final public void run() {
        owner.outer.refresh();
    }
}
