/*
 * Concrete binding for the forward dialog that sends clicks on the close image, the link text and
 * the poster text to ForwardDialogViewModel.onViewClick. setViewModel stores the model, sets dirty
 * bit 0x1 and requests a rebind, while invalidateAll sets 0x2. executeBindings copies and clears
 * the bits. When either bit is set, it points all three views at one reused OnClickListenerImpl,
 * and no other view property is bound.
 */
package com.mx.jaltalia.business.forward.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bridalix.android.library.kit.widget.roundedimageview.RoundedImageView;
import com.mx.jaltalia.business.forward.BR;
import com.mx.jaltalia.business.forward.R;
import com.mx.jaltalia.business.forward.viewmodel.ForwardDialogViewModel;

public class ForwardDialogBindingImpl extends ForwardDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.f3, 4);
    sViewsWithIds.put(R.id.a3, 5);
  }

  /**
   * Starts with every bit set; the constructor's call to invalidateAll replaces this with 0x2.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Created on the first rebind that has a non-null model and reused after that, with only its
   * target model replaced.
   */
  private OnClickListenerImpl mViewModelOnViewClickAndroidViewViewOnClickListener;

  public ForwardDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: 0 is the root, and 1 close image, 2 link and 3 poster are found by tag, while 4
    // and 5 are found by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ForwardDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (RoundedImageView) bindings[5]
        , (ImageView) bindings[1]
        , (NestedScrollView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    // Tags are cleared only on the tagged views; the views in slots 4 and 5 are left unchanged.
    this.idImgClose.setTag(null);
    this.idTxtLink.setTag(null);
    this.idTxtPoster.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only the view model variable is accepted; any other id returns false.
    boolean variableSet = true;
    if (BR.h == variableId) {
      setViewModel((ForwardDialogViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ForwardDialogViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.h);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The model is not observed, so changes inside it never rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ForwardDialogViewModel viewModel = mViewModel;
    OnClickListenerImpl viewModelOnViewClickAndroidViewViewOnClickListener = null;

    // 0x3 covers a new model or full invalidation. For example, setViewModel(null) leaves the
    // listener null, so all three views lose their click listeners.
    if ((dirtyFlags & 0x3L) != 0) {


        if (viewModel != null) {
          // read viewModel::onViewClick
          viewModelOnViewClickAndroidViewViewOnClickListener = (((mViewModelOnViewClickAndroidViewViewOnClickListener == null) ? (mViewModelOnViewClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnViewClickAndroidViewViewOnClickListener).setValue(viewModel));
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // One listener serves all three views; onViewClick receives the clicked view so it can tell
      // them apart.
      this.idImgClose.setOnClickListener(viewModelOnViewClickAndroidViewViewOnClickListener);
      this.idTxtLink.setOnClickListener(viewModelOnViewClickAndroidViewViewOnClickListener);
      this.idTxtPoster.setOnClickListener(viewModelOnViewClickAndroidViewViewOnClickListener);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private ForwardDialogViewModel value;
    /**
     * Returns null for a null model, so the views get no listener rather than one holding no
     * model.
     */
    public OnClickListenerImpl setValue(ForwardDialogViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      // Calls the model held at the moment of the click, which each rebind updates through
      // setValue.
      value.onViewClick(arg0);
    }
  }
}
