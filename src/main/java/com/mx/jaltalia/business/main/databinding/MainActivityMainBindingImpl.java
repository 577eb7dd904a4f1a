/*
 * Binds a drawer layout to a MainActivity. It fills sixteen view slots and wires eight menu views
 * to one shared click listener that calls the activity's onViewClick. It shows an avatar and a
 * nick name from the activity's observable user info, and shows or hides one image from its
 * observable invite flag. setActivity, observable changes and invalidateAll each set bits in
 * mDirtyFlags and ask for a rebind; executeBindings later takes and clears those bits and
 * refreshes only the views whose mask they hit. The bits are 0x1 invite flag changed, 0x2 user
 * info changed, 0x4 activity replaced and 0x8 full refresh.
 */
package com.mx.jaltalia.business.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.mx.jaltalia.business.main.BR;
import com.mx.jaltalia.business.main.R;

public class MainActivityMainBindingImpl extends MainActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids that have no binding expressions to fixed slots 10 to 15 of the bindings
        // array, while slots 0 to 9 are filled from the layout's binding tags, so the casts in the
        // private constructor depend on both numberings staying in step.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.l4, 10);
        sViewsWithIds.put(R.id.p4, 11);
        sViewsWithIds.put(R.id.q4, 12);
        sViewsWithIds.put(R.id.Z8, 13);
        sViewsWithIds.put(R.id.G4, 14);
        sViewsWithIds.put(R.id.I4, 15);
    }
    // views
    @NonNull
    private final android.widget.ImageView boundImage;
    // cached click listener
    private OnClickListenerImpl activityOnClickListener;

    public MainActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 16 passed to mapBindings is the array size and must cover the highest slot used
        // below, 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private MainActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable slots, matching id 0 (invite flag) and id 1 (user info)
        // as used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.bridalix.android.library.kit.widget.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.bridalix.android.library.kit.widget.StatusBarFillView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the tags that the mapping step read from the layout; the image in slot 9 has no
        // public field, so it is kept in boundImage and cleared the same way.
        this.mainDrawer.setTag(null);
        this.mainDrawerLeftAvatar.setTag(null);
        this.mainDrawerLeftNickName.setTag(null);
        this.mainLeftCallUs.setTag(null);
        this.mainLeftInvite.setTag(null);
        this.mainLeftMoney.setTag(null);
        this.mainLeftMyAct.setTag(null);
        this.mainLeftMyInfo.setTag(null);
        this.mainLeftSettings.setTag(null);
        this.boundImage = (android.widget.ImageView) bindings[9];
        this.boundImage.setTag(null);
        setRootTag(root);
        // Starting with the full-refresh bit makes the first executeBindings fill every view even
        // before any activity is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces any pending bits with the single bit 0x8,
                // which falls inside all three masks 0xc, 0xd and 0xe, so nothing is skipped.
                mDirtyFlags = 0x8L;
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
        // Only BR.b is accepted; any other id returns false and leaves the binding unchanged.
        if (BR.b == variableId) {
            setActivity((com.mx.jaltalia.business.main.main.view.MainActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.mx.jaltalia.business.main.main.view.MainActivity Activity) {
        // A new activity sets bit 0x4, which lies in masks 0xc, 0xd and 0xe, so the next pass
        // refreshes the click listeners, the user info and the image visibility together.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.b);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers come from the updateRegistration calls in executeBindings; an unknown slot
        // returns false, reporting no change.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityInviteWithPrize((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeActivityUserInfo((androidx.databinding.ObservableField<com.mx.jaltalia.protocol.usermanager.MyUserInfoEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityInviteWithPrize(androidx.databinding.ObservableBoolean ActivityInviteWithPrize, int fieldId) {
        // Only a change reported with BR.a marks bit 0x1. Toggling the flag sets 0x1, which hits
        // mask 0xd alone, so the next pass updates the image visibility and skips the listener and
        // user-info blocks.
        if (fieldId == BR.a) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityUserInfo(androidx.databinding.ObservableField<com.mx.jaltalia.protocol.usermanager.MyUserInfoEntity> ActivityUserInfo, int fieldId) {
        // Same rule for user info with bit 0x2, which hits only mask 0xe, so the avatar and nick
        // name are reloaded while the click listeners are left as they are.
        if (fieldId == BR.a) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change arriving during this
            // pass sets fresh bits that the next pass handles, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String activityUserInfoAvatar = null;
        int activityInviteWithPrizeBooleanViewVISIBLEViewGONE = 0;
        java.lang.String activityUserInfoNickName = null;
        com.mx.jaltalia.business.main.main.view.MainActivity activity = mActivity;
        androidx.databinding.ObservableBoolean activityInviteWithPrize = null;
        com.mx.jaltalia.business.main.databinding.MainActivityMainBindingImpl.OnClickListenerImpl activityOnClickListener = null;
        boolean activityInviteWithPrizeBoolean = false;
        androidx.databinding.ObservableField<com.mx.jaltalia.protocol.usermanager.MyUserInfoEntity> activityUserInfo = null;
        com.mx.jaltalia.protocol.usermanager.MyUserInfoEntity activityUserInfoGet = null;

        if ((dirtyFlags & 0xdL) != 0) {


                if (activity != null) {
                    // read activity::getInviteWithPrize()
                    activityInviteWithPrize = activity.getInviteWithPrize();
                }
                // Registering slot 0 on every pass tracks whichever ObservableBoolean the current
                // activity returns; with no activity, null is registered.
                updateRegistration(0, activityInviteWithPrize);


                if (activityInviteWithPrize != null) {
                    // read activity.inviteWithPrize.get()
                    activityInviteWithPrizeBoolean = activityInviteWithPrize.get();
                }
            if((dirtyFlags & 0xdL) != 0) {
                if(activityInviteWithPrizeBoolean) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read !activity.inviteWithPrize.get() ? View.GONE : View.VISIBLE
                activityInviteWithPrizeBooleanViewVISIBLEViewGONE = ((activityInviteWithPrizeBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {



                // With no activity the local listener stays null, so the setOnClickListener calls
                // below clear the handlers. Otherwise the single cached OnClickListenerImpl is
                // reused and pointed at the current activity.
                if (activity != null) {
                    // read activity::onViewClick(view)
                    activityOnClickListener = (((this.activityOnClickListener == null) ? (this.activityOnClickListener = new OnClickListenerImpl()) : this.activityOnClickListener).setValue(activity));
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {



                if (activity != null) {
                    // read activity::getUserInfo()
                    activityUserInfo = activity.getUserInfo();
                }
                // Slot 1 follows the activity's current ObservableField in the same way.
                updateRegistration(1, activityUserInfo);


                if (activityUserInfo != null) {
                    // read activity.userInfo.get()
                    activityUserInfoGet = activityUserInfo.get();
                }


                // If the field holds no entity, the nick name and avatar stay null and are passed
                // on as null below.
                if (activityUserInfoGet != null) {
                    // read activity.userInfo.get().getNickName()
                    activityUserInfoNickName = activityUserInfoGet.getNickName();
                    // read activity.userInfo.get().getAvatar()
                    activityUserInfoAvatar = activityUserInfoGet.getAvatar();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // All eight views share one listener, so the activity's onViewClick must tell them
            // apart by the view it receives.
            this.mainDrawerLeftAvatar.setOnClickListener(activityOnClickListener);
            this.mainDrawerLeftNickName.setOnClickListener(activityOnClickListener);
            this.mainLeftCallUs.setOnClickListener(activityOnClickListener);
            this.mainLeftInvite.setOnClickListener(activityOnClickListener);
            this.mainLeftMoney.setOnClickListener(activityOnClickListener);
            this.mainLeftMyAct.setOnClickListener(activityOnClickListener);
            this.mainLeftMyInfo.setOnClickListener(activityOnClickListener);
            this.mainLeftSettings.setOnClickListener(activityOnClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Loads the avatar string into the rounded image, passing one drawable made from color
            // R.color.u0 as two separate arguments and false as the last.
            com.normenia.android.library.glide.GlideBindingAdapter.loadNormal(this.mainDrawerLeftAvatar, activityUserInfoAvatar, androidx.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(this.mainDrawerLeftAvatar, R.color.u0)), androidx.databinding.adapters.Converters.convertColorToDrawable(getColorFromResource(this.mainDrawerLeftAvatar, R.color.u0)), false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mainDrawerLeftNickName, activityUserInfoNickName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no activity or a false flag, the image is set to GONE; only a true flag makes
            // it VISIBLE.
            this.boundImage.setVisibility(activityInviteWithPrizeBooleanViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private com.mx.jaltalia.business.main.main.view.MainActivity value;
        /**
         * The value is stored either way, but returning null for a null activity makes the caller
         * install no listener at all.
         */
        public OnClickListenerImpl setValue(com.mx.jaltalia.business.main.main.view.MainActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards every click to the stored activity; executeBindings only installs this
            // object after setValue received a non-null activity.
            this.value.onViewClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
