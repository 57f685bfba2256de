package location;

/**
 * Marker type with a single shared implementation.
 */
public interface LocationConstants {

    final class NoLocation implements LocationConstants {
        /**
         * Sole instance, since the private constructor below blocks any other NoLocation.
         */
        public static final LocationConstants INSTANCE = new NoLocation();

        private NoLocation() {}
    }
}
