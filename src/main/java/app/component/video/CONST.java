/*
 * Request codes and intent extra keys shared by VideoManager, the recording activity and the
 * player, so that callers and the activity read the same keys.
 */
package app.component.video;

/**
 * 常量
 */
public class CONST {

  /**
   * Request code for the runtime permission prompt in VideoRecordActivity. It is package-private,
   * unlike the codes callers may need.
   */
  static final int REQUEST_PERMISSIONS = 1332;
  /**
   * 录制视频request code
   */
  public static final int REQUEST_VIDEO_RECORD = 1333;

  /**
   * 调用系统拍摄视频request code
   */
  public static final int REQUEST_VIDEO_CAPTURE = 1334;

  /**
   * startRecord 时，传入的最大录制时长，单位秒
   */
  public static final String KEY_MAX_SECONDS = "video_record_max_seconds";
  /**
   * 录制结果
   */
  public static final String KEY_RESULT = "video_record_result";

  /**
   * 录制的视频原始文件
   */
  public static final String KEY_ORIGINAL_PATH = "video_record_original_file_path";
  /**
   * 压缩后的视频文件
   */
  public static final String KEY_RESULT_PATH = "video_record_result_path";
  /**
   * 缩略图
   */
  public static final String KEY_THUMBNAIL_PATH = "video_record_thumbnail_result_path";
  /**
   * 录制最大时长默认值：30s
   */
  public static final int DEFAULT_MAX_SECONDS = 30;

  /**
   * Extra key that startPlayer uses to pass the file path to the player activity.
   */
  public static final String KEY_VIDEO_PATH = "video_path";
}
