/*
 * Keeps the detail screen's views in step with an ActivityDetailActivity: it puts one click
 * listener on the back and share icons, and sets the top bar's alpha and icon visibility from the
 * activity's topAlpha observable. Changes are tracked as bits in mDirtyFlags. setActivity sets
 * 0x2, a topAlpha change sets 0x1 through onFieldChange, and invalidateAll sets 0x4, and each of
 * them requests a rebind. executeBindings later takes and clears the flags under the lock and
 * applies only the groups whose bits are set. The static id table and the constructor must agree
 * on the twelve binding slots.
 */
package com.mx.jaltalia.business.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.business.main.BR;
import com.mx.jaltalia.business.main.R;
import com.mx.jaltalia.business.main.activity.view.ActivityDetailActivity;

public class MainActivityActivityDetailBindingImpl extends MainActivityActivityDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These four ids fill slots 8 to 11 of the bindings array; slots 0 to 7 come from tagged
        // views in the layout, whose tags the constructor resets.
        sViewsWithIds.put(R.id.O5, 8);
        sViewsWithIds.put(R.id.X5, 9);
        sViewsWithIds.put(R.id.G5, 10);
        sViewsWithIds.put(R.id.fl_html5_video_container, 11);
    }
    // views
    @NonNull
    private final TextView mboundView7;
    // variables
    private OnClickListenerImpl mActivityOnViewClickAndroidViewViewOnClickListener;

    public MainActivityActivityDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots match the highest index the constructor reads, bindings[11].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MainActivityActivityDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 reserves one observable slot, index 0, which executeBindings and
        // onFieldChange use for topAlpha.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (com.bridalix.android.library.kit.widget.StatusBarFillView) bindings[1]
            , (android.widget.FrameLayout) bindings[11]
            , (com.bridalix.android.library.kit.widget.FitSystemWindowsLinearLayout) bindings[0]
            , (com.mx.melvono.webapp.container.ui.components.MXWADefaultContainerErrorPage) bindings[10]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[8]
            , (com.mx.melvono.mxwebview.webview.MXWebView) bindings[9]
            );
        // These tags served only to locate the views while mapping, so they are reset to null.
        this.detailBack.setTag(null);
        this.detailBackWhite.setTag(null);
        this.detailNav.setTag(null);
        this.detailShare.setTag(null);
        this.detailShareWhite.setTag(null);
        this.detailStatus.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mxHybridActivityRootView.setTag(null);
        setRootTag(root);
        // Schedules an initial full bind, so listeners and visibility are applied even before any
        // activity is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them; 0x4 alone is enough because every
                // group in executeBindings tests a mask that includes it.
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
        // Returns false for any id other than BR.activity, which tells callers the layout has no
        // such variable.
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.mx.jaltalia.business.main.activity.view.ActivityDetailActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.mx.jaltalia.business.main.activity.view.ActivityDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding's activity property before scheduling the rebind that
        // refreshes the views.
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the topAlpha observable registered in executeBindings; any
                // other id is not tracked and reports no change.
                return onChangeActivityTopAlpha((androidx.databinding.ObservableFloat) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityTopAlpha(androidx.databinding.ObservableFloat ActivityTopAlpha, int fieldId) {
        // Only a whole-object notification marks the alpha group dirty; returning true lets the
        // base class schedule a rebind.
        if (fieldId == BR._all) {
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
            // Reading and zeroing the flags in one locked step means a change that arrives during
            // the bind sets fresh bits and causes another pass, and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float activityTopAlpha = 0f;
        androidx.databinding.ObservableFloat activityTopAlpha1 = null;
        boolean activityTopAlphaGreaterOrEqual1 = false;
        int activityTopAlphaGreaterOrEqual1ViewVISIBLEViewGONE = 0;
        com.mx.jaltalia.business.main.activity.view.ActivityDetailActivity activity = mActivity;
        OnClickListenerImpl activityOnViewClickAndroidViewViewOnClickListener = null;

        // Mask 0x7 covers topAlpha, activity and full invalidation, since any of them can change
        // the alpha value or which observable supplies it.
        if ((dirtyFlags & 0x7L) != 0) {



                if (activity != null) {
                    // read Activity.topAlpha
                    activityTopAlpha1 = activity.getTopAlpha();
                }
                // Registering on every pass moves the listener to the current activity's
                // ObservableFloat, so a replaced activity or observable is followed.
                updateRegistration(0, activityTopAlpha1);


                if (activityTopAlpha1 != null) {
                    // read Activity.topAlpha.get()
                    activityTopAlpha = activityTopAlpha1.get();
                }


                // read Activity.topAlpha.get() >= 1f
                activityTopAlphaGreaterOrEqual1 = (activityTopAlpha) >= (1f);
            if((dirtyFlags & 0x7L) != 0) {
                if(activityTopAlphaGreaterOrEqual1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read Activity.topAlpha.get() >= 1f ? View.VISIBLE : View.GONE
                activityTopAlphaGreaterOrEqual1ViewVISIBLEViewGONE = ((activityTopAlphaGreaterOrEqual1) ? (View.VISIBLE) : (View.GONE));
        }

        if ((dirtyFlags & 0x6L) != 0) {

                // With a null activity the listener stays null, which removes the click listeners
                // from all four icons.
                if (activity != null) {
                    // read (Activity::onViewClick)
                    activityOnViewClickAndroidViewViewOnClickListener = (((mActivityOnViewClickAndroidViewViewOnClickListener == null) ? (mActivityOnViewClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnViewClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The back and share icons in both variants share one listener that forwards to the
            // activity's onViewClick, which receives the clicked view to tell them apart.
            this.detailBack.setOnClickListener(activityOnViewClickAndroidViewViewOnClickListener);
            this.detailBackWhite.setOnClickListener(activityOnViewClickAndroidViewViewOnClickListener);
            this.detailShare.setOnClickListener(activityOnViewClickAndroidViewViewOnClickListener);
            this.detailShareWhite.setOnClickListener(activityOnViewClickAndroidViewViewOnClickListener);
        }
        // Example: at topAlpha 0.6f the white icons and the text view are GONE, and the nav and
        // status views get alpha 0.6. At 1f or more the white icons and text view are VISIBLE.
        // With no activity or no observable, alpha stays 0f and they are GONE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.detailBackWhite.setVisibility(activityTopAlphaGreaterOrEqual1ViewVISIBLEViewGONE);
            this.detailShareWhite.setVisibility(activityTopAlphaGreaterOrEqual1ViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(activityTopAlphaGreaterOrEqual1ViewVISIBLEViewGONE);
            // setAlpha exists only from API 11, so older builds skip the fade.
            if(getBuildSdkInt() >= 11) {

                this.detailNav.setAlpha(activityTopAlpha);
                this.detailStatus.setAlpha(activityTopAlpha);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Activity.topAlpha
        flag 1 (0x2L): Activity
        flag 2 (0x4L): null
        flag 3 (0x8L): Activity.topAlpha.get() >= 1f is false
        flag 4 (0x10L): Activity.topAlpha.get() >= 1f is true
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ActivityDetailActivity value;
        /**
         * Returning null for a null value installs no listener at all, rather than one that would
         * dereference null on click.
         */
        public OnClickListenerImpl setValue(ActivityDetailActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because setValue returns this only after storing a non-null
            // activity.
            this.value.onViewClick(arg0); 
        }
    }

}
