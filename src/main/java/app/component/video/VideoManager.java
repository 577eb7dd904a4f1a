package app.component.video;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import app.component.video.mxvideoplayer.MXVideoPlayerSimpleActivity;

/**
 * 视频对外接口管理类，提供录制和播放
 *
 */
public class VideoManager {

  /**
   * 打开录制界面，同时如果没有 WRITE_EXTERNAL_STORAGE、CAMERA 和 RECORD_AUDIO 权限，会触发请求权限
   *
   * @param activity 发起录制的 Activity
   * @param maxSeconds 最大录制时长，单位秒
   */
  public static void startRecord(Activity activity, int maxSeconds) {
    // Uses the fixed REQUEST_VIDEO_RECORD code, which is the code getRecordResult expects.
    startRecordForResult(activity, CONST.REQUEST_VIDEO_RECORD, maxSeconds);
  }

  /**
   * 打开录制界面，同时如果没有 WRITE_EXTERNAL_STORAGE、CAMERA 和 RECORD_AUDIO 权限，会触发请求权限，被拒绝时返回权限错误
   * 在 {@link Activity#onActivityResult(int, int, Intent)} 中调用  parseRecordResult(mRecordCode,
   * requestCode, resultCode, data) 解析结果
   *
   * @param activity 发起录制的 Activity
   * @param requestCode request code
   * @param maxSeconds 最大录制时长，单位秒
   */
  public static void startRecordForResult(Activity activity, int requestCode, int maxSeconds) {
    Intent intent = new Intent(activity, VideoRecordActivity.class);
    // Becomes the camera's duration limit. VideoRecordActivity uses 60 only when this extra is
    // missing.
    intent.putExtra(CONST.KEY_MAX_SECONDS, maxSeconds);
    activity.startActivityForResult(intent, requestCode);
    // Called after startActivityForResult so the enter animation applies to that transition.
    activity.overridePendingTransition(R.anim.video_enter, R.anim.video_stay);
  }

  /**
   * @param recordCode 调用时传入的 requestCode
   * @param requestCode 回调中的 requestCode
   * @param grantResult 回调中的 resultCode
   * @param data 回调中的 data
   */
  @Nullable
  public static VideoRecordResult parseRecordResult(int recordCode, int requestCode, int grantResult,
      @Nullable Intent data) {
    // A cancelled run still carries a VideoRecordResult when the activity reported an error. A
    // plain cancel with no data, or any other resultCode, gives null.
    if (recordCode == requestCode) {
      if (grantResult == Activity.RESULT_OK && data != null) {
        return data.getParcelableExtra(CONST.KEY_RESULT);
      } else if (grantResult == Activity.RESULT_CANCELED && data != null) {
        return data.getParcelableExtra(CONST.KEY_RESULT);
      }
    }
    return null;
  }

  /**
   * @param requestCode 回调中的 requestCode
   * @param grantResult 回调中的 resultCode
   * @param data 回调中的 data
   * @see #parseRecordResult(int, int, int, Intent)
   */
  @Nullable
  public static VideoRecordResult getRecordResult(int requestCode, int grantResult,
      @Nullable Intent data) {
    // Matches only requests started through startRecord, which uses REQUEST_VIDEO_RECORD.
    return parseRecordResult(CONST.REQUEST_VIDEO_RECORD, requestCode, grantResult, data);
  }

  public static void startPlayer(Activity activity, String videoPath) {
    Intent intent = new Intent(activity, MXVideoPlayerSimpleActivity.class);
    // Started without a request code, so no result comes back.
    intent.putExtra(CONST.KEY_VIDEO_PATH, videoPath);
    activity.startActivity(intent);
  }
}
