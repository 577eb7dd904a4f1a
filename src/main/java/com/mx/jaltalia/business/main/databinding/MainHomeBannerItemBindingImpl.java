/*
 * Binds the home banner item layout, which takes no variables. The constructor maps the inflated
 * view tree into a two-slot array, passes the RoundedImageView in slot 1 to the parent binding and
 * keeps the root LinearLayout from slot 0. Dirty tracking then only holds the invalidate-all bit,
 * which executeBindings clears without touching any view.
 */
package com.mx.jaltalia.business.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.business.main.R;

public class MainHomeBannerItemBindingImpl extends MainHomeBannerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Index 1 here must match the bindings[1] cast to RoundedImageView in the private
        // constructor; slot 0 is the root.
        sViewsWithIds.put(R.id.m9, 1);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MainHomeBannerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 2 covers the root at index 0 plus the one id mapped in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MainHomeBannerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bridalix.android.library.kit.widget.roundedimageview.RoundedImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the invalidate-all bit set so the first rebind clears the all-ones initial
        // value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the flags, since 0x1L is the only bit this binding
                // defines.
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
            mDirtyFlags = 0;
        }
    }
    // bit 0 (0x1L): invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
