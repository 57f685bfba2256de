/*
 * Combines Symbol and ProtoMetadata without declaring anything of its own.
 */
package app.descriptors;

import model.Symbol;

public interface SymbolDescriptor extends Symbol, ProtoMetadata {
}
