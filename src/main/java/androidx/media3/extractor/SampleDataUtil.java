/*
 * Forwards sample bytes to a TrackOutput, either read from a DataReader or taken from a
 * ParsableByteArray, and always passes 0 as the last argument of sampleData.
 */
package androidx.media3.extractor;

import androidx.media3.common.DataReader;
import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;

/**
 * Utility functions that forward sample data to a {@link TrackOutput}.
 */
public abstract class SampleDataUtil {

    /**
     * Returns the count from the output's sampleData call unchanged, and any IOException thrown
     * while reading reaches the caller.
     */
    public static int readSampleData(TrackOutput internalOutput, DataReader input,
                                     int sampleSize, boolean allowEndOfInput)
            throws IOException {
        return internalOutput.sampleData(input, sampleSize, allowEndOfInput, 0);
    }

    public static void writeSampleData(
            TrackOutput output, ParsableByteArray buffer, int sampleSize) {
        output.sampleData(buffer, sampleSize, 0);
    }
}
