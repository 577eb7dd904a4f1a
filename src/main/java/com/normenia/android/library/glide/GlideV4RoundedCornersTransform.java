/*
 * A Glide bitmap transformation that center-crops an image to the requested size, then clips it to
 * a rectangle whose rounded corners are chosen by CornerType. The four-argument transform first
 * lets CenterCrop produce an outWidth by outHeight bitmap. The private two-argument transform then
 * paints that bitmap through a BitmapShader onto a new ARGB_8888 bitmap, filling a
 * rounded-rectangle path built by drawCorners and drawRoundRect. Radius and corner type are fixed
 * at construction and feed the disk cache key, equals and hashCode, so Glide keeps differently
 * shaped results apart.
 */
package com.normenia.android.library.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * 圆角图片转换
 *
 */
public class GlideV4RoundedCornersTransform extends CenterCrop {

    /**
     * Starts the disk cache key, so the key bytes name this transform as well as its settings.
     */
    private final String TAG = "GlideV4RoundedCornersTransform";

    /**
     * 圆角半径
     */
    private float radius;

    /**
     * 圆角类型
     */
    private CornerType cornerType;

    /**
     * 构造 圆角 变换
     *
     * @param context 上下文
     * @param radius 半径
     * @param cornerType 圆角类型
     */
    public GlideV4RoundedCornersTransform(Context context, float radius, CornerType cornerType) {
        // The radius arrives in dp and is stored in pixels: 8 dp at density 2.0 becomes 16.0 px.
        // The pixel value is what the cache key, equals and hashCode use, so one dp value yields
        // different keys on screens of different density.
        this.radius = (radius * context.getResources().getDisplayMetrics().density);
        this.cornerType = cornerType;
    }

    /**
     * 画圆角矩形
     *
     * @param roundRadius 圆角半径数组
     * @param canvas 画布
     * @param paint 画笔
     * @param path 用于圆角矩形的路径
     * @param width 图片宽度
     * @param height 图片高度
     */
    private void drawRoundRect(float[] roundRadius, Canvas canvas, Paint paint, Path path, int width, int height) {

        // Path.addRoundRect takes eight values, an x and y radius for each corner, in the order
        // top-left, top-right, bottom-right, bottom-left. Filling the path with the shader paints
        // only the area inside the rounded shape.
        path.addRoundRect(new RectF(0, 0, width, height), roundRadius, Path.Direction.CW);
        canvas.drawPath(path, paint);

    }

