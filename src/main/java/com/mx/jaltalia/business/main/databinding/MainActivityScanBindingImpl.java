/*
 * Binds the scan layout to a ScanActivity, turning its observable flashlight flag into the top
 * drawable of idTxtFlashlight. setActivity, a flag change and invalidateAll set bits 0x2, 0x1 and
 * 0x4 of mDirtyFlags and request a rebind. executeBindings later takes and clears the bits, and
 * when any falls in mask 0x7, it re-reads the flag and sets the drawable. The other views are only
 * mapped and passed to the parent.
 */
package com.mx.jaltalia.business.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.business.main.BR;
import com.mx.jaltalia.business.main.R;

public class MainActivityScanBindingImpl extends MainActivityScanBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The table supplies slots 2 to 5, while slot 0 (the root) and slot 1 (idTxtFlashlight)
        // are found by layout tags, giving the array size of 6.
        sViewsWithIds.put(R.id.C9, 2);
        sViewsWithIds.put(R.id.R6, 3);
        sViewsWithIds.put(R.id.Q5, 4);
        sViewsWithIds.put(R.id.P5, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public MainActivityScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MainActivityScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, slot 0, which executeBindings uses for the
        // flashlight flag.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.bridalix.android.library.kit.widget.StatusBarFillView) bindings[3]
            , (cn.bingoogolapple.qrcode.zxing.ZXingView) bindings[2]
            );
        this.idTxtFlashlight.setTag(null);
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // The full-refresh bit set here makes the first pass set a drawable even before any
        // activity is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 discards other pending bits, which loses nothing because mask 0x7
                // covers all three.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.b is accepted; other ids return false with nothing stored.
        if (BR.b == variableId) {
            setActivity((com.mx.jaltalia.business.main.scan.view.ScanActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.mx.jaltalia.business.main.scan.view.ScanActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x2 makes the next pass read flashlight from the new activity and move the slot
            // 0 registration to its ObservableBoolean.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.b);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one registered; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityFlashlight((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityFlashlight(androidx.databinding.ObservableBoolean ActivityFlashlight, int fieldId) {
        // Only changes reported as BR.a set bit 0x1; other field ids return false and mark
        // nothing.
        if (fieldId == BR.a) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock lets a change during this pass set new
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable activityFlashlightBooleanIdTxtFlashlightAndroidDrawableIcHzJqTsIdTxtFlashlightAndroidDrawableIcHzJqArray = null;
        com.mx.jaltalia.business.main.scan.view.ScanActivity activity = mActivity;
        androidx.databinding.ObservableBoolean activityFlashlight = null;
        boolean activityFlashlightBoolean = false;

        if ((dirtyFlags & 0x7L) != 0) {



                // The flag comes from the public flashlight field, so if the activity swaps that
                // field for another object, the swap is only picked up on the next binding pass.
                if (activity != null) {
                    // read activity.flashlight
                    activityFlashlight = activity.flashlight;
                }
                // Registering on every pass follows whichever ObservableBoolean is current; with
                // no activity, null is registered.
                updateRegistration(0, activityFlashlight);


                if (activityFlashlight != null) {
                    // read activity.flashlight.get()
                    activityFlashlightBoolean = activityFlashlight.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(activityFlashlightBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // If the flag is true, R.drawable.K1 is chosen; a false flag, a null flag or no
                // activity selects R.drawable.a2, and either one is resolved against
                // idTxtFlashlight.
                activityFlashlightBooleanIdTxtFlashlightAndroidDrawableIcHzJqTsIdTxtFlashlightAndroidDrawableIcHzJqArray = getDrawableFromResource(idTxtFlashlight, ((activityFlashlightBoolean) ? (R.drawable.K1) : (R.drawable.a2)));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Applies the chosen drawable to idTxtFlashlight through TextViewBindingAdapter.setDrawableTop,
            // using the same 0x7 mask that decided it was recomputed.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.idTxtFlashlight, activityFlashlightBooleanIdTxtFlashlightAndroidDrawableIcHzJqTsIdTxtFlashlightAndroidDrawableIcHzJqArray);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
