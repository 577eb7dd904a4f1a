/*
 * Abstract data-binding class for one scan-history row: it holds the row's TextView and the url
 * variable, and its static inflate and bind methods create or attach the concrete binding for
 * layout mxwa_item_scan_history. The non-deprecated overloads pass DataBindingUtil's default
 * component on to the deprecated ones. Those call ViewDataBinding.inflateInternal or bind with
 * that layout id. setUrl is abstract so the subclass can mark the binding dirty and schedule a
 * rebind.
 */
package com.mx.melvono.webapp.exp.debugpanel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mx.melvono.webapp.exp.debugpanel.R;

/**
 * Binding of one scan-history row (layout mxwa_item_scan_history): the url is shown as the text of
 * mxwaItemScanHistory.
 */
public abstract class MxwaItemScanHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView mxwaItemScanHistory;

  @Bindable
  protected String mUrl;

  protected MxwaItemScanHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView mxwaItemScanHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mxwaItemScanHistory = mxwaItemScanHistory;
  }

  public abstract void setUrl(@Nullable String url);

  @Nullable
  public String getUrl() {
    return mUrl;
  }

  @NonNull
  public static MxwaItemScanHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MxwaItemScanHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MxwaItemScanHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MxwaItemScanHistoryBinding>inflateInternal(inflater, R.layout.mxwa_item_scan_history, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MxwaItemScanHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false, the returned root view has no parent yet and the
    // caller must add it to one.
    return ViewDataBinding.<MxwaItemScanHistoryBinding>inflateInternal(inflater, R.layout.mxwa_item_scan_history, null, false, component);
  }

  public static MxwaItemScanHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MxwaItemScanHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding is looked up by layout id through the component's mapper, and the result is cast
    // to this class.
    return (MxwaItemScanHistoryBinding)bind(component, view, R.layout.mxwa_item_scan_history);
  }
}
