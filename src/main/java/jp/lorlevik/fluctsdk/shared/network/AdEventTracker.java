package jp.lorlevik.fluctsdk.shared.network;

/**
 * Sends an ad's tracking URLs (impressions, clicks, VAST events); made by adserver.TrackerFactory.
 */
public class AdEventTracker {
}
