/*
 * Groups a DiffUtil result with the old and new lists it came from; the lists start empty and stay
 * non-null, while the result may be null.
 */
package com.cyvarel.android.library.style.view.recycler.basediff;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

class BaseDiffBundle<T> {
    @Nullable
    DiffUtil.DiffResult diffResult;
    @NonNull
    List<T> oldItems = new ArrayList<>();
    @NonNull
    List<T> newItems = new ArrayList<>();
}
