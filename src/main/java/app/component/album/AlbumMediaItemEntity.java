package app.component.album;

/**
 * One grid cell: wraps the media record with the cell's state (picked, thumbnail job started) and
 * the duration label shown on videos.
 */
public class AlbumMediaItemEntity {
    public AlbumMediaEntity mediaEntity;
    public boolean selected;
    public boolean prepared;
    public String timeText;
}
