package events;

import jp.obnotia.vamp.ar.ARError;

/**
 * What the AR ad activity tells the app: it was closed (type 1), or it failed with an error.
 */
public final class AREvent {
    public static final int CLOSED = 1;
    public static final int FAILED = 2;

    public final int type;
    public final ARError error;

    /**
     * For CLOSED; the error is null here, so a failure is made with fromError to carry its error.
     */
    public AREvent(int type) {
        this(type, null);
    }

    private AREvent(int type, ARError error) {
        this.type = type;
        this.error = error;
    }

    public static AREvent fromError(ARError error) {
        return new AREvent(FAILED, error);
    }
}
