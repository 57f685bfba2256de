/*
 * Converts float and double values to int by delegating to the static methods of the inherited
 * NumberConversions.
 */
package util.number;

public abstract class NumberConverter extends NumberConversions {

    public static int floatToInt(float f) {
        return NumberConversions.floatToInt(f);
    }

    public static int doubleToInt(double d) {
        return NumberConversions.doubleToInt(d);
    }
}
