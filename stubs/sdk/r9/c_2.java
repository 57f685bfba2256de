package r9;

/**
 * Stand-in for an obfuscated internal class of the maio SDK, named by Ad Quality's maio bridge as a type only.
 */
public class c_2 {
}
