/*
 * Lets a lambda or class implement only afterTextChanged, because the other two TextWatcher
 * methods get default bodies that pass their arguments to TextWatcherDefaults.
 */
package com.bridalix.android.library.kit.widget;

import android.text.TextWatcher;

/**
 * A TextWatcher where only afterTextChanged must be written.
 */
public interface SimpleTextWatcher extends TextWatcher {
    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
        TextWatcherDefaults.$default$beforeTextChanged(this, s, start, count, after);
    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {
        TextWatcherDefaults.$default$onTextChanged(this, s, start, before, count);
    }
}
