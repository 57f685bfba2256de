package com.google.android.gms.games.snapshot;

/**
 * Stand-in for the Play Games v2 SDK's SnapshotMetadataChange: the stand-in keeps no description or cover image,
 * so a change carries nothing.
 */
public class SnapshotMetadataChange {
    private SnapshotMetadataChange() {
    }

    /**
     * Stand-in for SnapshotMetadataChange.Builder.
     */
    public static final class Builder {
        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
