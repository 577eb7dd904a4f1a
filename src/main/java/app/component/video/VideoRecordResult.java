package app.component.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Outcome of VideoRecordActivity, read back with VideoManager.getRecordResult/parseRecordResult:
 * on success the compressed video and its thumbnail, otherwise the error message.
 */
public class VideoRecordResult implements Parcelable {
  public boolean success;
  public String errorMessage;
  public String videoPath;
  public String thumbnailPath;

  public VideoRecordResult() {
  }

  protected VideoRecordResult(Parcel in) {
    success = in.readByte() != 0;
    errorMessage = in.readString();
    videoPath = in.readString();
    thumbnailPath = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeByte((byte) (success ? 1 : 0));
    dest.writeString(errorMessage);
    dest.writeString(videoPath);
    dest.writeString(thumbnailPath);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<VideoRecordResult> CREATOR = new Creator<VideoRecordResult>() {
    @Override
    public VideoRecordResult createFromParcel(Parcel in) {
      return new VideoRecordResult(in);
    }

    @Override
    public VideoRecordResult[] newArray(int size) {
      return new VideoRecordResult[size];
    }
  };
}
