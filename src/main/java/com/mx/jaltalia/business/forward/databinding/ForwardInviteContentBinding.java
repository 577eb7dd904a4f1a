/*
 * Declares the typed binding surface for the layout R.layout.e0. It holds three view references
 * (idImg, idQrImg, idTxt) and one bindable ShareLinkEntity in mData. Every static inflate and bind
 * entry point ends in the data binding library's inflateInternal or bind with that layout id.
 * ForwardInviteContentBindingImpl supplies setData and the actual view updates.
 */
package com.mx.jaltalia.business.forward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bridalix.android.library.kit.widget.roundedimageview.RoundedImageView;
import com.mx.jaltalia.business.forward.R;
import com.mx.jaltalia.business.forward.model.ShareLinkEntity;

public abstract class ForwardInviteContentBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView idImg;

  @NonNull
  public final ImageView idQrImg;

  @NonNull
  public final TextView idTxt;

  /**
   * Read by getData and by the subclass when it rebinds; only the subclass's setData writes it, so
   * it stays null until a value is set.
   */
  @Bindable
  protected ShareLinkEntity mData;

  /**
   * The view arguments arrive already located by the subclass from its bindings array, and
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected ForwardInviteContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView idImg, ImageView idQrImg, TextView idTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idImg = idImg;
    this.idQrImg = idQrImg;
    this.idTxt = idTxt;
  }

  public abstract void setData(@Nullable ShareLinkEntity data);

  @Nullable
  public ShareLinkEntity getData() {
    return mData;
  }

  @NonNull
  public static ForwardInviteContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads pass DataBindingUtil.getDefaultComponent() to the
    // component-taking versions, which hold the only layout lookups.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ForwardInviteContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ForwardInviteContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ForwardInviteContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ForwardInviteContentBinding>inflateInternal(inflater, R.layout.e0, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ForwardInviteContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the view comes back detached and the
    // caller must add it to a container.
    return ViewDataBinding.<ForwardInviteContentBinding>inflateInternal(inflater, R.layout.e0, null, false, component);
  }

  @Deprecated
  public static ForwardInviteContentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result for R.layout.e0 to this binding type.
    return (ForwardInviteContentBinding)bind(component, view, R.layout.e0);
  }
}
