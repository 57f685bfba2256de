/*
 * Keeps one shared QualifiedName for java.lang.Class, created once and returned by the getter.
 */
package app.types;

import names.QualifiedName;

public abstract class ClassNames {
    private static final QualifiedName JAVA_LANG_CLASS = new QualifiedName("java.lang.Class");

    public static final QualifiedName getJavaLangClass() {
        return JAVA_LANG_CLASS;
    }
}