    /**
     * 画圆角
     *
     * @param canvas 画布
     * @param paint 画笔
     * @param path 用于圆角矩形的路径
     * @param width 图片宽度
     * @param height 图片高度
     */
    private void drawCorners(Canvas canvas, Paint paint, Path path, int width, int height) {
        // Each case sets the radius on some corner slots of the eight-value array and 0 on the
        // others, which leaves those corners square. For example, LEFT fills slots 0-1 (top-left)
        // and 6-7 (bottom-left).
        switch (cornerType) {

            case ALL:
                drawRoundRect(
                        new float[] {
                                radius, radius,
                                radius, radius,
                                radius, radius,
                                radius, radius
                        },
                        canvas,
                        paint,
                        path,
                        width,
                        height
                );
                break;
            case TOP_LEFT:
                drawRoundRect(
                        new float[] {
                                radius, radius,
                                0, 0,
                                0, 0,
                                0, 0
                        },
                        canvas,
                        paint,
                        path,
                        width,
                        height
                );
                break;

            case TOP_RIGHT:
                drawRoundRect(
                        new float[] {
                                0, 0,
                                radius, radius,
                                0, 0,
                                0, 0
                        },
                        canvas,
                        paint,
                        path,
                        width,
                        height
                );
                break;

            // The third pair is bottom-right, because Path's corner order runs clockwise from the
            // top-left.
            case BOTTOM_RIGHT:
                drawRoundRect(
                        new float[] {
                                0, 0,
                                0, 0,
                                radius, radius,
                                0, 0
                        },
                        canvas,
                        paint,
                        path,
                        width,
                        height
                );
                break;

            // The fourth pair is bottom-left, the last corner in the clockwise order.
            case BOTTOM_LEFT:
                drawRoundRect(
                        new float[] {
                                0, 0,
                                0, 0,
                                0, 0,
                                radius, radius
                        },
                        canvas,
                        paint,
                        path,
                        width,
                        height
                );
                break;
            case TOP:
                drawRoundRect(
                        new float[] {
                                radius, radius,
                                radius, radius,
                                0, 0,
                                0, 0
                        },
                        canvas,
                        paint,
                        path,
                        width,
                        height
                );
                break;

            case BOTTOM:
                drawRoundRect(
                        new float[] {
                                0, 0,
                                0, 0,
                                radius, radius,
                                radius, radius
                        },
                        canvas,
                        paint,
                        path,
                        width,
                        height
                );
                break;

            case LEFT:
                drawRoundRect(
                        new float[] {
                                radius, radius,
                                0, 0,
                                0, 0,
                                radius, radius
                        },
                        canvas,
                        paint,
                        path,
                        width,
                        height
                );
                break;

            case RIGHT:
                drawRoundRect(
                        new float[] {
                                0, 0,
                                radius, radius,
                                radius, radius,
                                0, 0
                        },
                        canvas,
                        paint,
                        path,
                        width,
                        height
                );
                break;

            // This is a diagonal pair: top-left (first slot pair) and bottom-right (third slot
            // pair).
            case TOP_LEFT_BOTTOM_RIGHT:
                drawRoundRect(
                        new float[] {
                                radius, radius,
                                0, 0,
                                radius, radius,
                                0, 0
                        },
                        canvas,
                        paint,
                        path,
                        width,
                        height
                );
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                drawRoundRect(
                        new float[] {
                                0, 0,
                                radius, radius,
                                0, 0,
                                radius, radius
                        },
                        canvas,
                        paint,
                        path,
                        width,
                        height
                );
                break;
            // Three corners are rounded; only bottom-left, the fourth pair, stays square.
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                drawRoundRect(
                        new float[] {
                                radius, radius,
                                radius, radius,
                                radius, radius,
                                0, 0
                        },
                        canvas,
                        paint,
                        path,
                        width,
                        height
                );
                break;

            // Three corners are rounded; only top-left, the first pair, stays square.
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                drawRoundRect(
                        new float[] {
                                0, 0,
                                radius, radius,
                                radius, radius,
                                radius, radius
                        },
                        canvas,
                        paint,
                        path,
                        width,
                        height
                );
                break;
            // Every CornerType constant has a case above, so this is reached only if a new
            // constant is added without one. A null cornerType fails earlier, with a
            // NullPointerException at the switch.
            default:
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    /**
     * 处理圆角
     */
    private Bitmap transform(BitmapPool pool, Bitmap bitmap) {
        // Receives CenterCrop's output, and a null here is returned as null through the
        // four-argument override.
        if(bitmap == null){
            return null;
        }
        //bitmap 宽度
        int width = bitmap.getWidth();
        //bitmap 高度
        int height = bitmap.getHeight();
        //新建一个bitmap
        Bitmap clipBitmap = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // A pooled bitmap of the exact size is reused when available, otherwise a new one is
        // allocated. Either way the drawing goes onto a separate bitmap, not onto the cropped
        // input.
        if (clipBitmap == null) {
            clipBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(clipBitmap);
        // The shader bitmap and the canvas are the same size, so the path never reaches past the
        // image edges and CLAMP tiling has nothing to repeat.
        Paint paint = new Paint();
        //创建位图着色器和指定位图的坐标
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP));
        //设置是否使用抗锯齿功能，会消耗较大资源，绘制图形速度会变慢
        paint.setAntiAlias(true);

        // A fresh Path is created on each call because addRoundRect appends to whatever path it is
        // given.
        drawCorners(canvas, paint, new Path(), width, height);

        return clipBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key bytes are the tag, the corner type name and the pixel radius as text, for
        // example the tag + "LEFT" + "16.0". A change of shape or of screen density therefore
        // gives a separately cached result.
        messageDigest.update((TAG + cornerType.name() + radius).getBytes(Key.CHARSET));
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // CenterCrop scales and crops to outWidth by outHeight first, so corners are rounded at
        // the output size rather than the source size.
        Bitmap transformBitmap = super.transform(pool, toTransform, outWidth, outHeight);
        Bitmap result = transform(pool, transformBitmap);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideV4RoundedCornersTransform) {
            GlideV4RoundedCornersTransform roundedCorners = (GlideV4RoundedCornersTransform) o;
            // This is an exact float comparison on the stored pixel radius; two transforms built
            // from the same dp value on the same screen compare equal.
            return roundedCorners.cornerType == cornerType && roundedCorners.radius == radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal objects share the corner type and radius, so they always get the same hash.
        // Truncating the radius makes, for example, 16.0 and 16.5 px hash alike, which only costs
        // extra equals checks.
        return -1131635528 + cornerType.ordinal() + (int)radius;
    }

    /**
     * 圆角类型
     */
    public enum CornerType {
        /**
         * 全部
         */
        ALL,
        /**
         * 左上
         */
        TOP_LEFT,
        /**
         * 右上
         */
        TOP_RIGHT,
        /**
         * 左下
         */
        BOTTOM_LEFT,
        /**
         * 右下
         */
        BOTTOM_RIGHT,
        /**
         * 左上与右上
         */
        TOP,
        /**
         * 左下与右下
         */
        BOTTOM,
        /**
         * 左上与左下
         */
        LEFT,
        /**
         * 右上与右下
         */
        RIGHT,
        /**
         * 左上与右下
         */
        TOP_LEFT_BOTTOM_RIGHT,

        /**
         * 右上与左下
         */
        TOP_RIGHT_BOTTOM_LEFT,

        /**
         * Rounds top-left, top-right and bottom-right, leaving only bottom-left square.
         */
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,

        /**
         * Rounds top-right, bottom-right and bottom-left, leaving only top-left square.
         */
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT,

    }

}
