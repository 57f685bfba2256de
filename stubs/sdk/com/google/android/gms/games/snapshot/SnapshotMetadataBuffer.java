package com.google.android.gms.games.snapshot;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the Play Games v2 SDK's SnapshotMetadataBuffer: the listed saved games.
 */
public class SnapshotMetadataBuffer implements Iterable<SnapshotMetadata> {
    private final List<SnapshotMetadata> list;

    public SnapshotMetadataBuffer(List<SnapshotMetadata> list) {
        this.list = list;
    }

    @Override
    public Iterator<SnapshotMetadata> iterator() {
        return list.iterator();
    }
}
