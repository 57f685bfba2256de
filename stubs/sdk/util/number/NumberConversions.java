package util.number;

/**
 * Stand-in for the number conversions NumberConverter forwards to: Kotlin's toInt() on a float or double, which
 * drops the fraction, maps NaN to 0 and clamps to the int range, as Java's cast does.
 */
public abstract class NumberConversions {
    public static int floatToInt(float f) {
        return (int) f;
    }

    public static int doubleToInt(double d) {
        return (int) d;
    }
}
