/*
 * Thin static wrappers over android.util.Log, each passing tag and message through unchanged. log,
 * debug, logDebug and logValue write at debug level, and logEvent, info and logInfo at info level.
 * warn writes at warning level, and error and e at error level.
 */
package app.util;

import android.util.Log;

/**
 * The app's log calls, each with a tag and a message, written to the platform log.
 */
public class AppLogger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logValue(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logEvent(String tag, String message) {
        Log.i(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
