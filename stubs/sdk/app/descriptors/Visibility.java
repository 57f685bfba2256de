package app.descriptors;

/**
 * Stand-in for kotlin-reflect's Visibility under the name app.visibility uses: a named visibility that shows its
 * name and normalizes to itself unless a subclass says otherwise.
 */
public abstract class Visibility {
    private final String name;

    /**
     * isPublicAPI is dropped here; kotlin-reflect's Visibility keeps it as a property.
     */
    protected Visibility(String name, boolean isPublicAPI) {
        this.name = name;
    }

    public String getDisplayName() {
        return name;
    }

    public Visibility normalize() {
        return this;
    }
}
