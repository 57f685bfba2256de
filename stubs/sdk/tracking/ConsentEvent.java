package tracking;

/**
 * Stand-in for the consent SDK's tracking event: a name and a message (the two more details it is given are
 * empty from every caller, and nothing reads them).
 */
public final class ConsentEvent {
    final String name;
    final String message;

    public ConsentEvent(String name, String message, String detail, String extra) {
        this.name = name;
        this.message = message;
    }

    @Override
    public String toString() {
        return name + ": " + message;
    }
}
