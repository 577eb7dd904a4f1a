package com.bridalix.android.library.net.logging;

/** An enumeration class specifies the level of this logger. */
public enum Level {
    /**
     * NONE skips logging only. Builder headers and query params are still added to every request.
     */
    NONE,
    BASIC,
    HEADERS,
    BODY
}
