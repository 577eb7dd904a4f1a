package com.bridalix.android.library.net.logging;

/**
 * Sends logs to java.util.logging, using the tag as the logger name.
 */
class LogHelper {
    private static String[] prefixes = new String[] {". ", " ."};
    private static int toggle = 0;

    /**
     * Holds only static helpers, so construction always throws.
     */
    protected LogHelper() {
        throw new UnsupportedOperationException();
    }

    private static String applyPrefix(String tag, boolean apply) {
        // Trick for log line visibility
        if (apply) {
            // The static toggle is shared by every caller. It flips between the two prefixes, so
            // consecutive lines get different logger names.
            toggle ^= 1;
            tag = prefixes[toggle] + tag;
        }

        return tag;
    }

    static void log(int priority, String tag, String log, boolean toggle) {
        String toggledTag = applyPrefix(tag, toggle);
        // Log to java.util.logging
        java.util.logging.Logger utilLogger = java.util.logging.Logger.getLogger(toggle ? toggledTag : tag);

        // Priority 4 is logged as INFO, everything else as WARNING
        switch (priority) {
            case 4:
                utilLogger.log(java.util.logging.Level.INFO, log);
                break;
            default:
                utilLogger.log(java.util.logging.Level.WARNING, log);
                break;
        }
    }
}
