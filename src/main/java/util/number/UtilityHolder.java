/*
 * Package-private class with only a public no-argument constructor.
 */
package util.number;

class UtilityHolder {
    public UtilityHolder() {}
}
