/*
 * Collects picker options in a Builder and opens AlbumActivity for a result. The options travel as
 * one Bundle under the key "extra", and the call uses the Builder's request code. An option that
 * was never set is simply absent from the Bundle. The Builder's constructor is package-private, so
 * only code in this package can create one.
 */
package app.component.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AlbumOpener {
    private Activity activity;
    private Bundle extras;
    private int requestCode;

    public static class Builder {
        Builder(Activity activity) {
            this.activity = activity;
            this.extras = new Bundle();
        }

        private Activity activity;
        private Bundle extras;
        /**
         * The caller's onActivityResult receives this code unless setRequestCode replaced it.
         */
        private int requestCode = 927;

        public Builder setCanSelectGif(boolean canSelectGif) {
            extras.putBoolean("canSelectGif", canSelectGif);
            return this;
        }

        public Builder setCanSelectVideo(boolean canSelectVideo) {
            extras.putBoolean("canSelectVideo", canSelectVideo);
            return this;
        }

        public Builder setOnlySelectVideo(boolean onlySelectVideo) {
            extras.putBoolean("onlySelectVideo", onlySelectVideo);
            return this;
        }

        public Builder setSelectPicMaxNum(int selectPicMaxNum) {
            extras.putInt("selectPicMaxNum", selectPicMaxNum);
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Each call to open launches the activity again with the current options and request code.
         */
        public void open() {
            AlbumOpener picker = new AlbumOpener(this);
            picker.startAlbumActivity();
        }
    }

    private void startAlbumActivity() {
        Intent i = new Intent(activity, AlbumActivity.class);
        // The options are nested under "extra" rather than added as top-level extras, so the
        // receiving activity must read that Bundle.
        i.putExtra("extra", extras);

        activity.startActivityForResult(i, requestCode);
        // The transition override must run right after startActivityForResult to apply to this
        // launch.
        activity.overridePendingTransition(R.anim.album_open_enter, R.anim.album_open_exit);
    }

    private AlbumOpener(Builder builder) {
        this.activity = builder.activity;
        this.extras = builder.extras;
        this.requestCode = builder.requestCode;
    }
}
