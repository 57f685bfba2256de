package com.google.android.gms.games.snapshot;

import java.io.IOException;

/**
 * Stand-in for the Play Games v2 SDK's SnapshotContents: the bytes of an opened saved game.
 */
public class SnapshotContents {
    private byte[] bytes;

    public SnapshotContents(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] readFully() throws IOException {
        return bytes.clone();
    }

    /** Replaces the contents. */
    public boolean writeBytes(byte[] content) {
        bytes = content.clone();
        return true;
    }
}
