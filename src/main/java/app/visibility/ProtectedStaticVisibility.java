/*
 * Singleton visibility registered under the name "protected_static" and displayed as protected
 * with an inline marker comment. normalize collapses it to the ordinary Protected visibility.
 */
package app.visibility;

import app.descriptors.Visibilities;
import app.descriptors.Visibility;

public final class ProtectedStaticVisibility extends Visibility {

    public static final ProtectedStaticVisibility INSTANCE = new ProtectedStaticVisibility();

    private ProtectedStaticVisibility() {
        super("protected_static", true);
    }

    @Override
    public String getDisplayName() {
        return "protected/*protected static*/";
    }

    @Override
    public Visibility normalize() {
        return Visibilities.Protected.INSTANCE;
    }
}
