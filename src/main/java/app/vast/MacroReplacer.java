package app.vast;

import jp.lorlevik.fluctsdk.shared.vast.MacroKeyValue;

public abstract class MacroReplacer {
    /**
     * Replaces each [KEY] with its URL-encoded value; unknown keys and unclosed brackets stay as
     * written. Example: "a[X]b" with X mapped to "1" gives "a1b".
     */
    public static String replaceMacros(String string, MacroKeyValue macroKeyValue) {
        StringBuilder keyBuilder = new StringBuilder();
        StringBuilder outputBuilder = new StringBuilder();
        boolean inMacro = false;
        int index = 0;
        String value;

        while (index < string.length()) {
            char c = string.charAt(index);
            switch (c) {
                case '[': // start of macro
                    // Example: "[a[B]" with B mapped to "2" gives "[a2".
                    if (inMacro) {
                        // nested '[': emit the text collected so far literally and restart the key
                        outputBuilder.append('[').append(keyBuilder);
                        keyBuilder = new StringBuilder();
                    } else {
                        inMacro = true;
                    }
                    break;
                case ']': // potentially the end of the macro
                    if (inMacro) {
                        String key = keyBuilder.toString();
                        value = macroKeyValue.getUrlEncodedVal(key);
                        if (value == null) {
                            // key not found; keep the macro text unchanged
                            outputBuilder.append('[').append(keyBuilder).append(']');
                            keyBuilder = new StringBuilder();
                        } else {
                            // key found -- append the substitution.
                            outputBuilder.append(value);
                            keyBuilder = new StringBuilder();
                        }
                        inMacro = false;
                    } else {
                        // A stray ']' outside a macro is copied as is.
                        outputBuilder.append(c);
                    }
                    break;
                default:
                    if (inMacro) {
                        keyBuilder.append(c);
                    } else {
                        outputBuilder.append(c);
                    }
            }
            ++index;
        }
        if (inMacro) {
            // There was no matching ']' for the last open '[', so emit it literally
            outputBuilder.append('[').append(keyBuilder);
        }
        value = outputBuilder.toString();
        return value;
    }
}
