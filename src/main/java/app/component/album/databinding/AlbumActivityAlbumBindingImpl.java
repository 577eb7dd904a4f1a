/*
 * Turns the AlbumActivity's state into the album screen: the tab indicators follow
 * activity.currentTab, the title follows activity.title, and the three tabs forward clicks to
 * activity.onViewClick. Setters and observable callbacks only set bits in mDirtyFlags and request
 * a rebind. executeBindings later takes and clears those bits under the object lock and updates
 * only the views whose inputs changed. The two observables are watched through registration slots
 * 0 and 1, which onFieldChange maps back to their handlers, and one click listener object is kept
 * across passes and pointed at the current activity.
 */
package app.component.album.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.component.album.AlbumActivity;
import app.component.album.BR;
import app.component.album.R;

public class AlbumActivityAlbumBindingImpl extends AlbumActivityAlbumBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Gives each view that has an id its slot, 7 to 12, in the array that mapBindings fills. The
    // constructor casts these same slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_pager, 7);
    sViewsWithIds.put(R.id.status_bar_fill, 8);
    sViewsWithIds.put(R.id.empty_view, 9);
    sViewsWithIds.put(R.id.toolbar_layout, 10);
    sViewsWithIds.put(R.id.selection_bar, 11);
    sViewsWithIds.put(R.id.progress_bar, 12);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Created on the first pass that has a non-null activity, then reused on later passes.
   */
  private OnClickListenerImpl activityOnClickListener;

  // 0x1: fragment_selectIndex, 0x2: selectionTip, 0x4: activity, 0x8: rebind all
  private long mDirtyFlags = -1L;

  public AlbumActivityAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the length of the bindings array, one slot for each index from 0 to 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private AlbumActivityAlbumBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 is the number of observables this binding can watch, matching slots 0 and 1 in
    // executeBindings. The order of the slots must follow the superclass parameter order: for
    // example, bindings[7] becomes viewPager and bindings[6] becomes titleText.
    super(bindingComponent, root, 2
        , (androidx.viewpager.widget.ViewPager) bindings[7]
        , (app.component.album.AlbumStatusBarFillView) bindings[8]
        , (android.view.View) bindings[11]
        , (android.widget.ProgressBar) bindings[12]
        , (android.view.View) bindings[9]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (android.widget.TextView) bindings[6]
        );
    // Resets the tags of the views taken from slots 0 to 6 once they are held in fields.
    this.leftTab.setTag(null);
    this.middleTab.setTag(null);
    this.rightTab.setTag(null);
    this.leftIndicator.setTag(null);
    this.rightIndicator.setTag(null);
    this.titleText.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Attaches this binding to the root view, so that DataBindingUtil.getBinding on the root can
    // return it.
    setRootTag(root);
    // Marks everything dirty so the first pass binds every view.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces any partial bits with 0x8. Every mask in executeBindings (0xc, 0xd, 0xe and 0xf)
      // contains 0x8, so all three view groups refresh.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any bit still set means executeBindings has not yet consumed a change.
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
      setActivity((AlbumActivity) variable);
    }
    else {
      // Returning false tells the caller that this layout has no variable with that id.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(@Nullable AlbumActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      // 0x4 is in masks 0xc, 0xd and 0xe, so a new activity refreshes the listeners, the
      // indicators and the title.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.activity);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // The slot numbers match the updateRegistration calls in executeBindings: slot 0 holds
        // currentTab and slot 1 holds title.
        return onChangeActivityFragmentSelectIndex((androidx.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onChangeActivitySelectionTip((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeActivityFragmentSelectIndex(androidx.databinding.ObservableInt ActivityFragmentSelectIndex, int fieldId) {
    // Only whole-value notifications mark the tab state dirty. Any other field id returns false
    // and requests no rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeActivitySelectionTip(androidx.databinding.ObservableField<java.lang.String> ActivitySelectionTip, int fieldId) {
    if (fieldId == BR._all) {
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
      // Taking and clearing the flags in one locked step means that a change arriving during
      // binding sets a fresh bit and leads to another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int activityFragmentSelectIndexGetTabInt0 = 0;
    app.component.album.AlbumActivity activity = mActivity;
    java.lang.String activitySelectionTipTip = null;
    androidx.databinding.ObservableInt activityFragmentSelectIndex = null;
    androidx.databinding.ObservableField<java.lang.String> activitySelectionTip = null;
    android.view.View.OnClickListener activityOnViewClick = null;
    boolean activityFragmentSelectIndexGetTabBoolean0 = false;
    boolean activityFragmentSelectIndexGetTabBoolean1 = false;
    boolean activityFragmentSelectIndexGetTabBoolean2 = false;

    if ((dirtyFlags & 0xfL) != 0) {

      // 0xd is 0x1 | 0x4 | 0x8, so this block runs for a currentTab change, a new activity or a
      // full rebind.
      if ((dirtyFlags & 0xdL) != 0) {

        if (activity != null) {
          activityFragmentSelectIndex = activity.currentTab;
        }
        // Watches whatever currentTab is now, so a new activity's observable replaces the old one
        // in slot 0. With no activity, null is passed.
        updateRegistration(0, activityFragmentSelectIndex);

        if (activityFragmentSelectIndex != null) {
          activityFragmentSelectIndexGetTabInt0 = activityFragmentSelectIndex.get();
        }
        // Worked case: currentTab 1 gives false and true, so leftIndicator goes GONE and
        // rightIndicator goes VISIBLE. currentTab 2 hides both. With no activity the index stays
        // 0, so the left indicator shows.
        activityFragmentSelectIndexGetTabBoolean0 = (activityFragmentSelectIndexGetTabInt0) == (0);
        activityFragmentSelectIndexGetTabBoolean1 = (activityFragmentSelectIndexGetTabInt0) == (1);
        if ((dirtyFlags & 0xdL) != 0) {
          if(activityFragmentSelectIndexGetTabBoolean0) {
                  dirtyFlags |= 0x80L;
          }
          else {
                  dirtyFlags |= 0x40L;
          }
        }
        if ((dirtyFlags & 0xdL) != 0) {
          if(activityFragmentSelectIndexGetTabBoolean1) {
                  dirtyFlags |= 0x20L;
          }
          else {
                  dirtyFlags |= 0x10L;
          }
        }
        activityFragmentSelectIndexGetTabBoolean2 = activityFragmentSelectIndexGetTabBoolean0;
      }

      // 0xe covers a title change, a new activity or a full rebind. The title string stays null
      // when either the activity or its title is missing.
      if ((dirtyFlags & 0xeL) != 0) {

          if (activity != null) {
            activitySelectionTip = activity.title;
          }
          updateRegistration(1, activitySelectionTip);

          if (activitySelectionTip != null) {
            activitySelectionTipTip = activitySelectionTip.get();
          }
      }
      if ((dirtyFlags & 0xcL) != 0) {

        // Without an activity, activityOnViewClick stays null, so the three tabs below are left
        // with no click listener.
        if ((activity) != (null)) {

          // reuse the cached listener, pointed at the current activity
          activityOnViewClick = (((activityOnClickListener == null) ? (activityOnClickListener = new OnClickListenerImpl()) : activityOnClickListener).setValue(activity));
        }
      }
    }
    if ((dirtyFlags & 0xcL) != 0) {

      this.leftTab.setOnClickListener(activityOnViewClick);
      this.middleTab.setOnClickListener(activityOnViewClick);
      this.rightTab.setOnClickListener(activityOnViewClick);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      this.leftIndicator.setVisibility(((activityFragmentSelectIndexGetTabBoolean2) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
      this.rightIndicator.setVisibility(((activityFragmentSelectIndexGetTabBoolean1) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
    }
    if ((dirtyFlags & 0xeL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, activitySelectionTipTip);
    }
  }
  /**
   * One instance serves all three tabs. Each click passes the tapped view to the activity's
   * onViewClick, so the activity tells the tabs apart by that view.
   */
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private app.component.album.AlbumActivity value;
    public OnClickListenerImpl setValue(app.component.album.AlbumActivity value) {
      this.value = value;
      // Returning null for a null activity means callers install no listener at all rather than
      // one with no target.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onViewClick(arg0); 
    }
  }
}
