/*
 * Keeps the login screen's views and a LoginActivity in sync in both directions. setActivity and
 * the three observable callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later reads those bits, pulls phoneInput, verifyCodeInput and protocolSelect
 * from the activity and re-registers observers on them. It then pushes text, visibility, a
 * drawable and click listeners into the views. In the other direction, text watchers on the two
 * edit texts copy typed text back into the activity's ObservableFields.
 */
package com.mx.jaltalia.business.user.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mx.jaltalia.business.user.BR;
import com.mx.jaltalia.business.user.R;
import com.mx.jaltalia.business.user.view.LoginActivity;

public class UserActivityLoginBindingImpl extends UserActivityLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 8 to 10 hold views found by id; slots 0 to 7 come from the layout's binding tags,
        // giving the 11-slot array requested in the constructor.
        sViewsWithIds.put(R.id.J7, 8);
        sViewsWithIds.put(R.id.K7, 9);
        sViewsWithIds.put(R.id.Q7, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mActivityOnViewClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener userLoginPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.phoneInput.get()
            //         is activity.phoneInput.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(userLoginPhone);
            // activity.phoneInput
            ObservableField<String> activityPhoneInput = null;
            // activity
            LoginActivity activity = mActivity;
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity.phoneInput != null
            boolean activityPhoneInputJavaLangObjectNull = false;
            // Typing before an activity with a non-null phoneInput is bound is not stored
            // anywhere. A successful set reaches onChangeActivityPhoneInput and triggers a rebind
            // that writes the text back. TextViewBindingAdapter.setText skips unchanged text,
            // which keeps that round trip from looping.
            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activityPhoneInput = activity.getPhoneInput();

                activityPhoneInputJavaLangObjectNull = (activityPhoneInput) != (null);
                if (activityPhoneInputJavaLangObjectNull) {
                    activityPhoneInput.set(((String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same round trip as the phone listener, but for the verification code field and
     * activity.verifyCodeInput.
     */
    private InverseBindingListener userLoginVerifyCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of activity.verifyCodeInput.get()
            //         is activity.verifyCodeInput.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(userLoginVerifyCode);
            // activity.verifyCodeInput
            ObservableField<String> activityVerifyCodeInput = null;
            // activity
            LoginActivity activity = mActivity;
            // activity != null
            boolean activityJavaLangObjectNull = false;
            // activity.verifyCodeInput != null
            boolean activityVerifyCodeInputJavaLangObjectNull = false;
            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {
                activityVerifyCodeInput = activity.getVerifyCodeInput();

                activityVerifyCodeInputJavaLangObjectNull = (activityVerifyCodeInput) != (null);
                if (activityVerifyCodeInputJavaLangObjectNull) {
                    activityVerifyCodeInput.set(((String) callbackArg_0));
                }
            }
        }
    };

    // dirty flag
    private long mDirtyFlags = -1;

    public UserActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's hierarchy and returns 11 views indexed by binding tag or by
        // the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private UserActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observer slots, one per watched observable: phoneInput is 0, verifyCodeInput 1 and
        // protocolSelect 2, matching onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 3
            , (View) bindings[8]
            , (View) bindings[9]
            , (ImageView) bindings[1]
            , (EditText) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            , (EditText) bindings[5]
            , (ImageView) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the binding tags left on the views now that mapBindings has read them.
        this.mboundView0.setTag(null);
        this.userLoginBack.setTag(null);
        this.userLoginPhone.setTag(null);
        this.userLoginPhoneClear.setTag(null);
        this.userLoginSendVerifyCode.setTag(null);
        this.userLoginSubmit.setTag(null);
        this.userLoginVerifyCode.setTag(null);
        this.userSelect.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit, so the first pass installs the text watchers and reads
        // every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is the full-refresh bit; every mask tested in executeBindings includes
                // it, and the text-watcher install tests it alone.
                mDirtyFlags = 0x10L;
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
        // Only the activity variable id is applied; any other id returns false so the caller knows
        // it was ignored.
        if (BR.activity == variableId) {
            setActivity((LoginActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable LoginActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x8 is in every mask except the watcher one, so a new activity re-reads all
            // three observables and rebuilds the click listener.
            mDirtyFlags |= 0x8L;
        }
        // Notifies callbacks watching this binding's activity property; this is separate from the
        // rebind requested next.
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; each case marks only the group fed
        // by that observable.
        switch (localFieldId) {
            case 0 :
                return onChangeActivityPhoneInput((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeActivityVerifyCodeInput((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeActivityProtocolSelect((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActivityPhoneInput(ObservableField<String> ActivityPhoneInput, int fieldId) {
        // ObservableField and ObservableBoolean report value changes with BR._all, so only that id
        // marks the bit; returning true makes the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityVerifyCodeInput(ObservableField<String> ActivityVerifyCodeInput, int fieldId) {
        // Marks bit 0x2, which only the verify-code mask 0x1a (plus the outer 0x1f) tests.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityProtocolSelect(ObservableBoolean ActivityProtocolSelect, int fieldId) {
        // Marks bit 0x4, tested by the protocol mask 0x1c.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot then clear under the lock: changes arriving while views are being updated
            // set fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // activity
        LoginActivity activity = mActivity;
        // activity.phoneInput
        ObservableField<String> activityPhoneInput = null;
        // activity.phoneInput.get()
        String activityPhoneInputGet = null;
        View.OnClickListener activityOnViewClickAndroidViewViewOnClickListener = null;
        // activity.protocolSelect
        ObservableBoolean activityProtocolSelect = null;
        // activity.verifyCodeInput
        ObservableField<String> activityVerifyCodeInput = null;
        // activity.verifyCodeInput.get()
        String activityVerifyCodeInputGet = null;
        boolean activityPhoneInputAndroidTextTextViewEmptyActivityPhoneInputGet = false;
        int activityPhoneInputAndroidTextTextViewEmptyActivityPhoneInputGetUserLoginPhoneClearAndroidVisibility4 = 0;
        int activityProtocolSelectBooleanUserSelectAndroidDrawableB2C2 = 0;
        boolean activityProtocolSelectGet = false;

        // 0x1f covers the three observable bits plus activity and full refresh. Each nested mask
        // adds one observable bit to 0x18: a phoneInput change sets 0x1, which passes 0x19 but not
        // 0x1a or 0x1c. Only the phone text and clear-button visibility are then redone.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                if (activity != null) {
                    // read activity.phoneInput
                    activityPhoneInput = activity.getPhoneInput();
                }

                // Re-registering with the current object moves the slot-0 observer to a different
                // ObservableField if the activity now returns one, and drops it when the value is
                // null.
                updateRegistration(0, activityPhoneInput);

                // Without an activity or phoneInput the text stays null; TextUtils.isEmpty(null)
                // is true, so the clear button ends up INVISIBLE.
                if (activityPhoneInput != null) {
                    // read activity.phoneInput.get()
                    activityPhoneInputGet = activityPhoneInput.get();
                }

                // read TextUtils.isEmpty(activity.phoneInput.get())
                activityPhoneInputAndroidTextTextViewEmptyActivityPhoneInputGet = TextUtils.isEmpty(activityPhoneInputGet);
                if((dirtyFlags & 0x19L) != 0) {
                    if(activityPhoneInputAndroidTextTextViewEmptyActivityPhoneInputGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // hide the clear button while the phone input is empty
                activityPhoneInputAndroidTextTextViewEmptyActivityPhoneInputGetUserLoginPhoneClearAndroidVisibility4 = ((activityPhoneInputAndroidTextTextViewEmptyActivityPhoneInputGet) ? (View.INVISIBLE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (activity != null) {
                    // read activity.verifyCodeInput
                    activityVerifyCodeInput = activity.getVerifyCodeInput();
                }

                // Slot 1 follows the same rule as slot 0 for the verification code field.
                updateRegistration(1, activityVerifyCodeInput);

                if (activityVerifyCodeInput != null) {
                    // read activity.verifyCodeInput.get()
                    activityVerifyCodeInputGet = activityVerifyCodeInput.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (activity != null) {
                    // read activity.protocolSelect
                    activityProtocolSelect = activity.getProtocolSelect();
                }

                updateRegistration(2, activityProtocolSelect);

                // Without an activity or protocolSelect the value keeps its default false, so the
                // C2 drawable is chosen.
                if (activityProtocolSelect != null) {
                    // read activity.protocolSelect.get()
                    activityProtocolSelectGet = activityProtocolSelect.get();
                }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(activityProtocolSelectGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // selected or unselected protocol checkbox image
                activityProtocolSelectBooleanUserSelectAndroidDrawableB2C2 = ((activityProtocolSelectGet) ? (R.drawable.B2) : (R.drawable.C2));
            }
        }
        // The listener changes only with the activity or on full refresh; with a null activity it
        // stays null, so the five views lose their click listener.
        if ((dirtyFlags & 0x18L) != 0) {
            if (activity != null) {
                    // read activity::onViewClick
                    activityOnViewClickAndroidViewViewOnClickListener = (((mActivityOnViewClickAndroidViewViewOnClickListener == null) ? (mActivityOnViewClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnViewClickAndroidViewViewOnClickListener).setValue(activity));
            }
        }
        // All five views share one listener, so LoginActivity.onViewClick has to tell them apart
        // by the View it receives.
        if ((dirtyFlags & 0x18L) != 0) {
            this.userLoginBack.setOnClickListener(activityOnViewClickAndroidViewViewOnClickListener);
            this.userLoginPhoneClear.setOnClickListener(activityOnViewClickAndroidViewViewOnClickListener);
            this.userLoginSendVerifyCode.setOnClickListener(activityOnViewClickAndroidViewViewOnClickListener);
            this.userLoginSubmit.setOnClickListener(activityOnViewClickAndroidViewViewOnClickListener);
            this.userSelect.setOnClickListener(activityOnViewClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.userLoginPhone, activityPhoneInputGet);
            this.userLoginPhoneClear.setVisibility(activityPhoneInputAndroidTextTextViewEmptyActivityPhoneInputGetUserLoginPhoneClearAndroidVisibility4);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Installed only on full-refresh passes; the listeners read mActivity at each change,
            // so swapping the activity needs no reinstall.
            TextViewBindingAdapter.setTextWatcher(this.userLoginPhone, null, null, null, userLoginPhoneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.userLoginVerifyCode, null, null, null, userLoginVerifyCodeandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.userLoginVerifyCode, activityVerifyCodeInputGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // getDrawableFromResource resolves the chosen id against the view's context before it
            // is set.
            ImageViewBindingAdapter.setImageDrawable(this.userSelect, getDrawableFromResource(this.userSelect, activityProtocolSelectBooleanUserSelectAndroidDrawableB2C2));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private LoginActivity value;
        /**
         * Returns null for a null activity so no listener is installed; otherwise returns this
         * same instance, now pointing at the new activity.
         */
        public OnClickListenerImpl setValue(LoginActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the clicked view through to the activity stored by the last setValue call.
            this.value.onViewClick(arg0); 
        }
    }
}
