/*
 * Dialog with a progress bar and a percentage label, inflated in the constructor and attached in
 * onCreate. updateProgress can be called before or after show, because both views exist as soon as
 * the dialog is constructed. onStart widens the window to the full screen width.
 */
package app.component.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

public class VideoRecordProgressDialog extends AppCompatDialog {
  private View contentView;
  private ProgressBar progressBar;
  private TextView progressText;

  public VideoRecordProgressDialog(Context context) {
    super(context);
    // Inflated without a parent; the width comes from the window in onStart.
    contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_video_record_progress, null);
    progressBar = contentView.findViewById(R.id.progress_bar);
    progressText = contentView.findViewById(R.id.progress_text);
  }

  public void updateProgress(float percent) {
    if (progressBar != null) {
      // The bar is given percent times 100, for example 0.5 becomes 50.
      progressBar.setProgress((int) (percent * 100));
    }

    if (progressText != null) {
      // The label truncates percent. For example 99.7 becomes 99, which is then shown as 100%.
      int p = (int) percent;
      if (p == 99) {
        p = 100;
      }

      progressText.setText(p + "%");
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(contentView);
  }

  @Override
  protected void onStart() {
    super.onStart();
    Window window = getWindow();
    if (window != null) {
      WindowManager.LayoutParams layoutParams = window.getAttributes();
      // Window attributes are changed after the dialog window exists, so the full width is
      // applied.
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; //宽度可自定义
      window.setAttributes(layoutParams);
    }
  }
}
