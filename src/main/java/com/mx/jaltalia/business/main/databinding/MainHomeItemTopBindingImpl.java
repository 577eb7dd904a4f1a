/*
 * Keeps the home list's top item in step with two variables. Setters store the value, set a dirty
 * bit and ask for a rebind. executeBindings later reads and clears the bits under the lock and
 * updates only the views whose group changed. The constructor maps the layout's 13 views into
 * fields and marks everything dirty, so the first pass fills every view. No observable fields are
 * watched, so only the setters or setVariable trigger updates.
 */
package com.mx.jaltalia.business.main.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.mx.jaltalia.business.main.BR;
import com.mx.jaltalia.business.main.R;
import com.mx.jaltalia.business.main.main.model.HomeListItemEntity;
import com.mx.jaltalia.business.main.main.model.HomeTopEntity;
import com.normenia.android.library.glide.GlideBindingAdapter;

/**
 * Binds the home list's top item: the banner carousel, its indicator and spacer are shown only when the item has
 * banners (itemData); the top activity card and its title only when the top entity (data) names an activity. Bit 0x1
 * marks data, 0x2 itemData, 0x4 a full rebind.
 */
public class MainHomeItemTopBindingImpl extends MainHomeItemTopBinding {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 10 are the root and the tagged views; the two views without expressions follow.
        sViewsWithIds = new SparseIntArray();
        // These two views are only looked up, never bound: slot 11 is passed fifth and slot 12
        // last to the base constructor.
        sViewsWithIds.put(R.id.id_view_address, 11);
        sViewsWithIds.put(R.id.view100, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public MainHomeItemTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 13 slots, 0 to 12, one per view found by tag or through the id table
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MainHomeItemTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, which matches
        // onFieldChange returning false. The order of the views must match the base constructor's
        // parameters.
        super(bindingComponent, root, 0
            , (com.bigkoo.convenientbanner.ConvenientBanner) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[11]
            , (com.mx.jaltalia.business.main.main.view.HomePageBannerWindowIndicator) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[12]
            );
        // mapBindings has already read the tags it needed, so they are cleared and the views keep
        // no layout tags.
        this.cbGroupFloatingWindow.setTag(null);
        this.idClTop.setTag(null);
        this.idImgBg.setTag(null);
        this.idTxtNum.setTag(null);
        this.indicator.setTag(null);
        this.text1.setTag(null);
        this.view.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        // Ties this binding to its root view, so the binding can be found again from the view.
        setRootTag(root);
        // Starts with the full-rebind bit, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks 0x5 and 0x6, so the next pass runs both groups.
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
        // Any other id, such as BR.count, is reported as not set by returning false.
        if (BR.data == variableId) {
            setData((HomeTopEntity) variable);
        }
        else if (BR.itemData == variableId) {
            setItemData((HomeListItemEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable HomeTopEntity Data) {
        this.mData = Data;
        synchronized(this) {
            // Flags are ORed under the lock, so setting data and itemData before one pass gives
            // 0x3, and both groups run once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public void setItemData(@Nullable HomeListItemEntity ItemData) {
        this.mItemData = ItemData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemData);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under the lock, so a setter called during the pass sets a
        // fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeTopEntity data = mData;
        HomeListItemEntity itemData = mItemData;
        int topVisibility = 0;
        String dataActivityName = null;
        String dateText = null;
        String dataWarehouseAddr = null;
        String dataActivityMainImg = null;
        String positionText = null;
        int signupFlagVisibility = 0;
        int bannerVisibility = 0;

        // 0x5 covers a data change or a full rebind.
        if ((dirtyFlags & 0x5L) != 0) {
                // A top entity with an empty activityId counts as none. The strings then stay
                // null, which clears the texts and passes a null image to idImgBg.
                boolean hasTop = data != null && !TextUtils.isEmpty(data.activityId);
                topVisibility = hasTop ? View.VISIBLE : View.GONE;
                boolean dataSignupFlag = false;
                if (hasTop) {
                    dataActivityName = data.activityName;
                    dateText = data.getDate();
                    dataWarehouseAddr = data.warehouseAddr;
                    dataActivityMainImg = data.activityMainImg;
                    dataSignupFlag = data.signupFlag;
                    // Joins positionNo with the text of string s2; for example, positionNo 3 gives
                    // "3" followed by that text.
                    positionText = data.positionNo + idTxtNum.getResources().getString(R.string.s2);
                }
                // This is computed even when there is no top, so idTxtNum is hidden then.
                signupFlagVisibility = dataSignupFlag ? View.VISIBLE : View.GONE;
        }
        // 0x6 covers an itemData change or a full rebind; hasBanner is the item's own test.
        if ((dirtyFlags & 0x6L) != 0) {
                boolean hasBanner = itemData != null && itemData.hasBanner();
                bannerVisibility = hasBanner ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // The card and its title share one visibility.
            this.idClTop.setVisibility(topVisibility);
            this.text1.setVisibility(topVisibility);
            // Runs on every data change, with a null image url once hasTop is false.
            GlideBindingAdapter.loadNormal(this.idImgBg, dataActivityMainImg,
                                getDrawableFromResource(idImgBg, R.drawable.L1),
                                getDrawableFromResource(idImgBg, R.drawable.L1),
                                true);
            TextViewBindingAdapter.setText(this.idTxtNum, positionText);
            this.idTxtNum.setVisibility(signupFlagVisibility);
            TextViewBindingAdapter.setText(this.mboundView6, dataActivityName);
            TextViewBindingAdapter.setText(this.mboundView7, dateText);
            TextViewBindingAdapter.setText(this.mboundView8, dataWarehouseAddr);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The carousel, indicator and spacer appear and hide together.
            this.cbGroupFloatingWindow.setVisibility(bannerVisibility);
            this.indicator.setVisibility(bannerVisibility);
            this.view.setVisibility(bannerVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
