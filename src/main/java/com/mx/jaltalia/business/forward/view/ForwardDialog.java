package com.mx.jaltalia.business.forward.view;

import android.app.Activity;
import android.os.Bundle;

import com.cyvarel.android.library.style.view.dialog.BaseBottomSheetDialog;
import com.mx.jaltalia.business.forward.R;
import com.mx.jaltalia.business.forward.databinding.ForwardDialogBinding;
import com.mx.jaltalia.business.forward.viewmodel.ForwardDialogViewModel;

/**
 * The share sheet. extras: "type" 1 (invite a host) or 2 (an activity's poster, with "activityId").
 * initViewModel loads what is shared; the sheet shows once it has loaded.
 */
public class ForwardDialog extends BaseBottomSheetDialog<ForwardDialogBinding> {
  private final Activity activity;
  private ForwardDialogViewModel viewModel;

  public ForwardDialog(Activity activity, Bundle extras) {
    super(activity, extras);
    this.activity = activity;
  }

  @Override
  public int getLayoutId() {
    return R.layout.d0;
  }

  public void initViewModel() {
    viewModel = new ForwardDialogViewModel(this);
    binding.setViewModel(viewModel);
    setOnDismissListener(dialog -> viewModel.destroy());
    viewModel.bind(getExtras());
  }

  public Activity getActivity() {
    return activity;
  }
}
