/*
 * A declaration and member that also provides its type table, version requirement table, name
 * resolver and extension registry.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.protobuf.n_2;

import metadata.TypeTable;
import metadata.VersionRequirementTable;
import model.Declaration;
import model.Member;

public interface ProtoMetadata extends Declaration, Member {
    TypeTable getTypeTable();
    VersionRequirementTable getVersionRequirementTable();
    Named getNameResolver();
    n_2 getExtensionRegistry();
}
