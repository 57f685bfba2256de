package app.descriptors;

/**
 * Stand-in for kotlin-reflect's Visibilities under the name app.visibility uses: the protected visibility only.
 */
public final class Visibilities {
    private Visibilities() {
    }

    public static final class Protected extends Visibility {
        public static final Protected INSTANCE = new Protected();

        private Protected() {
            super("protected", true);
        }
    }
}
