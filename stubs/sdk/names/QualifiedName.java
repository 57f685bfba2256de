package names;

/**
 * Stand-in for kotlin-reflect's fully qualified name under the name app.types.ClassNames uses: the dotted name.
 */
public final class QualifiedName {
    private final String name;

    public QualifiedName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
