/*
 * Clips the image view's drawing to an oval or a rounded rectangle. The corner radius and oval
 * flag are read from XML attributes once, in the constructor. When neither is set, it draws as a
 * plain image view.
 */
package com.bridalix.android.library.kit.widget.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.component.kit.R;

/**
 * An ImageView drawn with rounded corners ({@code app:riv_corner_radius}) or as an oval
 * ({@code app:riv_oval}).
 */
public class RoundedImageView extends AppCompatImageView {
    /**
     * The path and rect are reused on every draw instead of being allocated inside onDraw.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float cornerRadius;
    private boolean oval;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0);
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0f);
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero or negative radius with oval off skips clipping entirely.
        if (cornerRadius <= 0f && !oval) {
            super.onDraw(canvas);
            return;
        }
        // The clip covers the full view bounds, so padding lies inside it and the oval fits the
        // view, not the drawable.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (oval) {
            clipPath.addOval(rect, Path.Direction.CW);
        } else {
            // The same radius is used for x and y, which gives circular corners.
            clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // Saving and restoring to this count limits the clip to the image itself, so later drawing
        // such as the foreground is not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
