package com.chartboost.heliumsdk.impl

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/** What a banner refresh does when its time comes. */
interface RefreshAction {
    fun refresh()
}

/**
 * The refresh timer of one banner: schedule() posts the refresh for what is left of the interval
 * after the time already viewed; after failureLimit failed loads in a row, the maximum interval.
 */
class RefreshState(
    val regularInterval: Int,
    val maximumInterval: Int,
    val failureLimit: Int,
    val action: RefreshAction
) {
    var enabled = false
    var running = false
    var failureCount = 0
    var viewedTime = 0L
    var startTime = 0L
    val handler = Handler(Looper.getMainLooper())
    /**
     * Clearing the viewed time makes the next schedule wait the full interval.
     */
    val refreshRunnable = Runnable {
        viewedTime = 0
        action.refresh()
    }

    fun schedule() {
        if (!enabled) return
        // Example: with failureLimit 3, the third failed load in a row switches to
        // maximumInterval.
        val interval = if (failureCount >= failureLimit) maximumInterval else regularInterval
        // Removing first keeps at most one refresh pending.
        handler.removeCallbacks(refreshRunnable)
        startTime = SystemClock.uptimeMillis()
        // Intervals are in seconds and viewedTime in milliseconds. Example: a 30 s interval with
        // 12000 ms viewed gives 18000 ms. The delay is never negative.
        handler.postDelayed(refreshRunnable, maxOf(0L, interval * 1000L - viewedTime))
    }
}
