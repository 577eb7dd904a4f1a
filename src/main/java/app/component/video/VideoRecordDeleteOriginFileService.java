package app.component.video;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * Deletes the original (uncompressed) recording named by CONST.KEY_ORIGINAL_PATH, off the main
 * thread and after VideoRecordActivity is gone.
 */
public class VideoRecordDeleteOriginFileService extends IntentService {

  public VideoRecordDeleteOriginFileService() {
    super("VideoRecordDeleteOriginFileService");
  }

  @Override
  protected void onHandleIntent(@Nullable Intent intent) {
    String path = intent == null ? null : intent.getStringExtra(CONST.KEY_ORIGINAL_PATH);
    if (!TextUtils.isEmpty(path)) {
      new File(path).delete();
    }
  }
}
