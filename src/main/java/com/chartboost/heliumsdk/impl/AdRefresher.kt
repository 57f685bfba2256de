/*
 * Automates refresh of one weakly held banner by handling load and shown events from the default
 * EventBus that match its placement name. The first successful show enables and schedules a lazily
 * built RefreshState. Later load results reset or raise its failure count and reschedule it, and
 * its action reloads the banner. RefreshConfig's shared intervals decide whether refresh is
 * allowed at all, and cancelRefresh removes the pending runnable.
 */
package com.chartboost.heliumsdk.impl

import android.os.SystemClock
import com.chartboost.heliumsdk.HeliumSdk
import com.chartboost.heliumsdk.ad.HeliumBannerAd
import com.chartboost.heliumsdk.utils.LogController
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.lang.ref.WeakReference

private const val placementDefaultRefreshIntervalSeconds = 30
private const val placementMaximumRefreshIntervalSeconds = 240
private const val placementFailureLimit = 3

class AdRefresher(
    val heliumBannerAdRef: WeakReference<HeliumBannerAd>
) {
    init {
        EventBus.getDefault().register(this)
    }

    var shownCount = 0
    var failedLoadCount = 0

    /**
     * Built once on first access, so the interval comes from the placement name at that moment. A
     * placement without an entry gets 30 seconds, e.g. no key for the name gives RefreshState(30,
     * 240, 3, action).
     */
    val config by lazy {
        val placementName = placementName
        val regularInterval =
            if (RefreshConfig.placementIntervals.containsKey(placementName)) {
                RefreshConfig.placementIntervals.getValue(placementName)
            }
            else {
                placementDefaultRefreshIntervalSeconds
            }

        RefreshState(
            regularInterval,
            placementMaximumRefreshIntervalSeconds,
            placementFailureLimit,
            object : RefreshAction {
                override fun refresh() {
                    // Reloads only once the banner has been shown at least once, and suppresses
                    // its listeners before loading.
                    if (shownCount > 0) {
                        bannerAd?.setShouldSuppressListeners(true)
                        bannerAd?.let {
                            HeliumSdk.load(it)
                        } ?: LogController.e("The Helium SDK Banner reference is missing on load")
                    }
                }
            }
        )
    }

    val bannerAd: HeliumBannerAd?
        get() = heliumBannerAdRef.get()

    /**
     * Empty when the banner has been collected, so events are then matched against an empty name.
     */
    val placementName: String
        get() = bannerAd?.placementName ?: ""

    /**
     * True when no interval is configured or the configured one is positive, so an interval of 0
     * turns refresh off.
     */
    fun shouldRefresh(): Boolean =
        !RefreshConfig.placementIntervals.containsKey(placementName)
            || RefreshConfig.placementIntervals.getValue(placementName) > 0

    @Subscribe
    fun onHeliumAdLoaded(event: AdLoadedEvent) {
        if (event.ad.placementName == placementName) {
            if (event.error != null) {
                val refreshState = config
                if (refreshState.enabled) {
                    refreshState.failureCount = refreshState.failureCount + 1
                    refreshState.viewedTime = 0
                    refreshState.schedule()
                }
            }
            else {
                val refreshState = config
                if (refreshState.enabled) {
                    refreshState.failureCount = 0
                    refreshState.viewedTime = 0
                    refreshState.schedule()
                }
                // Counts successful loads. From the second one on, when refresh is allowed, the
                // reloaded banner is shown again.
                failedLoadCount++
                if (shouldRefresh() && failedLoadCount > 1) {
                    // Show the banner again after a reload.
                    bannerAd?.let {
                        HeliumSdk.show(it)
                    } ?: LogController.e("The Helium SDK Banner reference is missing on show")
                }
            }
        }
    }

    @Subscribe
    fun onHeliumAdShown(event: AdShownEvent) {
        if (event.error != null) {
            return
        }

        if (event.ad.placementName != placementName) {
            return
        }

        // Only the first successful show starts the timer. The running flag is set around schedule
        // and cleared right after it.
        if (shownCount == 0 && shouldRefresh()) {
            config.run {
                enabled = true
                viewedTime = 0
                if (!running) {
                    running = true
                    schedule()
                    running = false
                }
            }
        }
        shownCount++
    }

    fun cancelRefresh(isSuccess: Boolean) {
        config.run {
            LogController.i("Helium AdRefresherCallback cancel.")
            running = false
            handler.removeCallbacks(refreshRunnable)
            if (isSuccess) {
                viewedTime = 0
                enabled = false
            }
            else {
                // Adds the time since startTime, e.g. started at 1000 ms and cancelled at 6000 ms
                // adds 5000 ms.
                viewedTime += SystemClock.uptimeMillis() - startTime
            }
            LogController.i("Helium AdRefresherCallback reset timer. Viewed for: $viewedTime")
        }
    }
}
