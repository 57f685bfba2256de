package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * Something that refreshes a page; its Scheduler is what a Refresher task runs it through.
 */
abstract class PageRefresher {

    abstract void refresh();

    final class Scheduler {
        /**
         * Ties each Scheduler to the PageRefresher that created it.
         */
        final PageRefresher outer = PageRefresher.this;
    }
}
