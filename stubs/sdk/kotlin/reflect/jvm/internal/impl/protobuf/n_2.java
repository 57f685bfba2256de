package kotlin.reflect.jvm.internal.impl.protobuf;

/**
 * Stand-in for kotlin-reflect's protobuf extension registry under the renamed name app.descriptors.ProtoMetadata
 * uses (kotlin-reflect is not on the class path); nothing in the tree reads it.
 */
public class n_2 {
}
