// Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple:bga-qrcode-core, not served): the camera is a device the host lacks, so its calls do nothing; decodeQRCode really decodes an image file.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected Delegate mDelegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Camera preview: no camera on this host. */
    public void startCamera() {
    }

    /** Scan frame and recognition over the camera preview: no camera on this host. */
    public void startSpotAndShowRect() {
    }

    public void stopCamera() {
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * Decodes the code in the picture at picturePath and reports the text (null when none is found) to the
     * delegate's onScanQRCodeSuccess on the main thread.
     */
    public void decodeQRCode(String picturePath) {
        String result = null;
        try {
            Bitmap bitmap = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
            if (bitmap != null) {
                result = decode(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String text = result;
        mainHandler.post(() -> {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeSuccess(text);
            }
        });
    }

    /** The text of the code in the bitmap, or null. */
    protected abstract String decode(Bitmap bitmap);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
