package request;

/**
 * Stand-in for the ad SDK's tracking request builder: the placement and the time of the event.
 */
public final class RequestBuilder {
    private String placement;
    private long timestamp;

    public RequestBuilder withPlacement(String placement) {
        this.placement = placement;
        return this;
    }

    public RequestBuilder withTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    @Override
    public String toString() {
        return "placement=" + placement + "&timestamp=" + timestamp;
    }
}
