/*
 * Binds a BrandItemEntity and a count to the brand item layout. Each setter stores its value, ORs
 * in its own dirty bit (count 0x1L, data 0x2L), notifies property observers and requests a rebind.
 * executeBindings later snapshots and clears the bits under the lock, then updates only views
 * whose inputs changed: the logo through GlideBindingAdapter.loadNormal and the formatted "more"
 * text. invalidateAll sets 0x4L, which both masks include, so the first pass after construction
 * updates both views.
 */
package com.mx.jaltalia.business.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.business.main.BR;
import com.mx.jaltalia.business.main.R;
import com.mx.jaltalia.business.main.main.model.BrandItemEntity;

public class MainHomeBrandItemBindingImpl extends MainHomeBrandItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MainHomeBrandItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // sViewsWithIds is null, so all three slots come from the layout's binding tags: 0 is the
        // root, 1 the logo, 2 the text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MainHomeBrandItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bridalix.android.library.kit.widget.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.idImgBrand.setTag(null);
        this.idTxtMore.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR.count == variableId) {
            setCount((Integer) variable);
        }
        else if (BR.data == variableId) {
            setData((BrandItemEntity) variable);
        }
        else {
            // Unknown ids return false so the caller can tell the variable does not belong to this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCount(@Nullable Integer Count) {
        this.mCount = Count;
        synchronized(this) {
            // ORs instead of assigning so a pending data change set earlier is kept until
            // executeBindings runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.count);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable BrandItemEntity Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so a setter running during this pass sets fresh
            // bits for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer count = mCount;
        BrandItemEntity data = mData;
        java.lang.String dataBrandLogo = null;
        java.lang.String countInt0int = null;

        // 0x5L is count (0x1L) plus invalidate-all (0x4L). After only setCount, dirtyFlags is
        // 0x1L: 0x1 & 0x5 is nonzero so the text is reformatted, while 0x1 & 0x6 is zero so the
        // logo is not reloaded.
        if ((dirtyFlags & 0x5L) != 0) {



                    // read R.string.main_home_brand_more
                    countInt0int = idTxtMore.getResources().getString(R.string.main_home_brand_more, count);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With null data the logo URL stays null, and loadNormal still runs with the
                // placeholder drawables.
                if (data != null) {
                    // read data.brandLogo
                    dataBrandLogo = data.brandLogo;
                }
        }
        // All values are read first and views updated afterwards, using the same 0x6L (data plus
        // invalidate-all) mask as the read above.
        if ((dirtyFlags & 0x6L) != 0) {

            com.normenia.android.library.glide.GlideBindingAdapter.loadNormal(this.idImgBrand, dataBrandLogo, getDrawableFromResource(idImgBrand, R.drawable.main_brand_placeholder), getDrawableFromResource(idImgBrand, R.drawable.main_brand_placeholder), false);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idTxtMore, countInt0int);
        }
    }
    // bit 0 (0x1L): count, bit 1 (0x2L): data, bit 2 (0x4L): invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
