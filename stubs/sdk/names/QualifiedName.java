package names;

/**
 * Stand-in for kotlin-reflect's fully qualified name under the name app.types.ClassNames uses; nothing in the
 * tree reads it.
 */
public final class QualifiedName {
    /**
     * The name is not kept.
     */
    public QualifiedName(String name) {
    }
}
