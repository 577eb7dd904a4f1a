/*
 * Concrete binding for the settings layout that routes clicks from six of its TextViews to the
 * bound activity's onViewClick. The constructor fills nine view slots, clears binding tags and
 * marks everything dirty. setActivity sets another dirty bit and requests a rebind, and
 * executeBindings later consumes the bits under the object's lock. One OnClickListenerImpl is
 * created lazily and reused, pointed at the current activity on each pass.
 */
package com.mx.jaltalia.business.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.business.main.BR;
import com.mx.jaltalia.business.main.R;
import com.mx.jaltalia.business.main.main.view.SettingsActivity;

public class MainActivitySettingsBindingImpl extends MainActivitySettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only view11 (id p9) and view12 (id q9) are looked up by id, into slots 7 and 8. Slot 0 is the root and
        // slots 1 to 6 come from the layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.p9, 7);
        sViewsWithIds.put(R.id.q9, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;
    // variables
    @Nullable
    private OnClickListenerImpl activityClickListener;

    public MainActivitySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of nine slots, the root plus eight TextViews, which the
        // private constructor then casts and hands out.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MainActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is not field order: view11 and view12 take slots 7 and 8, and view5 takes
        // slot 6 while view6 takes slot 5.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // view11 and view12 were located by id rather than by tag, so their tags are not cleared
        // here.
        this.boundView0.setTag(null);
        this.view1.setTag(null);
        this.view2.setTag(null);
        this.view3.setTag(null);
        this.view4.setTag(null);
        this.view5.setTag(null);
        this.view6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags rather than ORing into them; 0x2 alone is enough for
                // the 0x3 checks in executeBindings to pass, so a full rebind happens even with no
                // activity set.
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
        if (BR.activity == variableId) {
            // A value of the wrong type for this id fails the cast with ClassCastException; other
            // ids return false without storing anything.
            setActivity((com.mx.jaltalia.business.main.main.view.SettingsActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.mx.jaltalia.business.main.main.view.SettingsActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x1 records the activity change; notifyPropertyChanged then tells observers of
            // this binding, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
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
            // The flags are copied and reset while locked, so a setActivity that arrives mid-bind
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingsActivity activity = mActivity;
        OnClickListenerImpl activityOnViewClickListener = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (activity != null) {
                // one shared listener forwards clicks to activity.onViewClick
                if (activityClickListener == null) {
                    activityClickListener = new OnClickListenerImpl();
                }
                // setValue returns the listener itself for a non-null activity; for example, after
                // setActivity(a) the flags are 0x1, the mask matches, and all six views get this
                // same instance.
                activityOnViewClickListener = activityClickListener.setValue(activity);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // When activity is null the variable stays null, so these calls remove any earlier
            // listener from the six views; view11 and view12 never get one.
            this.view1.setOnClickListener(activityOnViewClickListener);
            this.view2.setOnClickListener(activityOnViewClickListener);
            this.view3.setOnClickListener(activityOnViewClickListener);
            this.view4.setOnClickListener(activityOnViewClickListener);
            this.view5.setOnClickListener(activityOnViewClickListener);
            this.view6.setOnClickListener(activityOnViewClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.mx.jaltalia.business.main.main.view.SettingsActivity activity;

        public OnClickListenerImpl setValue(com.mx.jaltalia.business.main.main.view.SettingsActivity activity) {
            this.activity = activity;
            return activity == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            activity.onViewClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
