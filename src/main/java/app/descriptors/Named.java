/*
 * An element that also exposes its name as a string.
 */
package app.descriptors;

import model.Element;

public interface Named extends Element {
    String getName();
}
