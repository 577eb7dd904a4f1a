/*
 * Concrete binding for the layout, holding its root ConstraintLayout at index 0 of the mapped
 * views. There are no includes, no view ids and no observed fields. executeBindings therefore only
 * clears the dirty flags, and onFieldChange never reports a change. setVariable accepts only the
 * viewModel id and stores the value through setViewModel.
 */
package com.cyvarel.android.library.style.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvarel.android.library.style.BR;
import com.cyvarel.android.library.style.viewmodel.IBaseViewModel;

public class StyleLayoutBaseBindingBindingImpl extends StyleLayoutBaseBindingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with 0x2, so
     * hasPendingBindings stays true until the first executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public StyleLayoutBaseBindingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a one-slot array; with both static tables null,
        // only the root view is collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private StyleLayoutBaseBindingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tag was only needed for the mapper's lookup and is cleared here; setRootTag then
        // ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Reads and writes of the flags lock on this, as hasPendingBindings and executeBindings
        // do, because a plain long write is not guaranteed to be atomic.
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so the caller knows the variable is unknown. A non-null value
        // that is not an IBaseViewModel throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.cyvarel.android.library.style.viewmodel.IBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.cyvarel.android.library.style.viewmodel.IBaseViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
}
