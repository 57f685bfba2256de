package location;

/**
 * Provides the device location.
 */
public interface LocationProvider {

    /**
     * Returns the current location as a ScrambleState value.
     */
    ScrambleState getLocation();

}
