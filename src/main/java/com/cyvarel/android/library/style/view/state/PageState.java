/*
 * Source-retained int constants for the four page states: ERROR -1, EMPTY 0, CONTENT 1, LOADING 2.
 */
package com.cyvarel.android.library.style.view.state;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PageState {
    int ERROR = -1;
    int EMPTY = 0;
    int CONTENT = 1;
    int LOADING = 2;
}
