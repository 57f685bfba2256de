package net.nend.android;

/**
 * Stand-in for the nend SDK's log switch: it keeps the level it is given.
 */
public class NendAdLogger {
    public enum LogLevel {
        DEBUG
    }

    private static LogLevel logLevel;

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }
}
