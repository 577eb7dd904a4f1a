/*
 * Screen that turns one system-camera recording into a compressed video plus a JPEG thumbnail. It
 * returns them as a VideoRecordResult under KEY_RESULT: with RESULT_OK when both files are there,
 * or with success false and an error message. Plain cancels give RESULT_CANCELED with no data, and
 * VideoManager.parseRecordResult turns those into null. The fields recordedFile, compressedFile,
 * thumbnailFile and compressing are shared by the lifecycle callbacks and the compression
 * observer. compressing decides whether back asks for confirmation, and it is saved with the
 * recorded path so a recreated screen can pick up the work.
 */
package app.component.video;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.component.video.compress.VideoCompressHelper;
import app.component.video.compress.VideoCompressObserver;

import java.io.File;

/**
 * The flow is permissions, then system camera capture into recordedFile, then the thumbnail, then
 * compression into compressedFile, then the result. A service removes the original file in
 * onDestroy once the screen finishes.
 */
public class VideoRecordActivity extends AppCompatActivity {
  /**
   * Saved-state key for the compressing flag; the recorded path uses CONST.KEY_ORIGINAL_PATH.
   */
  private static final String KEY_COMPRESSING = "video_record_compressing";

  private File recordedFile; //录制的文件（原始文件）
  private File compressedFile; //压缩处理后的文件
  private File thumbnailFile;
  private ProgressBar progressBar;
  private TextView progressText;

  /**
   * Set before compression is subscribed and cleared in the observer callbacks. Both onBackPressed
   * and onSaveInstanceState read it.
   */
  private boolean compressing = false;
  /**
   * Created on the first compression and then reused. It is disposed on a confirmed cancel and in
   * onDestroy, which stops further callbacks to this screen.
   */
  private VideoCompressObserver compressObserver;

  /**
   * The result still carries an extra under RESULT_CANCELED, so parseRecordResult returns this
   * error object and not null.
   */
  private void finishWithError(String msg) {
    Intent intent = new Intent();
    VideoRecordResult result = new VideoRecordResult();
    result.success = false;
    result.errorMessage = msg;
    intent.putExtra(CONST.KEY_RESULT, result);
    setResult(Activity.RESULT_CANCELED, intent);
    finish();
  }

  private void finishWithResult() {
    // An empty string marks a missing file, so the single isEmpty check below covers null, missing
    // and not-yet-created files.
    String filePath =
        (compressedFile != null && compressedFile.exists()) ? compressedFile.getPath() : "";
    String thumbnailPath =
        (thumbnailFile != null && thumbnailFile.exists()) ? thumbnailFile.getPath() : "";
    if (TextUtils.isEmpty(thumbnailPath) || TextUtils.isEmpty(filePath)) {
      finishWithError(getString(R.string.video_record_file_error));
      return;
    }

    Intent intent = new Intent();
    VideoRecordResult result = new VideoRecordResult();
    result.success = true;
    result.videoPath = filePath;
    result.thumbnailPath = thumbnailPath;
    intent.putExtra(CONST.KEY_RESULT, result);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override
  public void onBackPressed() {
    // A tap on back while compressing only opens the dialog. The screen closes later, if the user
    // confirms.
    if (compressing) {
      VideoRecordCancelDialog dialog = new VideoRecordCancelDialog(this);
      dialog.setOnConfirmListener((dialogInterface, which) -> onCancelConfirmed(dialogInterface, which));
      dialog.show();
    } else {
      super.onBackPressed();
    }
  }

  private void onCancelConfirmed(DialogInterface dialogInterface, int i) {
    if (compressObserver != null) {
      // Disposing first keeps a late onSuccess or onFailure from setting a second result after
      // this cancel.
      compressObserver.dispose();
    }
    // Without data, the caller gets null from parseRecordResult.
    setResult(Activity.RESULT_CANCELED);
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == CONST.REQUEST_VIDEO_CAPTURE) {
      // An empty file counts the same as a failed capture. For example, a camera app that returns
      // OK but wrote 0 bytes ends here as a cancel.
      if (resultCode == RESULT_OK && recordedFile.exists() && recordedFile.length() > 0) {
        try {
          // Also reached from onCreate after recreation. There the thumbnail and the compressed
          // file are made again with new timestamped names.
          compressVideo();
        } catch (Exception e) {
          // Any failure while making the thumbnail or starting compression ends as a plain cancel
          // with no result extra.
          e.printStackTrace();
          setResult(Activity.RESULT_CANCELED);
          finish();
        }
      } else {
        setResult(Activity.RESULT_CANCELED);
        finish();
      }
    }
  }

