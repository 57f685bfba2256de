package com.ironsource.adqualitysdk.sdk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A user segment for Ad Quality: name, age, gender, level, whether paying, in-app purchases total, user creation
 * date and custom data. Unset, a number is -1 (the creation date 0), a text or the paying flag none.
 */
public class ISAdQualitySegment {
    private String name;
    /**
     * Unset values are -1 for age, level and inAppPurchasesTotal, and 0 for userCreationDate.
     */
    private int age = -1;
    private String gender;
    private int level = -1;
    /**
     * Null means the paying flag is unset. The getter returns this same AtomicBoolean, so a
     * caller's change shows here.
     */
    private AtomicBoolean isPaying;
    private double inAppPurchasesTotal = -1.0d;
    private long userCreationDate;
    private final Map<String, String> customData = new HashMap<>();

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public int getLevel() {
        return level;
    }

    public AtomicBoolean getIsPaying() {
        return isPaying;
    }

    public double getInAppPurchasesTotal() {
        return inAppPurchasesTotal;
    }

    public long getUserCreationDate() {
        return userCreationDate;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, String> getCustomData() {
        return customData;
    }
}
