package jp.lorlevik.fluctsdk.shared;

/**
 * An ad slot: the group id and the unit id the ad server knows it by.
 */
public class MediaId {

    public final String groupId;
    public final String unitId;

    public MediaId(String groupId, String unitId) {
        this.groupId = groupId;
        this.unitId = unitId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUnitId() {
        return unitId;
    }

    @Override
    public String toString() {
        // For example, group "g1" and unit "u1" give "g1/u1".
        return groupId + "/" + unitId;
    }
}
