/*
 * Static no-op bodies for SimpleTextWatcher's beforeTextChanged and onTextChanged, each taking the
 * watcher as $this.
 */
package com.bridalix.android.library.kit.widget;

public final class TextWatcherDefaults {
    public static void $default$beforeTextChanged(SimpleTextWatcher $this, CharSequence s, int start, int count, int after) {
    }

    public static void $default$onTextChanged(SimpleTextWatcher $this, CharSequence s, int start, int before, int count) {
    }
}
