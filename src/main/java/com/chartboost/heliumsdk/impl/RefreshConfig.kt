/*
 * Shared per-placement refresh intervals; getValue returns 30 for missing names.
 */
package com.chartboost.heliumsdk.impl

class RefreshConfig {
    companion object {
        val placementIntervals = hashMapOf<String, Int>().withDefault { 30 }
    }
}
