/*
 * Keeps the views of the home layout in step with one HomeItemViewModel. Any of three events sets
 * a bit in mDirtyFlags and asks for a rebind: setting the view model, a full rebind, or a change
 * in one of five observables (waitSettleNum, isAuth, signUpSubmit, appBarCollapsed, isLogin).
 * executeBindings then takes and clears those bits and reads only the observables the bits call
 * for. It registers a listener on each observable it reads, so later changes come back through
 * onFieldChange. From those values it works out text, visibility and click listeners, and writes
 * each view only when a bit it depends on is set.
 */
package com.mx.jaltalia.business.main.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mx.jaltalia.business.main.BR;
import com.mx.jaltalia.business.main.R;
import com.mx.jaltalia.business.main.main.model.SignUpSubmitEntity;
import com.mx.jaltalia.business.main.main.viewmodel.HomeItemViewModel;

/**
 * Bits 0x1 to 0x40 of mDirtyFlags record what changed. The higher bits are set only on the local
 * copy inside executeBindings, to record which way a condition went so that later steps know
 * whether to read another observable.
 */
public class MainFragmentHomeItemBindingImpl extends MainFragmentHomeItemBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id take slots 17 to 24 of the 25-slot array that mapBindings fills. Slots
        // 0 to 16 are the bound views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.r4, 17);
        sViewsWithIds.put(R.id.t4, 18);
        sViewsWithIds.put(R.id.u4, 19);
        sViewsWithIds.put(R.id.z4, 20);
        sViewsWithIds.put(R.id.E4, 21);
        sViewsWithIds.put(R.id.n3, 22);
        sViewsWithIds.put(R.id.x4, 23);
        sViewsWithIds.put(R.id.v4, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * VISIBLE only when the count is above 0, the bar is collapsed and the user is logged in;
     * otherwise GONE.
     */
    @NonNull
    private final android.widget.ImageView mboundView12;
    /**
     * VISIBLE only when logged in and isAuth is false.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView13;
    /**
     * VISIBLE only when logged in and signUpSubmit holds an entity with a non-empty activityId.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView15;
    /**
     * Shows the waitSettleNum count as text; its visibility depends on the count and on
     * appBarCollapsed.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Shown while collapsed, whereas mboundView8 is shown while expanded.
     */
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    // listeners
    private OnClickListenerImpl mViewModelOnViewClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the inflated tree and fills a 25-slot array, which the private constructor
     * then splits into fields.
     */
    public MainFragmentHomeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private MainFragmentHomeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, ids 0 to 4, used by updateRegistration and
        // onFieldChange. The casts fill the parent's public view fields in the order its
        // constructor takes them.
        super(bindingComponent, root, 5
            , (LinearLayout) bindings[22]
            , (TextView) bindings[14]
            , (TextView) bindings[6]
            , (TextView) bindings[16]
            , (com.google.android.material.appbar.AppBarLayout) bindings[17]
            , (TextView) bindings[1]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[18]
            , (com.bridalix.android.library.kit.widget.StatusBarFillView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (TextView) bindings[3]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[23]
            , (TextView) bindings[2]
            , (View) bindings[20]
            , (ImageView) bindings[5]
            , (ImageView) bindings[11]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (com.bridalix.android.library.kit.widget.StatusBarFillView) bindings[21]
            );
        // Clearing the tags removes the markers used to locate these views during mapBindings.
        this.idTxtAuth.setTag(null);
        this.idTxtLogin.setTag(null);
        this.idTxtSubmit.setTag(null);
        this.mainHomeCode.setTag(null);
        this.mainHomeOrder.setTag(null);
        this.mainHomeScan.setTag(null);
        this.mainHomeToolbarMe.setTag(null);
        this.mainHomeToolbarOrder.setTag(null);
        this.mainHomeToolbarQR.setTag(null);
        this.mainHomeToolbarScan.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the root
        // view.
        setRootTag(root);
        // Schedules the first full bind. It also overwrites the all-ones starting value of
        // mDirtyFlags with 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because every mask executeBindings tests on the
                // change bits includes 0x40, so nothing pending is lost.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means executeBindings still has work to do.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.mx.jaltalia.business.main.main.viewmodel.HomeItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.mx.jaltalia.business.main.main.viewmodel.HomeItemViewModel ViewModel) {
        // Sets bit 0x20 so every branch that reads from the model runs again, then notifies
        // BR.viewModel and requests a rebind. With a null model the next pass reads no
        // observables, so counts read as 0, flags as false and every click listener is cleared.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids match the updateRegistration calls: 0 waitSettleNum, 1 isAuth, 2
        // signUpSubmit, 3 appBarCollapsed, 4 isLogin.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSettleOrderNum((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelAuth((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelUnSignActivity((androidx.databinding.ObservableField<com.mx.jaltalia.business.main.main.model.SignUpSubmitEntity>) object, fieldId);
            case 3 :
                return onChangeViewModelTopCollapsed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelLogin((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its bit only for BR._all, the id that set() on ObservableInt,
     * ObservableBoolean and ObservableField reports; any other field id is ignored. Bit 0x1 feeds
     * the count text, its visibility and the badge.
     */
    private boolean onChangeViewModelSettleOrderNum(androidx.databinding.ObservableInt ViewModelSettleOrderNum, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds only the auth panel, through the isLogin and not-isAuth check.
     */
    private boolean onChangeViewModelAuth(androidx.databinding.ObservableBoolean ViewModelAuth, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds only mboundView15, through signUpSubmit and its activityId.
     */
    private boolean onChangeViewModelUnSignActivity(androidx.databinding.ObservableField<com.mx.jaltalia.business.main.main.model.SignUpSubmitEntity> ViewModelUnSignActivity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds the badge, the count text visibility, the toolbar actions and the views
     * switched by collapse state.
     */
    private boolean onChangeViewModelTopCollapsed(androidx.databinding.ObservableBoolean ViewModelTopCollapsed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 gates the badge, the toolbar actions, both panels and the login-switched views.
     */
    private boolean onChangeViewModelLogin(androidx.databinding.ObservableBoolean ViewModelLogin, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives during this pass
        // sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt viewModelSettleOrderNum = null;
        int viewModelSettleOrderNumGet = 0;
        boolean viewModelSettleOrderNumGreaterThan0 = false;
        String viewModelSettleOrderNumJavaLangStringValueOf = null;
        ObservableBoolean viewModelAppBarExpanded = null;
        boolean viewModelAppBarExpandedGet = false;
        int viewModelAppBarExpandedGetViewGONEViewVISIBLE = 0;
        int viewModelAppBarExpandedGetViewVISIBLEViewGONE = 0;
        int viewModelAppBarExpandedGetInvisibleAndroidViewViewVISIBLE = 0;
        android.view.View.OnClickListener viewModelOnViewClickAndroidViewViewOnClickListener = null;
        ObservableBoolean viewModelLogin = null;
        boolean viewModelLoginGet = false;
        int viewModelLoginViewVISIBLEViewGONE = 0;
        int viewModelLoginViewGONEViewVISIBLE = 0;
        // Read once so every step of this pass sees the same model even if setViewModel runs
        // meanwhile.
        com.mx.jaltalia.business.main.main.viewmodel.HomeItemViewModel viewModel = mViewModel;

        // 0x7f is every change bit together; if none is set, only the follow-up reads driven by
        // high bits can run.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x79 is waitSettleNum, appBarCollapsed, isLogin, model and rebind, which are the
            // inputs of the count text and the badge.
            if ((dirtyFlags & 0x79L) != 0) {
                if (viewModel != null) {
                    // read viewModel.waitSettleNum
                    viewModelSettleOrderNum = viewModel.waitSettleNum;
                }
                // Registering on each read keeps slot 0 listening to whichever waitSettleNum
                // object the current model holds.
                updateRegistration(0, viewModelSettleOrderNum);


                // A null model or field leaves the count at 0, so the text reads "0", is
                // INVISIBLE, and the badge is GONE.
                if (viewModelSettleOrderNum != null) {
                    // read viewModel.waitSettleNum.get()
                    viewModelSettleOrderNumGet = viewModelSettleOrderNum.get();
                }


                // read viewModel.waitSettleNum.get() > 0
                viewModelSettleOrderNumGreaterThan0 = (viewModelSettleOrderNumGet) > (0);
                // 0x400000 marks a positive count for the text-visibility check, which later pulls
                // in appBarCollapsed through mask 0x40400000.
                if((dirtyFlags & 0x69L) != 0) {
                    if(viewModelSettleOrderNumGreaterThan0) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                // 0x40000000 marks the same for the badge mask 0x79, which also reacts to isLogin
                // changes.
                if((dirtyFlags & 0x79L) != 0) {
                    if(viewModelSettleOrderNumGreaterThan0) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
                // Example: a count of 12 becomes "12".
                if ((dirtyFlags & 0x61L) != 0) {
                    // read String.valueOf(viewModel.waitSettleNum.get())
                    viewModelSettleOrderNumJavaLangStringValueOf = java.lang.String.valueOf(viewModelSettleOrderNumGet);
                }
            }
            // 0x78 is appBarCollapsed, isLogin, model and rebind, which are the inputs of the
            // collapse-switched views and the toolbar actions.
            if ((dirtyFlags & 0x78L) != 0) {
                if (viewModel != null) {
                    // read viewModel.appBarCollapsed
                    viewModelAppBarExpanded = viewModel.appBarCollapsed;
                }
                updateRegistration(3, viewModelAppBarExpanded);


                if (viewModelAppBarExpanded != null) {
                    // read viewModel.appBarCollapsed.get()
                    viewModelAppBarExpandedGet = viewModelAppBarExpanded.get();
                }
                // 0x68 means collapsed or a rebind. 0x78 also covers isLogin, because the toolbar
                // actions depend on both.
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelAppBarExpandedGet) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x400000000L;
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x200000000L;
                            dirtyFlags |= 0x8000000000L;
                    }
                }
                // 0x1000000000 marks that the toolbar condition passed its collapse operand and
                // now needs isLogin.
                if((dirtyFlags & 0x78L) != 0) {
                    if(viewModelAppBarExpandedGet) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
                // Example: collapsed gives GONE, VISIBLE and INVISIBLE for the three values;
                // expanded gives VISIBLE, GONE and VISIBLE.
                if ((dirtyFlags & 0x68L) != 0) {
                    // read viewModel.appBarCollapsed.get() ? View.GONE : View.VISIBLE
                    viewModelAppBarExpandedGetViewGONEViewVISIBLE = ((viewModelAppBarExpandedGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.appBarCollapsed.get() ? View.VISIBLE : View.GONE
                    viewModelAppBarExpandedGetViewVISIBLEViewGONE = ((viewModelAppBarExpandedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.appBarCollapsed.get() ? View.INVISIBLE : View.VISIBLE
                    viewModelAppBarExpandedGetInvisibleAndroidViewViewVISIBLE = ((viewModelAppBarExpandedGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                }
            }
            // The listener depends only on which model is set, so observable changes skip this
            // step.
            if ((dirtyFlags & 0x60L) != 0) {


                    // One OnClickListenerImpl is created on first need and reused across passes.
                    // With a null model the listener stays null and the views lose their click
                    // handlers.
                    if (viewModel != null) {
                        // read viewModel::onClick
                        viewModelOnViewClickAndroidViewViewOnClickListener = (((mViewModelOnViewClickAndroidViewViewOnClickListener == null) ? (mViewModelOnViewClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnViewClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            // 0x76 includes isAuth and signUpSubmit because both panels are gated by login, so
            // isLogin must be known for them.
            if ((dirtyFlags & 0x76L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLogin
                    viewModelLogin = viewModel.isLogin;
                }
                updateRegistration(4, viewModelLogin);


                if (viewModelLogin != null) {
                    // read viewModel.isLogin.get()
                    viewModelLoginGet = viewModelLogin.get();
                }
                // 0x10000 marks logged-in for the auth panel, which makes isAuth be read further
                // down.
                if((dirtyFlags & 0x72L) != 0) {
                    if(viewModelLoginGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // 0x1000000 marks logged-in for the sign-up panel, which makes signUpSubmit be
                // read further down.
                if((dirtyFlags & 0x74L) != 0) {
                    if(viewModelLoginGet) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelLoginGet) {
                            dirtyFlags |= 0x10000000L;
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x80000000L;
                    }
                }
                // Example: logged in hides idTxtLogin and shows mainHomeToolbarMe; logged out does
                // the reverse.
                if ((dirtyFlags & 0x70L) != 0) {
                    // read viewModel.isLogin.get() ? View.VISIBLE : View.GONE
                    viewModelLoginViewVISIBLEViewGONE = ((viewModelLoginGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.isLogin.get() ? View.GONE : View.VISIBLE
                    viewModelLoginViewGONEViewVISIBLE = ((viewModelLoginGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            }
        }
        boolean viewModelAppBarExpandedNotGet = false;
            // appBarCollapsed is needed for the count text and the badge only when the count is
            // above 0. This read covers the case where only the count changed.
            if ((dirtyFlags & 0x40400000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.appBarCollapsed
                    viewModelAppBarExpanded = viewModel.appBarCollapsed;
                }
                updateRegistration(3, viewModelAppBarExpanded);


                if (viewModelAppBarExpanded != null) {
                    // read viewModel.appBarCollapsed.get()
                    viewModelAppBarExpandedGet = viewModelAppBarExpanded.get();
                }
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelAppBarExpandedGet) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x400000000L;
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x200000000L;
                            dirtyFlags |= 0x8000000000L;
                    }
                }
                if((dirtyFlags & 0x78L) != 0) {
                    if(viewModelAppBarExpandedGet) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
                // Only the count-text check uses the negation, so it is computed only when
                // 0x400000 marked a positive count under that check's mask.
                if((dirtyFlags & 0x400000L) != 0) {
                    // read !viewModel.appBarCollapsed.get()
                    viewModelAppBarExpandedNotGet = !viewModelAppBarExpandedGet;
                }
            }
        int viewModelSettleOrderNumTextVisibility = 0;
        // Example: count 2 and not collapsed gives VISIBLE. Count 0, or collapsed, gives INVISIBLE,
        // which keeps its layout space.
        if ((dirtyFlags & 0x69L) != 0) {
                // order count text shows only when there are orders and the flag is off
                boolean viewModelSettleOrderNumTextShown = ((viewModelSettleOrderNumGreaterThan0) ? (viewModelAppBarExpandedNotGet) : (false));
                if ((dirtyFlags & 0x69L) != 0) {
                    if(viewModelSettleOrderNumTextShown) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                viewModelSettleOrderNumTextVisibility = ((viewModelSettleOrderNumTextShown) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        boolean viewModelSettleOrderNumAndAppBarExpanded = false;
        if ((dirtyFlags & 0x79L) != 0) {
            // True only when the count is above 0 and the bar is collapsed. This is the first half
            // of the badge condition.
            viewModelSettleOrderNumAndAppBarExpanded = ((viewModelSettleOrderNumGreaterThan0) ? (viewModelAppBarExpandedGet) : (false));
            // 0x100000 marks this partial condition true, so the isLogin read below runs when the
            // earlier isLogin block did not.
            if((dirtyFlags & 0x79L) != 0) {
                if(viewModelSettleOrderNumAndAppBarExpanded) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
        }
            // isLogin is read here when the badge or toolbar condition got past its first operand
            // but the isLogin block above was skipped.
            if ((dirtyFlags & 0x1000100000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLogin
                    viewModelLogin = viewModel.isLogin;
                }
                updateRegistration(4, viewModelLogin);


                if (viewModelLogin != null) {
                    // read viewModel.isLogin.get()
                    viewModelLoginGet = viewModelLogin.get();
                }
                if((dirtyFlags & 0x72L) != 0) {
                    if(viewModelLoginGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x74L) != 0) {
                    if(viewModelLoginGet) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelLoginGet) {
                            dirtyFlags |= 0x10000000L;
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x80000000L;
                    }
                }
            }
        int viewModelOrderNumBadgeVisibility = 0;
        if ((dirtyFlags & 0x79L) != 0) {
                // The badge needs all three: count above 0, collapsed and logged in. Otherwise it
                // is GONE.
                boolean viewModelOrderNumBadgeShown = ((viewModelSettleOrderNumAndAppBarExpanded) ? (viewModelLoginGet) : (false));
                if ((dirtyFlags & 0x79L) != 0) {
                    if(viewModelOrderNumBadgeShown) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
                // Example: count 3, collapsed and logged in gives VISIBLE; count 3 and logged out
                // gives GONE.
                viewModelOrderNumBadgeVisibility = ((viewModelOrderNumBadgeShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        int viewModelToolbarActionsVisibility = 0;
        if ((dirtyFlags & 0x78L) != 0) {
                // The toolbar actions appear only when the bar is collapsed and the user is logged
                // in.
                boolean viewModelToolbarActionsShown = ((viewModelAppBarExpandedGet) ? (viewModelLoginGet) : (false));
                if ((dirtyFlags & 0x78L) != 0) {
                    if(viewModelToolbarActionsShown) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // Example: collapsed but logged out gives GONE, so all three toolbar actions
                // disappear together.
                viewModelToolbarActionsVisibility = ((viewModelToolbarActionsShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        boolean viewModelAuthNotGet = false;
            // isAuth is read and registered only when isLogin is true, because the auth
            // panel is hidden anyway when logged out.
            if ((dirtyFlags & 0x10000L) != 0) {
                ObservableBoolean viewModelAuth = null;
                if (viewModel != null) {
                    // read viewModel.isAuth
                    viewModelAuth = viewModel.isAuth;
                }
                updateRegistration(1, viewModelAuth);


                // read !viewModel.isAuth.get()
                viewModelAuthNotGet = !((viewModelAuth != null) ? viewModelAuth.get() : false);
            }
        ObservableField<SignUpSubmitEntity> viewModelUnSignActivity = null;
        SignUpSubmitEntity viewModelUnSignActivityGet = null;
        boolean viewModelUnSignActivityGetJavaLangObjectNull = false;
            // Runs only when 0x1000000 marked logged-in; otherwise the non-null result stays false
            // and signUpSubmit is not registered.
            if ((dirtyFlags & 0x1000000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.signUpSubmit
                    viewModelUnSignActivity = viewModel.signUpSubmit;
                }
                updateRegistration(2, viewModelUnSignActivity);


                if (viewModelUnSignActivity != null) {
                    // read viewModel.signUpSubmit.get()
                    viewModelUnSignActivityGet = viewModelUnSignActivity.get();
                }


                // read viewModel.signUpSubmit.get() != null
                viewModelUnSignActivityGetJavaLangObjectNull = (viewModelUnSignActivityGet) != (null);
            }
        int viewModelAuthPanelVisibility = 0;
        if ((dirtyFlags & 0x72L) != 0) {
                // Example: logged in with isAuth false gives VISIBLE; logged in and authed, or
                // logged out, gives GONE.
                boolean viewModelAuthPanelShown = ((viewModelLoginGet) ? (viewModelAuthNotGet) : (false));
                if ((dirtyFlags & 0x72L) != 0) {
                    if(viewModelAuthPanelShown) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }
                viewModelAuthPanelVisibility = ((viewModelAuthPanelShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
            // Under 0x74 the non-null result survives only when logged in; outside that mask it is
            // forced false.
            if ((dirtyFlags & 0x74L) != 0) {
                if (!viewModelLoginGet) {
                    viewModelUnSignActivityGetJavaLangObjectNull = false;
                }
                if ((dirtyFlags & 0x74L) != 0) {
                    if(viewModelUnSignActivityGetJavaLangObjectNull) {
                            // 0x40000 makes the activityId check below read signUpSubmit again.
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            else {
                viewModelUnSignActivityGetJavaLangObjectNull = false;
            }
        boolean viewModelUnSignActivityGetActivityIdNotEmpty = false;
            if ((dirtyFlags & 0x40000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.signUpSubmit
                    viewModelUnSignActivity = viewModel.signUpSubmit;
                }
                updateRegistration(2, viewModelUnSignActivity);


                if (viewModelUnSignActivity != null) {
                    // read viewModel.signUpSubmit.get()
                    viewModelUnSignActivityGet = viewModelUnSignActivity.get();
                }


                // read !TextUtils.isEmpty(viewModel.signUpSubmit.get().activityId)
                viewModelUnSignActivityGetActivityIdNotEmpty = !TextUtils.isEmpty((viewModelUnSignActivityGet != null) ? viewModelUnSignActivityGet.activityId : null);
            }
        int viewModelUnSignActivityVisibility = 0;
        if ((dirtyFlags & 0x74L) != 0) {
                if (!viewModelUnSignActivityGetJavaLangObjectNull) {
                    viewModelUnSignActivityGetActivityIdNotEmpty = false;
                }
                if ((dirtyFlags & 0x74L) != 0) {
                    if(viewModelUnSignActivityGetActivityIdNotEmpty) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // Example: logged in with an entity whose activityId is non-empty gives VISIBLE;
                // an empty activityId, a null entity or a logged-out user gives GONE.
                viewModelUnSignActivityVisibility = ((viewModelUnSignActivityGetActivityIdNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }


        // batch finished
        if ((dirtyFlags & 0x70L) != 0) {

            // From here each view is written only when a bit it depends on is set, so unrelated
            // changes leave it untouched.
            this.idTxtLogin.setVisibility(viewModelLoginViewGONEViewVISIBLE);
            this.mainHomeToolbarMe.setVisibility(viewModelLoginViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // All ten views share one listener, which passes the clicked view to the model's
            // onClick so it can tell them apart.
            this.idTxtAuth.setOnClickListener(viewModelOnViewClickAndroidViewViewOnClickListener);
            this.idTxtLogin.setOnClickListener(viewModelOnViewClickAndroidViewViewOnClickListener);
            this.idTxtSubmit.setOnClickListener(viewModelOnViewClickAndroidViewViewOnClickListener);
            this.mainHomeCode.setOnClickListener(viewModelOnViewClickAndroidViewViewOnClickListener);
            this.mainHomeOrder.setOnClickListener(viewModelOnViewClickAndroidViewViewOnClickListener);
            this.mainHomeScan.setOnClickListener(viewModelOnViewClickAndroidViewViewOnClickListener);
            this.mainHomeToolbarMe.setOnClickListener(viewModelOnViewClickAndroidViewViewOnClickListener);
            this.mainHomeToolbarOrder.setOnClickListener(viewModelOnViewClickAndroidViewViewOnClickListener);
            this.mainHomeToolbarQR.setOnClickListener(viewModelOnViewClickAndroidViewViewOnClickListener);
            this.mainHomeToolbarScan.setOnClickListener(viewModelOnViewClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x78L) != 0) {

            // The three toolbar actions always share one visibility value.
            this.mainHomeToolbarOrder.setVisibility(viewModelToolbarActionsVisibility);
            this.mainHomeToolbarQR.setVisibility(viewModelToolbarActionsVisibility);
            this.mainHomeToolbarScan.setVisibility(viewModelToolbarActionsVisibility);
        }
        if ((dirtyFlags & 0x79L) != 0) {

            // Written under 0x79, so a change in the count, collapse state or login re-evaluates
            // the badge.
            this.mboundView12.setVisibility(viewModelOrderNumBadgeVisibility);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // mboundView7 and mboundView8 swap: exactly one is VISIBLE, the other GONE.
            this.mboundView7.setVisibility(viewModelAppBarExpandedGetViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(viewModelAppBarExpandedGetViewGONEViewVISIBLE);
            // INVISIBLE rather than GONE keeps these three in the layout while the bar is
            // collapsed.
            this.mainHomeCode.setVisibility(viewModelAppBarExpandedGetInvisibleAndroidViewViewVISIBLE);
            this.mainHomeOrder.setVisibility(viewModelAppBarExpandedGetInvisibleAndroidViewViewVISIBLE);
            this.mainHomeScan.setVisibility(viewModelAppBarExpandedGetInvisibleAndroidViewViewVISIBLE);
        }
        if ((dirtyFlags & 0x72L) != 0) {

            // Written only when isAuth, isLogin, the model or a rebind changed.
            this.mboundView13.setVisibility(viewModelAuthPanelVisibility);
        }
        if ((dirtyFlags & 0x74L) != 0) {

            // Written only when signUpSubmit, isLogin, the model or a rebind changed.
            this.mboundView15.setVisibility(viewModelUnSignActivityVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // The count text is set only on count, view model or full-rebind changes. A change in
            // collapse state alone leaves the text as it is.
            TextViewBindingAdapter.setText(this.mboundView4, viewModelSettleOrderNumJavaLangStringValueOf);
        }
        if ((dirtyFlags & 0x69L) != 0) {

            // Written under 0x69, which includes collapse changes, unlike the text itself.
            this.mboundView4.setVisibility(viewModelSettleOrderNumTextVisibility);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; it is replaced on each pass that sees bit 0x20
         * or 0x40.
         */
        private com.mx.jaltalia.business.main.main.viewmodel.HomeItemViewModel value;
        public OnClickListenerImpl setValue(com.mx.jaltalia.business.main.main.viewmodel.HomeItemViewModel value) {
            this.value = value;
            // Returning null for a null model makes the binding clear the views' listeners rather
            // than keep one that forwards to null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards every click with the clicked view. It requires setValue to have been given
            // a non-null model.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
