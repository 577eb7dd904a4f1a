/*
 * Binds an ActivityDetailEntity onto the poster views. setData stores the entity, sets dirty bit
 * 0x1 and requests a rebind; executeBindings then reads warehouseImg, bestDiscount, date,
 * activityName and warehouseAddr, loads the image, and sets four texts plus the discount
 * visibility. mDirtyFlags, guarded by synchronized(this), is the shared state: invalidateAll and
 * setData set bits, executeBindings snapshots and clears them, and any bit in 0x3 refreshes every
 * bound view in one pass. The constructor maps the twelve-slot bindings array onto the typed
 * fields and calls invalidateAll, so a first pass runs even without data.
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

public class ForwardPosterContentBindingImpl extends ForwardPosterContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 6 to 11 hold views found only by id. Slots 0 to 5 hold the root and the five views
        // with binding expressions, which are found by their tags.
        sViewsWithIds.put(R.id.p3, 6);
        sViewsWithIds.put(R.id.Y2, 7);
        sViewsWithIds.put(R.id.e3, 8);
        sViewsWithIds.put(R.id.n3, 9);
        sViewsWithIds.put(R.id.d3, 10);
        sViewsWithIds.put(R.id.Z2, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ForwardPosterContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots cover indices 0 to 11; the highest, 11, belongs to the last id-only view
        // registered.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ForwardPosterContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot-to-field mapping relies on this argument order; for example, slot 1 becomes
        // idTxtName and slot 5 becomes idTxtDiscount. Swapping two entries would cast a view to
        // the wrong type or bind text to the wrong view.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.bridalix.android.library.kit.widget.roundedimageview.RoundedImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        // Only the tagged views and the root are cleared, because the id-only views were located
        // without tags.
        this.idImg.setTag(null);
        this.idTxtAddress.setTag(null);
        this.idTxtDate.setTag(null);
        this.idTxtDiscount.setTag(null);
        this.idTxtName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2, which lies inside mask 0x3, so the next pass
                // rewrites every bound view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the start, since mDirtyFlags begins as all ones and stays non-zero until
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.d is rejected with false, and a value for BR.d that is not an
        // ActivityDetailEntity throws ClassCastException.
        if (BR.d == variableId) {
            setData((com.mx.jaltalia.business.forward.model.ActivityDetailEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.mx.jaltalia.business.forward.model.ActivityDetailEntity Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of BR.d hear of the change at once, while the views update only in the
        // scheduled executeBindings.
        notifyPropertyChanged(BR.d);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked (local field count 0), so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setData during this pass sets new
        // bits and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataWarehouseImg = null;
        java.lang.String dataBestDiscount = null;
        java.lang.String textViewJavaLangStringTxtDate = null;
        boolean dataBestDiscountIsEmpty = false;
        java.lang.String dataActivityName = null;
        int idTxtDiscountAndroidVisibilityVISIBLEIdTxtDiscountAndroidVisibilityGONE = 0;
        java.lang.String dataDate = null;
        java.lang.String dataWarehouseAddr = null;
        com.mx.jaltalia.business.forward.model.ActivityDetailEntity data = mData;

        // Reads happen only when bit 0x1 or 0x2 is set; otherwise every local keeps its default
        // and no view is touched below.
        if ((dirtyFlags & 0x3L) != 0) {



                // With data null, all five strings stay null. TextUtils.isEmpty(null) is then
                // true, so idTxtDiscount becomes GONE, and string concatenation makes the date
                // text the R.string.H0 text followed by the word null. With bestDiscount "8.5" the
                // view is VISIBLE; with "" it is GONE.
                if (data != null) {
                    // read data.warehouseImg
                    dataWarehouseImg = data.getWarehouseImg();
                    // read data.bestDiscount
                    dataBestDiscount = data.bestDiscount;
                    // read data.date
                    dataDate = data.getDate();
                    // read data.activityName
                    dataActivityName = data.activityName;
                    // read data.warehouseAddr
                    dataWarehouseAddr = data.warehouseAddr;
                }


                // read TextUtils.isEmpty(data.bestDiscount)
                dataBestDiscountIsEmpty = android.text.TextUtils.isEmpty(dataBestDiscount);
                // read TextUtils.isEmpty(data.bestDiscount) ? View.GONE : View.VISIBLE
                idTxtDiscountAndroidVisibilityVISIBLEIdTxtDiscountAndroidVisibilityGONE = ((dataBestDiscountIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read idTxtDate.getResources().getString(R.string.H0) + data.getDate()
                textViewJavaLangStringTxtDate = idTxtDate.getResources().getString(R.string.H0) + dataDate;

            // Records in the local copy which visibility branch applied, 0x8 for an empty discount
            // and 0x4 otherwise, matching the flag mapping below; the check that follows tests
            // only 0x3.
            if((dirtyFlags & 0x3L) != 0) {
                if(dataBestDiscountIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // Uses the same mask as the read block, so reading and writing happen together; for
        // example, after setData the flags hold 0x1 and both blocks run.
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes R.drawable.i1 for both drawable arguments and false as the last argument,
            // where the invite binding passes true.
            com.normenia.android.library.glide.GlideBindingAdapter.loadNormal(this.idImg, dataWarehouseImg, androidx.databinding.ViewDataBinding.getDrawableFromResource(this.idImg, R.drawable.i1), androidx.databinding.ViewDataBinding.getDrawableFromResource(this.idImg, R.drawable.i1), false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idTxtAddress, dataWarehouseAddr);
            // The text is the R.string.H0 resource from idTxtDate's resources with the date
            // appended directly; no separator is added here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idTxtDate, textViewJavaLangStringTxtDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idTxtDiscount, dataBestDiscount);
            // Visibility is reset on every pass along with the text, so a later empty bestDiscount
            // hides a view that was shown earlier.
            this.idTxtDiscount.setVisibility(idTxtDiscountAndroidVisibilityVISIBLEIdTxtDiscountAndroidVisibilityGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.idTxtName, dataActivityName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): TextUtils.isEmpty(data.bestDiscount) ? View.GONE : View.VISIBLE
        flag 3 (0x8L): TextUtils.isEmpty(data.bestDiscount) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
