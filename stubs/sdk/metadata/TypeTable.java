package metadata;

/**
 * Stand-in for kotlin-reflect's metadata table under the name app.descriptors.ProtoMetadata uses; nothing in the
 * tree reads it.
 */
public class TypeTable {
}
