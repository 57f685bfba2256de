/*
 * Lists the supported ad API frameworks with their numeric codes, and turns any group of them into
 * one comma-separated string of codes.
 */
package jp.lorlevik.fluctsdk.internal;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.SortedSet;
import java.util.TreeSet;

import jp.lorlevik.fluctsdk.LorlevikUtils;

public enum ApiFramework {
    MRAID2(5),
    MRAID3(6),
    OMID1(7),
    ;

    public final int code;

    ApiFramework(final int code) {
        this.code = code;
    }

    @NonNull
    @VisibleForTesting
    public static SortedSet<String> toSortedCodeSet(@NonNull final ApiFramework... frameworks) {
        final TreeSet<String> codeSet = new TreeSet<>();
        for (final ApiFramework framework : frameworks) {
            final String codeString = framework.getCodeString();
            codeSet.add(codeString);
        }
        return codeSet;
    }

    @NonNull
    public static String joinCodes(@NonNull final ApiFramework... frameworks) {
        // Because the set is sorted, argument order never changes the result: (OMID1, MRAID2) and
        // (MRAID2, OMID1) both give "5,7".
        return LorlevikUtils.join(",", toSortedCodeSet(frameworks));
    }

    @NonNull
    public String getCodeString() {
        return String.valueOf(code);
    }
}
