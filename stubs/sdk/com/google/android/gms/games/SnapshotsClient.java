package com.google.android.gms.games;

import android.os.Build;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play Games v2 SDK's SnapshotsClient: saved games are named byte arrays kept in memory, one copy
 * per name, so opening never conflicts. An opened snapshot is a copy; commitAndClose stores it.
 */
public class SnapshotsClient {
    private final GamesStore store;

    SnapshotsClient(GamesStore store) {
        this.store = store;
    }

    /**
     * Stand-in for SnapshotsClient.DataOrConflict: here always the data.
     */
    public static final class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }

        public boolean isConflict() {
            return false;
        }

        public SnapshotConflict getConflict() {
            return null;
        }
    }

    /**
     * Stand-in for SnapshotsClient.SnapshotConflict: never made, as there are no conflicts here.
     */
    public static final class SnapshotConflict {
        private SnapshotConflict() {
        }

        public Snapshot getSnapshot() {
            return null;
        }
    }

    public Task<AnnotatedData<SnapshotMetadataBuffer>> load(boolean forceReload) {
        if (!store.signedIn) {
            return GamesStore.signInRequired();
        }
        List<SnapshotMetadata> list = new ArrayList<>();
        for (Snapshot saved : store.snapshots.values()) {
            list.add(saved.getMetadata());
        }
        return Tasks.forResult(new AnnotatedData<>(new SnapshotMetadataBuffer(list)));
    }

    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
        return open(fileName, createIfNotFound, 0);
    }

    /** A name not saved yet opens empty when createIfNotFound, else fails. */
    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
        if (!store.signedIn) {
            return GamesStore.signInRequired();
        }
        Snapshot saved = store.snapshots.get(fileName);
        if (saved == null && !createIfNotFound) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "Snapshot not found: " + fileName)));
        }
        try {
            SnapshotMetadata metadata = saved != null ? saved.getMetadata()
                    : new SnapshotMetadata(fileName, Build.MODEL, System.currentTimeMillis());
            byte[] bytes = saved != null ? saved.getSnapshotContents().readFully() : new byte[0];
            return Tasks.forResult(new DataOrConflict<>(new Snapshot(metadata, new SnapshotContents(bytes))));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /** Closes an opened copy without storing it. */
    public Task<Void> discardAndClose(Snapshot snapshot) {
        return Tasks.forResult(null);
    }

    /** Stores the snapshot's contents under its name, modified now on this device. */
    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange metadataChange) {
        if (!store.signedIn) {
            return GamesStore.signInRequired();
        }
        try {
            SnapshotMetadata metadata = new SnapshotMetadata(snapshot.getMetadata().getUniqueName(), Build.MODEL,
                    System.currentTimeMillis());
            byte[] bytes = snapshot.getSnapshotContents().readFully();
            store.snapshots.put(metadata.getUniqueName(), new Snapshot(metadata, new SnapshotContents(bytes)));
            return Tasks.forResult(metadata);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
