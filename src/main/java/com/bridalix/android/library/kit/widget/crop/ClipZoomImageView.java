/*
 * An image view for picking a square crop. The user pans and pinch-zooms the drawable under a
 * fixed window whose side is the screen width and which is centred vertically; getCroppedBitmap
 * renders the view and cuts out that square. Every transform builds up in imageMatrix. On the
 * first onSizeChanged, the view computes cropOffsetY, fits the image with initImage and builds
 * cropRect. Each touch goes both to the ScaleGestureDetector (scaleImage, then centerInCrop) and
 * to a pan path that follows the pointers' average position (translateImage, then
 * alignToCropBorder). In each axis, the image is kept covering the window where it is large enough
 * and is centred in it where it is smaller.
 */
package com.bridalix.android.library.kit.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.bridalix.android.library.kit.util.ScreenUtil;

/**
 * Description: 缩放图片View
 */
public class ClipZoomImageView extends androidx.appcompat.widget.AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener, ImageView.OnTouchListener {
    /**
     * 图片是否需要初始化
     */
    private boolean needsInit;
    /**
     * ImageView的状态矩阵
     */
    private final Matrix imageMatrix;
    /**
     * 存放控制倍数变化、平移操作时的值
     */
    private final float[] matrixValues;
    /**
     * 原图的宽度\高度
     */
    private int imageWidth, imageHeight;
    /**
     * 裁剪区域的矩形
     */
    private RectF cropRect;
    /**
     * 在Y的坐标值，用于调用方获得裁剪偏移值
     */
    private int cropOffsetY;
    /**
     * 裁剪区域大小
     */
    private int cropSize;
    /**
     * 屏幕高度
     */
    private int screenHeight;
    /**
     * 手势缩放监听器
     */
    private ScaleGestureDetector scaleDetector = null;
    /**
     * 上次触摸点的中心x坐标
     */
    private float lastFocusX;
    /**
     * 上次触摸点的中心y坐标
     */
    private float lastFocusY;
    /**
     * 上次的触摸点数
     */
    private int lastPointerCount;

    /**
     * Set by translateImage on each pan and read by alignToCropBorder. An axis is false when the
     * scaled image is smaller than the crop window in that direction.
     */
    private boolean canScrollVertical, canScrollHorizontal;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scratch array for the nine matrix values read by getScale.
        matrixValues = new float[9];
        imageMatrix = new Matrix();
        needsInit = true;
        // The crop side is the screen width in pixels, and the window is that square.
        cropSize = ScreenUtil.getScreenWidth(getContext());
        screenHeight = ScreenUtil.getScreenHeight(getContext());
        // MATRIX scale type makes setImageMatrix control the drawing instead of a built-in fit.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }

