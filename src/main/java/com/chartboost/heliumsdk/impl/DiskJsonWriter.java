package com.chartboost.heliumsdk.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.utils.LogController;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONObject;

/**
 * A utility to write a json on disk storage.
 */
public class DiskJsonWriter {
    /**
     * The cache directory to store the JSON files.
     */
    public static volatile @Nullable File cacheDir;

    /**
     * Write the json to disk storage.
     *
     * @param data The JSON data.
     * @return The file where the data is written.
     */
    public static synchronized @Nullable File writeJsonToDisk(@NonNull JSONObject data) {
        File file = null;
        FileWriter writer = null;
        BufferedWriter buff = null;

        try {
            // With no cache directory set, nothing is written and null is returned.
            if (cacheDir != null) {
                // A missing "id" throws before file is set, so the method returns null; the id
                // becomes the file name inside cacheDir.
                file = new File(cacheDir, data.getString("id"));
                // This overwrites any existing file with the same id. Once file is assigned, it is
                // returned even if a later step throws.
                writer = new FileWriter(file.getAbsoluteFile());
                buff = new BufferedWriter(writer);
                buff.write(data.toString());
                buff.flush();
            }
        } catch (Exception ignore) {
            LogController.e("Failed to write into disk");
        } finally {
            // Closing the buffered writer also closes the underlying writer, so closing the writer
            // afterwards has no further effect.
            if (buff != null) {
                try {
                    buff.close();
                } catch (IOException e) {
                    LogController.e("Failed to close buffered writer in writeJSONToDisk()");
                }
            }
            // This still closes the writer when the buffered writer was never created.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    LogController.e("Failed to close file writer in writeJSONToDisk()");
                }
            }
        }
        return file;
    }

    /**
     * Opens a {@link FileInputStream} for the specified file, providing better
     * error messages than simply calling {@code new FileInputStream(file)}.
     * <p>
     * At the end of the method either the stream will be successfully opened,
     * or an exception will have been thrown.
     * <p>
     * An exception is thrown if the file does not exist.
     * An exception is thrown if the file object exists but is a directory.
     * An exception is thrown if the file exists but cannot be read.
     *
     * @param file the file to open for input, must not be {@code null}
     * @return a new {@link FileInputStream} for the specified file
     * @throws FileNotFoundException        if the file does not exist
     * @throws IOException                  if the file object is a directory
     * @throws IOException                  if the file cannot be read
     * @throws NullPointerException         if the parameter is null
     */
    public static FileInputStream openInputStream(@NonNull final File file) throws IOException {
        // The checks run from broadest to narrowest, so a missing path is reported as
        // FileNotFoundException before the directory and readability checks.
        if (!file.exists()) {
            throw new FileNotFoundException("File '" + file + "' does not exist");
        }
        if (file.isDirectory()) {
            throw new IOException("File '" + file + "' exists but is a directory");
        }
        if (!file.canRead()) {
            throw new IOException("File '" + file + "' cannot be read");
        }
        return new FileInputStream(file);
    }
}
