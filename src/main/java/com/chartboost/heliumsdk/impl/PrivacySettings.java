package com.chartboost.heliumsdk.impl;

/** The user's privacy choices sent with an auction; null where the app set none. */
public class PrivacySettings {
    public Boolean gdprConsent;
    public Boolean ccpaConsent;
    public Boolean subjectToCoppa;
}
