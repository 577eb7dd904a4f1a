/*
 * Concrete binding for the brand item. It loads the logo image from BrandItemEntity.brandLogo and
 * formats the "more" text from the count. Setters store a value, set a dirty bit and request a
 * rebind. executeBindings then takes and clears the bits under the lock and updates only the views
 * whose inputs changed. Bit 0x1 is count, 0x2 is data and 0x4 is the full invalidation from
 * invalidateAll.
 */
package com.mx.jaltalia.business.forward.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.normenia.android.library.glide.GlideBindingAdapter;
import com.bridalix.android.library.kit.widget.roundedimageview.RoundedImageView;
import com.mx.jaltalia.business.forward.BR;
import com.mx.jaltalia.business.forward.R;
import com.mx.jaltalia.business.forward.model.BrandItemEntity;

public class ForwardBrandItemBindingImpl extends ForwardBrandItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts with every bit set; the constructor's call to invalidateAll replaces this with 0x4.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  public ForwardBrandItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three binding slots: 0 is the root layout, 1 the logo image and 2 the more text. They are
    // found by view tags, since sViewsWithIds is null.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ForwardBrandItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RoundedImageView) bindings[1]
        , (TextView) bindings[2]
        );
    this.idImgBrand.setTag(null);
    this.idTxtMore.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Makes the first executeBindings fill in both views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for ids this layout does not declare, so callers can tell that a variable went
    // unused.
    boolean variableSet = true;
    // Goes through the typed setters, so dirty bits and notification behave the same as in direct
    // calls.
    if (BR.c == variableId) {
      setCount((Integer) variable);
    }
    else if (BR.d == variableId) {
      setData((BrandItemEntity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCount(@Nullable Integer Count) {
    this.mCount = Count;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners are notified first, then a rebind is scheduled so the views update on the next
    // pass.
    notifyPropertyChanged(BR.c);
    super.requestRebind();
  }

  @Override
  public void setData(@Nullable BrandItemEntity Data) {
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.d);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Neither variable is observed, so field changes never trigger a rebind here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter running at the same time sets bits for
      // the next pass instead of having them wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Integer count = mCount;
    java.lang.String moreText = null;
    BrandItemEntity data = mData;
    java.lang.String dataBrandLogo = null;

    // 0x5 covers count or full invalidation. After only setData, for example, the flags are 0x2:
    // 0x2 & 0x5 is 0, so the text is not reformatted, while 0x2 & 0x6 is nonzero, so the logo
    // reloads.
    if ((dirtyFlags & 0x5L) != 0) {



        // A null count is passed to the format call as it is.
        moreText = idTxtMore.getResources().getString(R.string.K0, count);
    }
    if ((dirtyFlags & 0x6L) != 0) {



        // Null data leaves dataBrandLogo null, and that null is still passed to the loader below.
        if (data != null) {
          // read data.brandLogo
          dataBrandLogo = data.brandLogo;
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {

      // The same drawable is passed for both drawable arguments.
      GlideBindingAdapter.loadNormal(this.idImgBrand, dataBrandLogo, getDrawableFromResource(this.idImgBrand, R.drawable.i1), getDrawableFromResource(this.idImgBrand, R.drawable.i1), false);
    }
    if ((dirtyFlags & 0x5L) != 0) {

      TextViewBindingAdapter.setText(this.idTxtMore, moreText);
    }
  }
}
