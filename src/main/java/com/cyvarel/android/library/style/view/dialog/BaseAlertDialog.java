/*
 * An alert dialog whose title, message and two buttons live in one layout, inflated when the
 * object is built so that every setter can change views before show. The title and message are
 * shown or hidden by whether their text is empty, and each button becomes visible once it is
 * configured. A button click optionally dismisses the dialog and then calls the stored listener.
 * The view is attached in onCreate and the width from widthDp is applied in onStart, so setWidthDp
 * takes effect on the next start.
 */
package com.cyvarel.android.library.style.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import com.cyvarel.android.library.style.R;

public class BaseAlertDialog extends AppCompatDialog {
    /**
     * Width in dp, converted to pixels on every onStart.
     */
    private int widthDp = 295;
    private boolean dismissOnPositive;
    private boolean dismissOnNegative;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    /**
     * Field initializers run after the superclass constructor returns, so getContext() already
     * holds the themed context here.
     */
    private final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.m0, null);

    private BaseAlertDialog(Context context) {
        super(context, R.style.u3);
        // The click handlers are wired once here. The setPositiveButton and setNegativeButton
        // forms only replace the stored fields, so they may be called any number of times.
        contentView.findViewById(R.id.j2).setOnClickListener(this::onPositiveClick);
        contentView.findViewById(R.id.l2).setOnClickListener(this::onNegativeClick);
        TextView titleTextView = contentView.findViewById(R.id.i2);
        TextView contentTextView = contentView.findViewById(R.id.k2);
        // A scrolling movement method lets long text scroll inside its view;
        // setMessageMovementMethod can replace it for the message.
        titleTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public static BaseAlertDialog create(Context context) {
        return new BaseAlertDialog(context);
    }

    /**
     * The result truncates; at density 3.0 the default 295dp gives 885px.
     */
    private int dpToPx(float dpValue) {
        return (int) (dpValue * getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Both dismiss flags stay false until a setXButton call sets them, so a button configured only
     * by color or text never dismisses. When a flag is set, dismissal happens before the listener
     * runs.
     */
    private void onPositiveClick(View v) {
        if (dismissOnPositive) dismiss();
        if (positiveListener != null) positiveListener.onClick(v);
    }

    private void onNegativeClick(View v) {
        if (dismissOnNegative) dismiss();
        if (negativeListener != null) negativeListener.onClick(v);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * This only controls back and outside-touch cancellation; button dismissal follows the dismiss
     * arguments instead.
     */
    public BaseAlertDialog setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        return this;
    }

    public BaseAlertDialog setWidthDp(int widthDp) {
        this.widthDp = widthDp;
        return this;
    }

    /**
     * The text is assigned even when empty. Both null and "" hide the title.
     */
    public BaseAlertDialog setTitleText(CharSequence title) {
        TextView textView = contentView.findViewById(R.id.i2);
        textView.setText(title);
        if (!TextUtils.isEmpty(title)) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        return this;
    }

    public BaseAlertDialog setTitleTextSize(float textSize) {
        TextView textView = contentView.findViewById(R.id.i2);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        return this;
    }

    public BaseAlertDialog setTitleRes(@StringRes int resId) {
        return setTitleText(getContext().getResources().getString(resId));
    }

    /**
     * The color is resolved with Resources.getColor(int), which applies no theme.
     */
    public BaseAlertDialog setTitleColor(@ColorRes int resId) {
        TextView textView = contentView.findViewById(R.id.i2);
        textView.setTextColor(getContext().getResources().getColor(resId));
        return this;
    }

    public BaseAlertDialog setTitleGravity(int titleGravity) {
        TextView textView = contentView.findViewById(R.id.i2);
        textView.setGravity(titleGravity);
        return this;
    }

    /**
     * Unlike setTitleText, an empty message keeps the earlier text and only hides the view.
     */
    public BaseAlertDialog setMessageText(CharSequence message) {
        TextView textView = contentView.findViewById(R.id.k2);
        if (!TextUtils.isEmpty(message)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
        } else {
            textView.setVisibility(View.GONE);
        }
        return this;
    }

    public BaseAlertDialog setMessageRes(@StringRes int resId) {
        return setMessageText(getContext().getResources().getString(resId));
    }

    public BaseAlertDialog setMessageColor(@ColorRes int resId) {
        TextView textView = contentView.findViewById(R.id.k2);
        textView.setTextColor(getContext().getResources().getColor(resId));
        // Setting a color also makes the message visible, even when it has no text.
        textView.setVisibility(View.VISIBLE);
        return this;
    }

    public BaseAlertDialog setMessageGravity(int messageGravity) {
        TextView textView = contentView.findViewById(R.id.k2);
        textView.setGravity(messageGravity);
        return this;
    }

    public BaseAlertDialog setMessageMovementMethod(MovementMethod movementMethod) {
        TextView textView = contentView.findViewById(R.id.k2);
        textView.setMovementMethod(movementMethod);
        return this;
    }

    public BaseAlertDialog setMessageTextSize(float textSize) {
        TextView textView = contentView.findViewById(R.id.k2);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        return this;
    }

    public BaseAlertDialog setPositiveTextColor(@ColorInt int color) {
        TextView textView = contentView.findViewById(R.id.j2);
        textView.setTextColor(color);
        // Coloring alone reveals the button, with no text or listener needed.
        textView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The one-argument forms dismiss on click and have no listener.
     */
    public BaseAlertDialog setPositiveButton(String text) {
        return setPositiveButton(text, true, null);
    }

    public BaseAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setPositiveButton(text, true, listener);
    }

    public BaseAlertDialog setPositiveButton(String text, boolean dismiss, View.OnClickListener listener) {
        this.positiveListener = listener;
        this.dismissOnPositive = dismiss;
        TextView textView = contentView.findViewById(R.id.j2);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        // Only the positive path reveals view x2; setNegativeButton leaves it as the layout
        // defines it.
        contentView.findViewById(R.id.x2).setVisibility(View.VISIBLE);
        return this;
    }

    public BaseAlertDialog setNegativeTextColor(@ColorInt int color) {
        TextView textView = contentView.findViewById(R.id.l2);
        textView.setTextColor(color);
        textView.setVisibility(View.VISIBLE);
        return this;
    }

    public BaseAlertDialog setNegativeButton(String text) {
        return setNegativeButton(text, true, null);
    }

    public BaseAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setNegativeButton(text, true, listener);
    }

    public BaseAlertDialog setNegativeButton(String text, boolean dismiss, View.OnClickListener listener) {
        this.negativeListener = listener;
        this.dismissOnNegative = dismiss;
        TextView textView = contentView.findViewById(R.id.l2);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is attached here rather than in the constructor; getContentView already works
        // earlier because the view exists from construction.
        setContentView(contentView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Only the width is changed; the height keeps whatever the window attributes already
            // hold.
            layoutParams.width = dpToPx(widthDp);
            window.setAttributes(layoutParams);
        }
    }
}
