/*
 * Carries one media item's data from the media loader through the picker and back to the caller,
 * flattened as a Parcelable so lists of it can travel in intent extras.
 */
package app.component.album;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumMediaEntity implements Parcelable {
    public long id;
    public String mimeType;
    public String title;
    public long size;
    public long duration;
    public String path;
    public String compressedPath;
    public long dateAdded;
    public int type;
    public String bucketName;
    public long dateModified;
    public String bucketId;
    /**
     * Thumbnail of a video, for the grid only; not parcelled.
     */
    public String thumbPath;

    /**
     * type takes one of these values; compression touches only TYPE_IMAGE, and the grid treats
     * only TYPE_VIDEO as video.
     */
    public static int TYPE_IMAGE = 1;
    public static int TYPE_GIF = 2;
    public static int TYPE_VIDEO = 3;

    public AlbumMediaEntity() {
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.path);
        dest.writeString(this.title);
        dest.writeLong(this.size);
        dest.writeLong(this.duration);
        dest.writeString(this.mimeType);
        dest.writeString(this.bucketName);
        dest.writeLong(this.dateAdded);
        dest.writeString(this.compressedPath);
        dest.writeString(this.bucketId);
        dest.writeLong(this.dateModified);
    }

    protected AlbumMediaEntity(Parcel in) {
        this.id = in.readLong();
        this.type = in.readInt();
        this.path = in.readString();
        this.title = in.readString();
        this.size = in.readLong();
        this.duration = in.readLong();
        this.mimeType = in.readString();
        this.bucketName = in.readString();
        this.dateAdded = in.readLong();
        this.compressedPath = in.readString();
        this.bucketId = in.readString();
        this.dateModified = in.readLong();
    }

    /**
     * Parcelable requires this static CREATOR, and getParcelableArrayListExtra in AlbumManager
     * uses it to rebuild the entities.
     */
    public static final Creator<AlbumMediaEntity> CREATOR = new Creator<AlbumMediaEntity>() {
        @Override
        public AlbumMediaEntity createFromParcel(Parcel source) {
            return new AlbumMediaEntity(source);
        }

        @Override
        public AlbumMediaEntity[] newArray(int size) {
            return new AlbumMediaEntity[size];
        }
    };
}
