package com.google.android.gms.games.snapshot;

/**
 * Stand-in for the Play Games v2 SDK's SnapshotMetadata: a saved game's name, device and modification time.
 */
public class SnapshotMetadata {
    private final String uniqueName;
    private final String deviceName;
    private final long lastModifiedTimestamp;

    public SnapshotMetadata(String uniqueName, String deviceName, long lastModifiedTimestamp) {
        this.uniqueName = uniqueName;
        this.deviceName = deviceName;
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }
}
