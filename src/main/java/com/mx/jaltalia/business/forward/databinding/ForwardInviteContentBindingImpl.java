/*
 * Fills the ForwardInviteContentBinding views from a ShareLinkEntity. setData stores the entity,
 * sets dirty bit 0x1 and requests a rebind; executeBindings later loads forwardBackground into
 * idImg through GlideBindingAdapter.loadNormal. The only shared state is mDirtyFlags, guarded by
 * synchronized(this). invalidateAll and setData set bits, executeBindings takes and clears them,
 * and any bit in mask 0x3 triggers the image load.
 */
package com.mx.jaltalia.business.forward.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.business.forward.BR;
import com.mx.jaltalia.business.forward.R;

public class ForwardInviteContentBindingImpl extends ForwardInviteContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without a binding expression are found by id, and each value is that view's slot
        // in the bindings array; slot 0 is the root and slot 1 is idImg, which is found by its
        // binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.g3, 2);
        sViewsWithIds.put(R.id.d3, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ForwardInviteContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills 4 slots, which is the highest index used, 3, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ForwardInviteContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bridalix.android.library.kit.widget.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The tags on idImg and the root container only serve to locate them during mapBindings,
        // so they are cleared once the references are held.
        this.idImg.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings apply everything, even before setData is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any earlier bits are replaced by 0x2.
                // Because 0x2 lies inside the 0x3 mask, the next executeBindings reloads the
                // image.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit remains, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.d is accepted and any other id returns false. A value of the wrong type for BR.d
        // throws ClassCastException at the cast.
        if (BR.d == variableId) {
            setData((com.mx.jaltalia.business.forward.model.ShareLinkEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.mx.jaltalia.business.forward.model.ShareLinkEntity Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.d are told at once, but the views change only when the requested
        // executeBindings runs.
        notifyPropertyChanged(BR.d);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change ever
        // causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so a setData arriving during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataForwardBackground = null;
        com.mx.jaltalia.business.forward.model.ShareLinkEntity data = mData;

        if ((dirtyFlags & 0x3L) != 0) {



                // With data null, dataForwardBackground stays null and loadNormal is still called
                // with it.
                if (data != null) {
                    // read data.forwardBackground
                    dataForwardBackground = data.forwardBackground;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same R.drawable.i1 drawable is passed for both drawable arguments. For example,
            // after setData the flags hold 0x1, 0x1 & 0x3 is non-zero, and this load runs.
            com.normenia.android.library.glide.GlideBindingAdapter.loadNormal(this.idImg, dataForwardBackground, androidx.databinding.ViewDataBinding.getDrawableFromResource(this.idImg, R.drawable.i1), androidx.databinding.ViewDataBinding.getDrawableFromResource(this.idImg, R.drawable.i1), true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
