/*
 * Implements the map binding for a layout that has no variables or observed fields. The
 * constructor collects seven views, hands six to the parent and keeps the root ConstraintLayout
 * itself. After construction, the dirty flag holds only the full-refresh bit 0x1 or zero, and
 * executeBindings merely clears it, so no view is written by this class after construction.
 */
package com.mx.jaltalia.business.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.business.main.R;

public class MainActivityMapBindingImpl extends MainActivityMapBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All six child views come from this table as slots 1 to 6, while slot 0 is the root found
        // through its layout tag, so mapBindings is given a size of 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.N4, 1);
        sViewsWithIds.put(R.id.R4, 2);
        sViewsWithIds.put(R.id.O4, 3);
        sViewsWithIds.put(R.id.P4, 4);
        sViewsWithIds.put(R.id.S4, 5);
        sViewsWithIds.put(R.id.Q4, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public MainActivityMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MainActivityMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots, which is why onFieldChange has no cases and always
        // returns false.
        super(bindingComponent, root, 0
            , (com.amap.api.maps.MapView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (com.bridalix.android.library.kit.widget.StatusBarFillView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag that the mapping step read; setRootTag then links the root view
        // back to this binding.
        this.rootView.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and requests a rebind, whose pass only resets the flag.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