  private void compressVideo() throws Exception {
    // The frame is decoded on the main thread; it is both shown in the layout and saved as the
    // result thumbnail.
    Bitmap thumbnail =
        ThumbnailUtils.createVideoThumbnail(recordedFile.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
    ImageView iv = findViewById(R.id.iv_thumbnail);
    iv.setImageBitmap(thumbnail);
    // The millisecond timestamp keeps each new thumbnail from replacing the earlier ones in the
    // record directory.
    thumbnailFile = new File(VideoUtils.getRecordDir(this), "thumb" + System.currentTimeMillis() + ".jpeg");
    VideoUtils.saveBitmap(thumbnail, thumbnailFile.getPath(), 80, Bitmap.CompressFormat.JPEG);

    // Uses the same naming pattern as recordedFile. It differs only by the timestamp taken after
    // the thumbnail was written.
    compressedFile = new File(VideoUtils.getRecordDir(this), "record" + System.currentTimeMillis() + ".mp4");
    VideoCompressHelper videoCompressHelper = VideoCompressHelper.getInstance();
    // Set before the progress layout is shown and before subscribe, so a back press at any point
    // during compression goes to the dialog.
    compressing = true;
    findViewById(R.id.layout_compress).setVisibility(View.VISIBLE);

    if (compressObserver == null) {
      compressObserver = new VideoCompressObserver() {
        @Override
        public void onSuccess() {
          // Success is accepted only if both outputs exist and are non-empty. Otherwise the
          // compress-failed error is returned, even though the compressor reported success.
          if (thumbnailFile == null || !thumbnailFile.exists() || thumbnailFile.length() <= 0
              || compressedFile == null || !compressedFile.exists() || compressedFile.length() <= 0) {
            finishWithError(getString(R.string.video_compress_failed));
          } else {
            finishWithResult();
            //压缩成功退出
          }
          // Cleared after finish() is requested. A back press that arrives before the screen
          // closes still sees true.
          compressing = false;
        }

        @Override
        public void onProgress(float percent) {
          // The bar gets percent times 100, while the label uses the truncated percent.
          progressBar.setProgress((int) (percent * 100));
          int p = (int) percent;
          // A value from 99.0 up to just under 100 truncates to 99 and is shown as 100%.
          if (p == 99) {
            p = 100;
          }
          progressText.setText(p + "%");
        }

        @Override
        public void onFailure(String s) {
          finishWithError(getString(R.string.video_compress_failed));
          //压缩失败退出
          compressing = false;
        }
      };
    }
    // The observer receives progress, success and failure. compressing and the finish path are
    // both driven from these callbacks.
    videoCompressHelper.compressVideoObservable(recordedFile.getPath(), compressedFile.getPath(), 3)
        .subscribe(compressObserver);
  }

  private boolean startCapture() {
    // Assigned before the camera starts, so onSaveInstanceState can save the path if this screen
    // is destroyed while the camera runs.
    recordedFile = new File(VideoUtils.getRecordDir(this), "record" + System.currentTimeMillis() + ".mp4");
    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,
        getIntent().getIntExtra(CONST.KEY_MAX_SECONDS, 60));
    // In practice this removes the size cap, so only the duration limit ends the recording.
    intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, Integer.MAX_VALUE);
    // Quality 1 asks the camera app for high quality.
    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

