/*
 * Immutable holder for one placement's format, optional banner size, adm, request identifier and
 * adapter settings.
 */
package com.chartboost.heliumsdk.domain

import com.chartboost.heliumsdk.ad.HeliumBannerAd

data class AdData(
    val adSize: HeliumBannerAd.Size?,
    val format: Int,
    val placementId: String,
    val adm: String?,
    val loadRequestIdentifier: String?,
    val adapterSettings: Map<String, String>?
)
