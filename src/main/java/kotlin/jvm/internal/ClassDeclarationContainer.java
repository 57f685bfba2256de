package kotlin.jvm.internal;

/**
 * Adds getJClass(), which returns the Java class, to the KDeclarationContainer contract.
 */
public interface ClassDeclarationContainer extends kotlin.reflect.KDeclarationContainer {
    /**
     * Raw Class: the Java class this container stands for.
     */
    Class getJClass();
}