    private void translateImage(float deltaX, float deltaY) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        RectF imageRect = getImageRect();
        canScrollVertical = true;
        canScrollHorizontal = true;
        // An image narrower than the window cannot be moved sideways, so the horizontal movement
        // is dropped.
        if (imageRect.width() < cropSize) {
            deltaX = 0;
            canScrollHorizontal = false;
        }
        if (imageRect.height() < cropSize) {
            deltaY = 0;
            canScrollVertical = false;
        }
        imageMatrix.postTranslate(deltaX, deltaY);
        // The translation is applied first and then corrected, so a drag past an edge stops the
        // image flush with the crop border.
        alignToCropBorder();
        setImageMatrix(imageMatrix);
    }

    private void alignToCropBorder() {
        float deltaX = 0, deltaY = 0;

        RectF imageRect = getImageRect();
        if (imageRect.top > cropRect.top && canScrollVertical) {
            // 禁止出现裁剪区域边框在图片内部的情况，即图片的上边沿应总是位于该区域上边界的上方
            deltaY = cropRect.top - imageRect.top;
        }
        if (imageRect.bottom < cropRect.bottom && canScrollVertical) {
            // 禁止出现裁剪区域边框在图片内部的情况，即图片的下边沿应总是位于该区域下边界的下方
            deltaY = cropRect.bottom - imageRect.bottom;
        }
        if (imageRect.left > cropRect.left && canScrollHorizontal) {
            // 禁止出现裁剪区域边框在图片内部的情况，即图片的左边沿应总是位于该区域左边界的左侧
            deltaX = cropRect.left - imageRect.left;
        }
        if (imageRect.right < cropRect.right && canScrollHorizontal) {
            // 禁止出现裁剪区域边框在图片内部的情况，即图片的右边沿应总是位于该区域右边界的右侧
            deltaX = cropRect.right - imageRect.right;
        }

        // postTranslate applies after the existing transforms, so the deltas are in view pixels.
        imageMatrix.postTranslate(deltaX, deltaY);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 获得图片放大缩小后的矩形对象
     */
    private RectF getImageRect() {
        Matrix matrix = imageMatrix;
        // A new rect is made on each call. It stays all zero when there is no drawable.
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rect.set(0, 0, imageWidth, imageHeight);
            // mapRect returns the bounding box of the untransformed image after the current scale
            // and translation.
            matrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * 根据缩放手势控制图片倍数变化
     */
    private void scaleImage(ScaleGestureDetector detector) {
        // Only MSCALE_X is read, because every scale here is uniform in x and y.
        float curScaleX = imageWidth * getScale();
        float curScaleY = imageHeight * getScale();
        final float scaleFactor = detector.getScaleFactor();
        // Portrait or square images are limited by width, from cropSize to 3 × cropSize. Landscape
        // images are limited by height, from cropSize to 3 × screenHeight. The ±1 allows for float
        // rounding. If the current size is already outside the range, the gesture does nothing.
        if (imageWidth <= imageHeight) {
            if (curScaleX <= cropSize * 3 + 1 && curScaleX >= cropSize - 1) {
                float deltaScale = scaleFactor;
                // For example, with cropSize 1080, curScaleX 3000 and a factor of 1.2, the result
                // 3600 ≥ 3240, so deltaScale = 3240/3000 = 1.08 and the width lands exactly on the
                // limit.
                if (curScaleX * scaleFactor >= cropSize * 3) {
                    deltaScale = cropSize * 3 * 1.0f / curScaleX;
                } else if (curScaleX * scaleFactor < cropSize) {
                    // For example, 1200 × 0.8 = 960 < 1080, so deltaScale = 0.9 and the width
                    // lands exactly on cropSize.
                    deltaScale = cropSize * 1.0f / curScaleX;
                }
                // Scaling about the gesture focus keeps the point under the fingers in place;
                // centerInCrop then pulls the edges back to the window.
                imageMatrix.postScale(deltaScale, deltaScale, detector.getFocusX(), detector.getFocusY());
                centerInCrop();
                setImageMatrix(imageMatrix);
            }
        } else {
            if (curScaleY <= screenHeight * 3 + 1 && curScaleY >= cropSize - 1) {
                float deltaScale = scaleFactor;
                if (curScaleY * scaleFactor >= screenHeight * 3) {
                    deltaScale = screenHeight * 3 * 1.0f / curScaleY;
                } else if (curScaleY * scaleFactor < cropSize) {
                    deltaScale = cropSize * 1.0f / curScaleY;
                }
                imageMatrix.postScale(deltaScale, deltaScale, detector.getFocusX(), detector.getFocusY());
                centerInCrop();
                setImageMatrix(imageMatrix);
            }
        }
    }

    private void centerInCrop() {
        RectF rect = getImageRect();
        float deltaX = 0, deltaY = 0;
        if (rect.width() >= cropSize) {
            if (rect.left > 0) {
                deltaX = cropRect.left - rect.left;
            }
            if (rect.right < cropRect.right) {
                deltaX = cropRect.right - rect.right;
            }
        }
        if (rect.height() >= cropRect.height()) {
            if (rect.top > cropRect.top) {
                deltaY = cropRect.top - rect.top;
            }
            if (rect.bottom < cropRect.bottom) {
                deltaY = cropRect.bottom - rect.bottom;
            }
        }
        // An image smaller than the window is centred instead of aligned to an edge. For example,
        // width 800 with right 900 has its centre at 500, so deltaX = 540 - 500 = 40. This
        // replaces the edge correction above.
        if (rect.width() < cropSize) {
            deltaX = cropSize * 0.5f - (rect.right - rect.width() * 0.5f);
        }
        if (rect.height() < cropSize) {
            // The vertical target is the window centre, cropOffsetY + cropSize / 2.
            deltaY = cropSize * 1.0f / 2 + cropOffsetY - (rect.bottom - rect.height() * 0.5f);
        }
        imageMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 获得图片的缩放倍数
     */
    public final float getScale() {
        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        Drawable drawable = getDrawable();
        // Returning true marks each factor as used, so the next getScaleFactor is relative to this
        // event, and scaleImage can apply it as a step with postScale.
        if (drawable == null) return true;
        scaleImage(detector);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // The detector sends onScale only after onScaleBegin returns true.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!needsInit) {
            return;
        }
        // For example, a height of 1800 and a cropSize of 1080 give 360.
        cropOffsetY = (getHeight() - cropSize) / 2;
        setBackgroundColor(Color.BLACK);
        initImage();
        cropRect = new RectF(0, cropOffsetY, cropSize, cropOffsetY + cropSize);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every event goes to the scale detector and then also to the pan logic, so a two-finger
        // move can pan and zoom at the same time.
        scaleDetector.onTouchEvent(event);

        int pointerCount = event.getPointerCount();//手指个数
        float x = 0, y = 0;
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;
        // When a finger is added or lifted, the average point jumps, so the reference is reset to
        // stop the image leaping by that jump.
        if (pointerCount != lastPointerCount) {
            lastFocusX = x;
            lastFocusY = y;
        }
        lastPointerCount = pointerCount;

        // getAction keeps the pointer-index bits, so secondary pointer down and up events match no
        // case and reach the final return.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - lastFocusX, deltaY = y - lastFocusY;
                translateImage(deltaX, deltaY);
                lastFocusX = x;
                lastFocusY = y;
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Resetting to 0 makes the first event of the next gesture re-seed the reference
                // point.
                lastPointerCount = 0;
                return true;
        }
        // Every touch is consumed.
        return true;
    }

    public void initImage() {
        // Cleared even when there is no drawable, so a later size change does not fit the image
        // again.
        needsInit = false;
        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;
        }

        int viewHeight = getHeight();

        imageWidth = drawable.getIntrinsicWidth();
        imageHeight = drawable.getIntrinsicHeight();
        float scale = 1;
        //图的宽度小于屏幕宽度
        if (imageWidth < getWidth() && imageHeight > getHeight() - cropOffsetY * 2) {
            scale = getWidth() * 1.0f / imageWidth;
        }
        //图的高度小于屏幕高度
        if (imageHeight < getHeight() - cropOffsetY * 2 && imageWidth > getWidth()) {
            scale = (getHeight() * 1.0f - cropOffsetY * 2) / imageHeight;
        }

        if (imageWidth < getWidth() && imageHeight < getHeight() - cropOffsetY * 2) {
            scale = Math.max(getWidth() * 1.0f / imageWidth, (getHeight() * 1.0f - cropOffsetY * 2) / imageHeight);
        }

        // The integer offsets centre the image across the crop width and down the view height.
        // Scaling about the view centre then keeps it centred.
        imageMatrix.postTranslate((cropSize - imageWidth) / 2, (viewHeight - imageHeight) / 2);
        imageMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);

        setImageMatrix(imageMatrix);
    }

    public Bitmap getCroppedBitmap() {
        // The view is rendered as shown, black background included, into an RGB_565 bitmap with no
        // alpha channel.
        Bitmap sourceBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(sourceBitmap);
        draw(canvas);
        // A square with the view's width as its side is cut starting at cropOffsetY. It matches
        // the window when the view width equals cropSize.
        return Bitmap.createBitmap(sourceBitmap, 0, cropOffsetY, getWidth(), getWidth());
    }

}
