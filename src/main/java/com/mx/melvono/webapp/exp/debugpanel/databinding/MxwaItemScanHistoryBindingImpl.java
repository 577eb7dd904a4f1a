/*
 * Concrete binding for the scan-history row: it finds the FrameLayout root and the TextView, keeps
 * a dirty bit mask, and writes the url into the TextView when bindings run. setUrl and
 * invalidateAll set bits under the object's lock and request a rebind. executeBindings takes and
 * clears the mask under the same lock, then calls the text adapter with mUrl if either bit is set.
 * No observable fields are tracked, so onFieldChange never triggers a rebind.
 */
package com.mx.melvono.webapp.exp.debugpanel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mx.melvono.webapp.exp.debugpanel.BR;

public class MxwaItemScanHistoryBindingImpl extends MxwaItemScanHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The text view is found by its "binding_1" tag, not by id.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public MxwaItemScanHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 2 views, index 0 the root and index 1 the tagged TextView; with no
        // ids or includes, the tags alone place them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MxwaItemScanHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The binding tags are set to null once the views are found, and setRootTag then marks the
        // root with this binding.
        this.mboundView0.setTag(null);
        this.mxwaItemScanHistory.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it replaces the initial all-ones value; bit 0x2
                // alone still passes the 0x3 test, so the first pass sets the text even if setUrl
                // was never called (the text becomes null).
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
        // Only BR.url is recognised; for any other id the value is ignored and false is returned.
        if (BR.url == variableId) {
            setUrl((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUrl(@Nullable String Url) {
        this.mUrl = Url;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the bindable url property are told before the rebind is requested.
        notifyPropertyChanged(BR.url);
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
            dirtyFlags = mDirtyFlags;
            // The mask is cleared inside the lock, so a setUrl arriving during the text update
            // sets a fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        String url = mUrl;
        // Mask 0x3 covers both flags: after setUrl the mask is 0x1, 0x1 & 0x3 = 0x1, so the text
        // is set; a pass with mask 0 leaves the TextView alone.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mxwaItemScanHistory, url);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): url
        flag 1 (0x2L): null
    flag mapping end*/
}
