package com.adcolony.sdk;

/**
 * Stand-in for AdColony's reward listener (an outside SDK), which AdColony keeps for the app.
 */
public interface AdColonyRewardListener {
}
