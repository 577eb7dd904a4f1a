/*
 * Covers the video module. The record flow goes from VideoManager.startRecord through
 * VideoRecordActivity and the system camera to compression, an error result and the service that
 * deletes the original. A recreate at each stage checks that the screen resumes the same capture.
 * The progress dialog test checks that the bar and the text show one percent value. The player
 * test drives MXVideoPlayerSimpleView directly through its play button, onProgress and the
 * prepared listener of its inner VideoView.
 */
package app.component.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import app.component.video.mxvideoplayer.MXVideoPlayerSimpleActivity;
import app.component.video.mxvideoplayer.MXVideoPlayerSimpleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * startRecord → VideoRecordActivity → system camera with the time limit → compression of the capture (not a
     * playable video here, so it fails) → error result read by getRecordResult; the original is deleted by the service.
     */
    @Test
    public void recordingCapturesCompressesAndReportsResult() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The 15 reaches the camera intent as MediaStore.EXTRA_DURATION_LIMIT, which the platform
        // defines in seconds.
        VideoManager.startRecord(caller, 15);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(VideoRecordActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(CONST.REQUEST_VIDEO_RECORD, started.requestCode);

        // The permissions are granted before setup, so the activity starts the camera during setup
        // and the next started activity is the capture intent.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        ActivityController<VideoRecordActivity> controller =
                Robolectric.buildActivity(VideoRecordActivity.class, started.intent).setup();
        VideoRecordActivity activity = controller.get();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        assertEquals(15, capture.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));

        // the camera writes the file behind the provider Uri it was given
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture is written under the record directory, using the last path segment of the
        // EXTRA_OUTPUT Uri as the file name, and so stands in for the camera's output.
        try (OutputStream out = new FileOutputStream(new File(VideoUtils.getRecordDir(app), output.getLastPathSegment()))) {
            out.write(new byte[4096]);
        }
        // turned while the camera was open: the screen comes back for the same file, with no second camera
        controller.recreate();
        activity = controller.get();
        // The recreated activity neither starts a second camera nor starts the delete service.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(null, shadowOf(app).getNextStartedService());
        // Handing back RESULT_OK starts compression, which shows layout_compress.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_compress).getVisibility());
        // turned while compressing: the new screen compresses the same capture again
        controller.recreate();
        activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_compress).getVisibility());
        // Polls for up to 200 × 25 ms, which is 5 s, until the activity finishes with its result.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        VideoRecordResult result = VideoManager.getRecordResult(CONST.REQUEST_VIDEO_RECORD,
                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        // 4096 zero bytes are not a playable video, so compression fails and the error carries the
        // video_compress_failed text.
        assertFalse(result.success);
        assertEquals(app.getString(R.string.video_compress_failed), result.errorMessage);

        // Destroying the activity starts VideoRecordDeleteOriginFileService with the original
        // path.
        controller.destroy();
        Intent delete = shadowOf(app).getNextStartedService();
        // The capture still has its 4096 bytes at this point; only the service removes it.
        File recorded = new File(delete.getStringExtra(CONST.KEY_ORIGINAL_PATH));
        assertEquals(4096, recorded.length());
        // onHandleIntent is called directly, so the deletion runs synchronously before the exists
        // check.
        new VideoRecordDeleteOriginFileService().onHandleIntent(delete);
        assertFalse(recorded.exists());
    }

    /** The engine reports percent (0-100): bar and text show the same value. */
    @Test
    public void progressBarAndTextShareTheEngineScale() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoRecordProgressDialog dialog = new VideoRecordProgressDialog(activity);
        dialog.show();
        // 42.7 comes out as 42 on the bar and as "42%" in the text, so the fraction is dropped,
        // not rounded.
        dialog.updateProgress(42.7f);
        ProgressBar bar = dialog.findViewById(R.id.progress_bar);
        // Scaling by getMax keeps the check valid whatever maximum the bar uses.
        assertEquals(42, bar.getProgress() * 100 / bar.getMax());
        assertEquals("42%", ((TextView) dialog.findViewById(R.id.progress_text)).getText().toString());
    }

    /** startPlayer → the simple player plays the path; the play button pauses; progress reaches the bar and times. */
    @Test
    public void playerPlaysPausesAndShowsProgress() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoManager.startPlayer(caller, "/v/movie.mp4");
        Intent started = shadowOf(caller).getNextStartedActivity();
        MXVideoPlayerSimpleActivity activity =
                Robolectric.buildActivity(MXVideoPlayerSimpleActivity.class, started).setup().get();
        // R.id.video_player is a child of the simple view, so its parent is cast.
        MXVideoPlayerSimpleView view = (MXVideoPlayerSimpleView) activity.findViewById(R.id.video_player).getParent();
        VideoView videoView = (VideoView) view.getVideoPlayer().getChildAt(0);

        assertEquals("/v/movie.mp4", shadowOf(videoView).getVideoPath());
        assertTrue(view.getVideoPlayer().isPlaying());
        assertEquals(View.GONE, view.getCoverView().getVisibility());

        view.getPlayButton().performClick();
        assertFalse(view.getVideoPlayer().isPlaying());
        assertEquals(View.VISIBLE, view.getCoverView().getVisibility());

        // 5 and 75 are seconds: 5 becomes "00:05", and 75 becomes "01:15" (one minute fifteen) and
        // also the SeekBar maximum.
        view.onProgress(view.getVideoPlayer(), 5, 10, 75);
        SeekBar seekBar = view.getProgressBar();
        assertEquals(75, seekBar.getMax());
        assertEquals(5, seekBar.getProgress());
        assertEquals("00:05", view.getPlayedTimeView().getText().toString());
        assertEquals("01:15", view.getTotalTimeView().getText().toString());

        // fill mode covers the whole player with the video, cropping its long side; mode 1 shows all of it
        MediaPlayer media = new MediaPlayer() {
            @Override
            public PlaybackParams getPlaybackParams() {
                return new PlaybackParams().setSpeed(1f);
            }
        };
        ReflectionHelpers.setField(shadowOf(media), "videoWidth", 160);
        ReflectionHelpers.setField(shadowOf(media), "videoHeight", 90);
        shadowOf(videoView).getOnPreparedListener().onPrepared(media);
        view.getVideoPlayer().setRenderMode(0);
        int width = view.getVideoPlayer().getWidth(), height = view.getVideoPlayer().getHeight();
        assertTrue(width > 0 && height > 0);
        ViewGroup.LayoutParams fill = videoView.getLayoutParams();
        // In fill mode the video covers the player, with both sides at least the player's and one
        // side equal to it.
        assertTrue(fill.width >= width && fill.height >= height && (fill.width == width || fill.height == height));
        // The 16:9 ratio holds within 1 px; for example, a height of 900 gives a width of 1600.
        assertEquals(160 * fill.height / 90, fill.width, 1);
        view.getVideoPlayer().setRenderMode(1);
        // Mode 1 sizes the VideoView by its content.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, videoView.getLayoutParams().width);
    }
}
