package tracking;

/**
 * Stand-in for the consent SDK's tracking event: a name, a message and two more details.
 */
public final class ConsentEvent {
    final String name;
    final String message;
    final String detail;
    final String extra;

    public ConsentEvent(String name, String message, String detail, String extra) {
        this.name = name;
        this.message = message;
        this.detail = detail;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return name + ": " + message + (detail.isEmpty() ? "" : " " + detail) + (extra.isEmpty() ? "" : " " + extra);
    }
}
