package jp.lorlevik.fluctsdk;

/**
 * The highest content rating of the ads a child-directed request allows; label is the value sent.
 */
public enum MaxAdContentRating {
    /**
     * Each label is the same text as its constant's name.
     */
    G("G"),
    PG("PG"),
    T("T"),
    MA("MA");

    public final String label;

    MaxAdContentRating(String label) {
        this.label = label;
    }
}
