package kotlin.jvm.internal;

/**
 * Adds d(), which returns a Class, to the f_2 contract.
 */
public interface d_2 extends kotlin.reflect.KDeclarationContainer {
    Class d();
}
