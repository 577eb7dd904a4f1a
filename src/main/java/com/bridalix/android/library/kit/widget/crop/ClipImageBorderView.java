/*
 * Draws the overlay for a square crop. Four translucent dark rectangles cover everything outside a
 * vertically centred window, and a stroked border outlines that window. onSizeChanged sets the
 * insets that onDraw reads: 2 px on the left and right, and vertically half of what remains after
 * the screen width is taken from the view height. The window therefore matches the cropSize square
 * and the cropOffsetY that ClipZoomImageView uses.
 */
package com.bridalix.android.library.kit.widget.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bridalix.android.library.kit.util.ScreenUtil;

/**
 * Description: 图片裁剪边框
 */
public class ClipImageBorderView extends View {
    /**
     * 水平方向与View的边距
     */
    private int horizontalInset;
    /**
     * 垂直方向与View的边距
     */
    private int verticalInset;
    /**
     * 边框颜色
     */
    private int borderColor = Color.parseColor("#FFFFFF");
    /**
     * 边框宽度
     */
    private int borderWidth = 4;

    /**
     * A single Paint is reused for the fills and the stroke; onDraw sets its colour and style
     * before each use.
     */
    private Paint paint;

    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5, which
        // truncates to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制左边1
        paint.setColor(Color.parseColor("#aa000000"));
        paint.setStyle(Paint.Style.FILL);
        // The side strips run the full height, while the top and bottom strips span only between
        // them. No area is painted twice, which would make the translucent shade darker.
        canvas.drawRect(0, 0, horizontalInset, getHeight(), paint);
        // 绘制右边2
        canvas.drawRect(getWidth() - horizontalInset, 0, getWidth(), getHeight(), paint);
        // 绘制上边3
        canvas.drawRect(horizontalInset, 0, getWidth() - horizontalInset, verticalInset, paint);
        // 绘制下边4
        canvas.drawRect(horizontalInset, getHeight() - verticalInset, getWidth() - horizontalInset, getHeight(), paint);
        // 绘制外边框
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the window edge, so half of the 4 px width falls on the dark
        // area and half falls inside.
        canvas.drawRect(horizontalInset, verticalInset, getWidth() - horizontalInset, getHeight() - verticalInset, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int cropWidth = ScreenUtil.getScreenWidth(getContext());
        horizontalInset = 2;
        // For example, a height of 1800 and a screen width of 1080 give a vertical inset of 360. A
        // view shorter than the screen width gives a negative inset.
        verticalInset = (getHeight() - cropWidth) / 2;
    }
}
