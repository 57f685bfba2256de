package jp.lorlevik.fluctsdk;

import androidx.annotation.Nullable;

/**
 * The banner sizes a LorlevikAdView can show, named in layouts by their id ({@code app:adSize="320x50"}).
 */
public enum LorlevikAdSize {
    SIZE_320x50("320x50", 320, 50),
    SIZE_320x100("320x100", 320, 100),
    SIZE_300x250("300x250", 300, 250);

    public final String id;
    /**
     * Sizes are in dp, so the pixel size scales with screen density.
     */
    public final int widthInDp;
    public final int heightInDp;

    LorlevikAdSize(String id, int widthInDp, int heightInDp) {
        this.id = id;
        this.widthInDp = widthInDp;
        this.heightInDp = heightInDp;
    }

    /** The size with that id, or null for an unknown one. */
    @Nullable
    public static LorlevikAdSize fromId(String id) {
        for (LorlevikAdSize size : values()) {
            // Exact, case-sensitive match; a null id matches nothing and gives null.
            if (size.id.equals(id)) {
                return size;
            }
        }
        return null;
    }
}