    try {
      if (Build.VERSION.SDK_INT > 23) {
        // A file Uri can't be handed to another app here, and the media store refuses a path in
        // the app's own directory (API 29+): the camera gets write access through the provider.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(this, getPackageName() + ".video.fileprovider", recordedFile));
        // Both grants are needed so the camera app can open and write through the provider Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
      } else {
        // On API 23 and below, a raw file Uri is passed straight to the camera.
        Uri uri = Uri.fromFile(recordedFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
      }

      // Throws when no app handles ACTION_VIDEO_CAPTURE, and that is reported through the false
      // return.
      startActivityForResult(intent, CONST.REQUEST_VIDEO_CAPTURE);
    } catch (Exception e) {
      e.printStackTrace();
      // startCaptureOrFail turns false into the capture-failed error result.
      return false;
    }

    return true;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_record);
    progressBar = findViewById(R.id.progress_bar);
    progressText = findViewById(R.id.progress_text);

    if (savedInstanceState != null) {
      // Recreated (rotation, process death) while the camera ran: its result comes here for the same
      // file. A compression that ran starts again on that file.
      String recordedPath = savedInstanceState.getString(CONST.KEY_ORIGINAL_PATH);
      recordedFile = recordedPath == null ? null : new File(recordedPath);
      // True only if compression had started before the screen was destroyed. In that case the
      // work is run again right away.
      if (savedInstanceState.getBoolean(KEY_COMPRESSING)) {
        // data may be null because that branch never reads it.
        onActivityResult(CONST.REQUEST_VIDEO_CAPTURE, RESULT_OK, null);
      }
      // Returning here skips the permission prompt and does not start the camera a second time.
      return;
    }
    // All three permissions must already be granted to start capture directly. If any is missing,
    // the full set is requested.
    if (ContextCompat.checkSelfPermission(this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(this,
        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
        this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
      startCaptureOrFail();
    } else {
      ActivityCompat.requestPermissions(this, new String[] {
          Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
          Manifest.permission.RECORD_AUDIO
      }, CONST.REQUEST_PERMISSIONS);
    }
  }

  /**
   * Used both on first start and after permissions are granted, so every capture start shares the
   * same error handling.
   */
  private void startCaptureOrFail() {
    boolean capture = startCapture();
    if (!capture) {
      finishWithError(getString(R.string.video_capture_failed));
    }
  }

  @Override
  protected void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Null before capture starts, for example while the permission prompt is showing. In that case
    // no path is saved.
    if (recordedFile != null) {
      outState.putString(CONST.KEY_ORIGINAL_PATH, recordedFile.getPath());
    }
    // Restored in onCreate to decide whether to restart compression.
    outState.putBoolean(KEY_COMPRESSING, compressing);
  }

  @Override
  protected void onDestroy() {
    // findViewById can still return null here if setContentView never ran.
    ImageView iv = findViewById(R.id.iv_thumbnail);
    if (iv != null) {
      iv.setImageDrawable(null); //置空图片占用的内存
    }
    // Deleting the original is handed to a service so it can run after this activity is gone. The
    // compressed file and the thumbnail are kept. A screen destroyed without finishing comes back
    // and still needs the original, which it compresses again itself.
    if (compressObserver != null) {
      compressObserver.dispose();
    }
    // isFinishing tells a real close apart from a recreation, which still needs the original file.
    if (isFinishing() && recordedFile != null && recordedFile.exists()) {
      Intent intent = new Intent(this, VideoRecordDeleteOriginFileService.class);
      intent.putExtra(CONST.KEY_ORIGINAL_PATH, recordedFile.getPath());
      startService(intent);
    }
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == CONST.REQUEST_PERMISSIONS) {
      // Any single denial fails the whole request, because the camera needs all three permissions.
      for (int g : grantResults) {
        if (g != PackageManager.PERMISSION_GRANTED) {
          finishWithError(getString(R.string.video_permission_denied));
          return;
        }
      }
      startCaptureOrFail();
    }
  }

  @Override
  public void finish() {
    // Every way of closing goes through here, so the exit animation matches the enter animation
    // set in VideoManager.
    overridePendingTransition(R.anim.video_stay, R.anim.video_exit);
    super.finish();
  }
}
