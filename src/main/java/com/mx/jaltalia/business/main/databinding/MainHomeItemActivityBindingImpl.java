/*
 * Binds one home-list activity entry, held in mData, to an item layout. The constructor looks up
 * nineteen views, clears their tags and schedules a first bind. setData and setVariable store a
 * new entity and mark it dirty. executeBindings later takes and clears the dirty bits under the
 * object lock, reads each needed entity value once, derives texts, visibilities and a status icon,
 * and pushes them to the views. Bit 0x1 marks a new entity and bit 0x2 a full invalidation; either
 * one refreshes the whole view set, while higher bits chosen during the pass decide which
 * conditional entity reads run.
 */
package com.mx.jaltalia.business.main.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.normenia.android.library.glide.GlideBindingAdapter;
import com.mx.jaltalia.business.main.BR;
import com.mx.jaltalia.business.main.R;
import com.mx.jaltalia.business.main.main.model.HomeActivityEntity;

/**
 * Concrete binding for the item layout: the superclass holds the public view fields and mData, and
 * this class fills them from the mapped view array and owns the dirty-flag state.
 */
public class MainHomeItemActivityBindingImpl extends MainHomeItemActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression go to slots 14 to 18 of the binding
        // array; the bound views take slots 0 to 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.h3, 14);
        sViewsWithIds.put(R.id.G3, 15);
        sViewsWithIds.put(R.id.H3, 16);
        sViewsWithIds.put(R.id.o3, 17);
        sViewsWithIds.put(R.id.C3, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public MainHomeItemActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count, indices 0 to 13 plus the five id-only views at 14 to 18;
        // mapBindings walks the inflated tree and fills the array that the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private MainHomeItemActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which matches
        // onFieldChange returning false; each slot is cast to the view type the superclass
        // constructor expects, in its fixed parameter order.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[14]
            , (com.bridalix.android.library.kit.widget.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            );
        // The tags used to find the bound views are cleared once each view is held in a field.
        this.idImgLogo.setTag(null);
        this.idImgTag.setTag(null);
        this.idTxtBooked.setTag(null);
        this.idTxtDate.setTag(null);
        this.idTxtDiscount.setTag(null);
        this.idTxtName.setTag(null);
        this.idTxtNow.setTag(null);
        this.idTxtReminder.setTag(null);
        this.idTxtView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // setRootTag links the root view to this binding; invalidateAll then queues the first
        // bind, so the views get values even before any entity is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing leaves only bit 0x2, which every 0x3 test in
                // executeBindings catches, so all views are rebound from whatever mData holds,
                // null included.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, whether from setData, invalidateAll or the initial -1, means a
            // bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id BR.d is accepted; any other id returns false and changes nothing, and
        // an object of another type at BR.d fails the cast with ClassCastException.
        if (BR.d == variableId) {
            setData((com.mx.jaltalia.business.main.main.model.HomeActivityEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.mx.jaltalia.business.main.main.model.HomeActivityEntity Data) {
        // The field is written outside the lock, and null is accepted; the dirty bit set under the
        // lock is what makes the next executeBindings pick up the new value.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property BR.d are told before the rebind is requested.
        notifyPropertyChanged(BR.d);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setData that lands during this pass sets
            // a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each derived value below starts at a default; with a null entity the strings stay null,
        // the flags false and the position 0, so every optional view ends up GONE and the status
        // icon becomes drawable s1.
        HomeActivityEntity data = mData;
        boolean dataActivitySigningUp = false;
        java.lang.String dataWarehouseAddrShort = null;
        boolean dataActivityTrailer = false;
        java.lang.String dataActivityMainImg = null;
        boolean dataActivityEnd = false;
        java.lang.String positionText = null;
        java.lang.String dataActivityName = null;
        java.lang.String dateText = null;
        boolean dataSignupFlag = false;
        java.lang.String dataBestDiscount = null;
        int discountVisibility = 0;
        int signupFlagVisibility = 0;
        java.lang.String dataActRewardTitle = null;
        int rewardTitleVisibility = 0;
        int warehouseAddrVisibility = 0;
        Drawable statusDrawable = null;
        boolean dataSignupReserveFlag = false;
        boolean notSignupReserveFlag = false;
        boolean notSignupFlag = false;
        int bookedVisibility = 0;
        int viewVisibility = 0;
        int nowVisibility = 0;
        int reminderVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            int dataPositionNo = 0;
            java.lang.String dataDate = null;

                // Each value is read once into a local, so the view updates below work from one
                // snapshot; signupReserveFlag is left out here and read later only for trailer
                // activities.
                if (data != null) {
                    dataBestDiscount = data.bestDiscount;
                    dataSignupFlag = data.signupFlag;
                    dataDate = data.getDate();
                    dataActivitySigningUp = data.activitySigningUp();
                    dataActRewardTitle = data.actRewardTitle;
                    dataWarehouseAddrShort = data.warehouseAddrShort;
                    dataActivityTrailer = data.activityTrailer();
                    dataActivityName = data.activityName;
                    dataPositionNo = data.positionNo;
                    dataActivityMainImg = data.activityMainImg;
                    dataActivityEnd = data.activityEnd();
                }
            // the flag bits set here select which of the later blocks are evaluated
            if ((dirtyFlags & 0x3L) != 0) {
                if (dataSignupFlag) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (dataActivitySigningUp) {
                        dirtyFlags |= 0x800000L;
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (dataActivityTrailer) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (dataActivityEnd) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // TextUtils.isEmpty treats null and a zero-length string alike, so a missing
                // discount, address or reward title hides its view.
                boolean bestDiscountEmpty = TextUtils.isEmpty(dataBestDiscount);
                signupFlagVisibility = ((dataSignupFlag) ? (View.VISIBLE) : (View.GONE));
                // The date text is the R.string.N2 resource with the entity date appended, read
                // through idTxtDate's resources.
                dateText = idTxtDate.getResources().getString(R.string.N2) + dataDate;
                boolean actRewardTitleEmpty = TextUtils.isEmpty(dataActRewardTitle);
                boolean warehouseAddrShortEmpty = TextUtils.isEmpty(dataWarehouseAddrShort);
                // An int plus a String concatenates, so position 3 gives 3 followed by the
                // R.string.s2 text; this text is visible in mboundView9 only when signupFlag is
                // set.
                positionText = dataPositionNo + mboundView9.getResources().getString(R.string.s2);
            if ((dirtyFlags & 0x3L) != 0) {
                if (bestDiscountEmpty) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (actRewardTitleEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (warehouseAddrShortEmpty) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }

                discountVisibility = ((bestDiscountEmpty) ? (View.GONE) : (View.VISIBLE));
                warehouseAddrVisibility = ((warehouseAddrShortEmpty) ? (View.GONE) : (View.VISIBLE));
                rewardTitleVisibility = ((actRewardTitleEmpty) ? (View.GONE) : (View.VISIBLE));
        }

        // Bit 0x400000 is set only when the activity is not signing up, so the trailer test picks
        // drawable y1 or s1 just in that case; for example a trailer that is not signing up gets
        // y1.
        if ((dirtyFlags & 0x400000L) != 0) {
            boolean activityTrailer = false;

                if (data != null) {
                    activityTrailer = data.activityTrailer();
                }
            if ((dirtyFlags & 0x400000L) != 0) {
                if (activityTrailer) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                statusDrawable = ((activityTrailer) ? (getDrawableFromResource(this.mboundView2, R.drawable.y1)) : (getDrawableFromResource(this.mboundView2, R.drawable.s1)));
        }
        // 0xa000 joins bits 0x2000 and 0x8000, both set only for a trailer activity, so
        // signupReserveFlag is read just then and otherwise stays false; its negation is taken
        // only under 0x8000.
        if ((dirtyFlags & 0xa000L) != 0) {

                if (data != null) {
                    dataSignupReserveFlag = data.signupReserveFlag;
                }
            if ((dirtyFlags & 0x8000L) != 0) {
                notSignupReserveFlag = !dataSignupReserveFlag;
            }
        }
        // 0x20000008 joins the signing-up bit 0x20000000 and the ended bit 0x8, the only states
        // whose results use notSignupFlag.
        if ((dirtyFlags & 0x20000008L) != 0) {
                notSignupFlag = !dataSignupFlag;
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // Each status label needs both its state and its flag: an ended activity with
                // signupFlag false makes endedNotSignedUp true and shows idTxtView, while an ended
                // activity with signupFlag true hides it.
                boolean endedNotSignedUp = ((dataActivityEnd) ? (notSignupFlag) : (false));
                // For a trailer, signupReserveFlag true shows idTxtBooked and false shows
                // idTxtReminder, so exactly one of them is visible; in any other state both stay
                // GONE.
                boolean trailerReserved = ((dataActivityTrailer) ? (dataSignupReserveFlag) : (false));
                boolean trailerNotReserved = ((dataActivityTrailer) ? (notSignupReserveFlag) : (false));
                // Signing up overrides the y1 or s1 choice made earlier, since this assignment
                // runs after it.
                if (dataActivitySigningUp) {
                    statusDrawable = getDrawableFromResource(this.mboundView2, R.drawable.w1);
                }
                // idTxtNow is visible only for an activity that is signing up while signupFlag is
                // false.
                boolean signingUpNotSignedUp = ((dataActivitySigningUp) ? (notSignupFlag) : (false));
            if ((dirtyFlags & 0x3L) != 0) {
                if (endedNotSignedUp) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (trailerReserved) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (trailerNotReserved) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (signingUpNotSignedUp) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }

                bookedVisibility = ((trailerReserved) ? (View.VISIBLE) : (View.GONE));
                viewVisibility = ((endedNotSignedUp) ? (View.VISIBLE) : (View.GONE));
                nowVisibility = ((signingUpNotSignedUp) ? (View.VISIBLE) : (View.GONE));
                reminderVisibility = ((trailerNotReserved) ? (View.VISIBLE) : (View.GONE));
        }
        else {
                // Outside a data or full refresh the drawable is reset, and the view updates below
                // are guarded by the same 0x3 test.
                statusDrawable = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The main image value goes to the image-loading adapter with drawable L1 for both
            // drawable arguments and true as the last argument; a null value is passed on as is.
            GlideBindingAdapter.loadNormal(this.idImgLogo, dataActivityMainImg,
                                getDrawableFromResource(idImgLogo, R.drawable.L1),
                                getDrawableFromResource(idImgLogo, R.drawable.L1),
                                true);
            // idImgTag and mboundView9 share the signupFlag visibility, so the tag image and the
            // position text appear and hide together.
            this.idImgTag.setVisibility(signupFlagVisibility);
            this.idTxtBooked.setVisibility(bookedVisibility);
            TextViewBindingAdapter.setText(this.idTxtDate, dateText);
            TextViewBindingAdapter.setText(this.idTxtDiscount, dataBestDiscount);
            this.idTxtDiscount.setVisibility(discountVisibility);
            TextViewBindingAdapter.setText(this.idTxtName, dataActivityName);
            this.idTxtNow.setVisibility(nowVisibility);
            this.idTxtReminder.setVisibility(reminderVisibility);
            this.idTxtView.setVisibility(viewVisibility);
            // The status icon chosen above, w1, y1 or s1, is applied to mboundView2.
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, statusDrawable);
            TextViewBindingAdapter.setText(this.mboundView6, dataWarehouseAddrShort);
            this.mboundView6.setVisibility(warehouseAddrVisibility);
            TextViewBindingAdapter.setText(this.mboundView8, dataActRewardTitle);
            this.mboundView8.setVisibility(rewardTitleVisibility);
            TextViewBindingAdapter.setText(this.mboundView9, positionText);
            this.mboundView9.setVisibility(signupFlagVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
