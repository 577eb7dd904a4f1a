/*
 * Confirmation dialog shown while a video is compressing. Cancel only dismisses it. Confirm
 * dismisses it and then calls the listener set with setOnConfirmListener, passing BUTTON_POSITIVE.
 * The content view is inflated in the constructor and attached in onCreate, and onStart widens the
 * window to the full screen width.
 */
package app.component.video;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

public class VideoRecordCancelDialog extends AppCompatDialog {

  private View contentView;
  private DialogInterface.OnClickListener confirmListener;

  public VideoRecordCancelDialog(Context context) {
    super(context);
    // No parent is given, so the layout root's own layout params are not applied. Its width is set
    // on the window in onStart instead.
    contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_video_record_cancel, null);
    TextView cancel = contentView.findViewById(R.id.tv_cancel);
    TextView confirm = contentView.findViewById(R.id.tv_confirm);
    cancel.setOnClickListener(v -> onCancelClicked(v));
    confirm.setOnClickListener(v -> onConfirmClicked(v));
  }

  private void onCancelClicked(View v) {
    dismiss();
  }

  /**
   * Dismissing before the callback closes the dialog even if the listener finishes the activity.
   */
  private void onConfirmClicked(View v) {
    dismiss();
    if (confirmListener != null) {
      // The listener gets BUTTON_POSITIVE, so it can share a handler with a standard dialog's
      // positive button.
      confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
    }
  }

  /**
   * Only one listener is kept; a later call replaces the earlier one. With none set, confirm only
   * dismisses.
   */
  public void setOnConfirmListener(DialogInterface.OnClickListener confirmListener) {
    this.confirmListener = confirmListener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The view inflated in the constructor is attached here, so it exists before show.
    setContentView(contentView);
  }

  @Override
  protected void onStart() {
    super.onStart();
    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      // This runs in onStart because the window attributes must be changed after the dialog window
      // is set up. Otherwise the width would wrap the content.
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; //宽度可自定义
      window.setAttributes(layoutParams);
    }
  }
}
