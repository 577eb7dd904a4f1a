/*
 * Concrete binding for the upgrade dialog. The static id table tells mapBindings which views go
 * into which slots of the bindings array. The constructor takes the two buttons out of that array.
 * The layout has no variables or observable fields, so a rebind only clears the dirty flag.
 */
package com.mx.jaltalia.foundation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.foundation.R;

public class DialogAppUpgradeBindingImpl extends DialogAppUpgradeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; the two buttons are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view1, 1);
        sViewsWithIds.put(R.id.view2, 2);
    }

    public DialogAppUpgradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0 and the two ids at 1 and 2. mapBindings walks the root's
        // hierarchy to fill them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogAppUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 become view1 and view2, matching the numbers in sViewsWithIds. The 0 says
        // there are no observable local fields.
        super(bindingComponent, root, 0, (View) bindings[1], (View) bindings[2]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root, so a later lookup of the root's binding returns this
        // same instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * A nonzero value means a rebind is pending. It starts with all bits set, invalidateAll sets
     * it to 1 and executeBindings clears it, each under the instance lock.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
