package com.bridalix.android.library.net.logging;

import okhttp3.internal.platform.Platform;

public interface Logger {
    void log(int priority, String tag, String message);

    /**
     * A {@link Logger} defaults output appropriate for the current platform.
     */
    Logger DEFAULT =
            new Logger() {
                // The tag is dropped. Only priority and message reach the platform logger.
                @Override
                public void log(int priority, String tag, String message) {
                    Platform.get().log(priority, message, null);
                }
            };
}
