/*
 * Concrete binding for the hybrid container layout. mapBindings fills a six-slot array from the
 * view tree, using sViewsWithIds for the five views with ids and slot 0 for the root. The
 * constructor hands those views to the abstract class's fields. No variables or observable fields
 * are bound, so executeBindings only clears the dirty flag. invalidateAll and hasPendingBindings
 * drive ViewDataBinding's rebind scheduling.
 */
package com.mx.melvono.webapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mx.melvono.webapp.R;

public class MxwaActivityMxhybridBindingImpl extends MxwaActivityMxhybridBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slot 0 is the root view, so the ids are
        // numbered from 1 to 5.
        sViewsWithIds = new SparseIntArray();
        // The slot numbers set the casts in the constructor. Slot 1 is cast to the nav bar, 2 to
        // the refresh layout, 3 to the web view, 4 to the error page and 5 to the back image.
        sViewsWithIds.put(R.id.F1, 1);
        sViewsWithIds.put(R.id.J1, 2);
        sViewsWithIds.put(R.id.O1, 3);
        sViewsWithIds.put(R.id.D1, 4);
        sViewsWithIds.put(R.id.E1, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public MxwaActivityMxhybridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five views registered in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MxwaActivityMxhybridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot given in sViewsWithIds. No observable local fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (com.mx.melvono.webapp.container.ui.components.MXWADefaultContainerErrorPage) bindings[4]
            , (com.mx.melvono.webapp.container.ui.components.MXWADefaultContainerNavBar) bindings[1]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (com.mx.melvono.mxwebview.webview.MXWebView) bindings[3]
            );
        // Slot 0 is the root, which must be a FrameLayout or this cast throws ClassCastException.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag string that the mapper checked, so the root's tag is free again.
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so looking up the root's binding returns this instance.
        setRootTag(root);
        // Schedules the first binding pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used, because there are no variables to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so the pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
