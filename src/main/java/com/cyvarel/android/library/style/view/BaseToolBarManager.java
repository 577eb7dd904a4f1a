/*
 * Fluent helper that configures a toolbar already present in an Activity's layout by looking up
 * fixed view ids on every call. The constructor wires the left icon to the activity's back action.
 * Each setter finds its view again, changes text, color, listener or visibility, and returns this
 * so calls can be chained. Paired slots are kept mutually exclusive: showing the left icon hides
 * the left text and the reverse, and most right-text operations hide the right icon. Any view
 * missing from the layout turns the matching call into a no-op.
 */
package com.cyvarel.android.library.style.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

import com.cyvarel.android.library.style.R;

public class BaseToolBarManager {

    /**
     * All lookups go through this activity, so its content view must be set before the manager is
     * built or every lookup returns null.
     */
    private final Activity activity;

    /**
     * Makes the left icon visible and sends its clicks to onBackPressed; a later
     * setLeftIconClickListener replaces that listener.
     */
    public BaseToolBarManager(Activity activity) {
        this.activity = activity;
        setLeftIconClickListener(this::onBackClicked);
    }

    /**
     * Passes a null title, which TextView.setText shows as empty text.
     */
    public static BaseToolBarManager create(Activity activity) {
        return createWithTitle(activity, null);
    }

    public static BaseToolBarManager createWithTitle(Activity activity, String title) {
        BaseToolBarManager manager = new BaseToolBarManager(activity);
        manager.setTitle(title);
        return manager;
    }

    /**
     * Nothing is cached, so views replaced after construction are still found, at the cost of one
     * lookup per call.
     */
    private <T extends View> T findView(@IdRes int resId) {
        return activity.findViewById(resId);
    }

    private void onBackClicked(final View view) {
        activity.onBackPressed();
    }

    /**
     * Null or empty text leaves the view untouched; otherwise the o2 text is shown and the q0 icon
     * is hidden.
     */
    public final BaseToolBarManager setSecondaryText(final String str) {
        if (!TextUtils.isEmpty(str)) {
            final TextView secondaryText = findView(R.id.o2);
            if (secondaryText != null) {
                secondaryText.setText(str);
                secondaryText.setVisibility(View.VISIBLE);

                final ImageView rightIcon = findView(R.id.q0);
                if (rightIcon != null) {
                    rightIcon.setVisibility(View.GONE);
                }
            }
        }
        return this;
    }

    /**
     * A null listener is ignored entirely, so this cannot clear an earlier listener and the q0
     * icon stays as it is.
     */
    public final BaseToolBarManager setSecondaryClickListener(
            final View.OnClickListener listener) {
        if (listener != null) {
            final TextView secondaryText = findView(R.id.o2);
            if (secondaryText != null) {
                secondaryText.setOnClickListener(listener);
            }

            final ImageView rightIcon = findView(R.id.q0);
            if (rightIcon != null) {
                rightIcon.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * Only changes visibility, leaving the q0 icon alone, unlike setSecondaryText.
     */
    public BaseToolBarManager setSecondaryVisible(boolean visible) {
        final TextView secondaryText = findView(R.id.o2);
        if (secondaryText != null) {
            secondaryText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public BaseToolBarManager setRightTextVisible(boolean visible) {
        final TextView secondaryText = findView(R.id.n2);
        if (secondaryText != null) {
            secondaryText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Acts on the same p2 text view as setTitle, setTitleClickListener and setTitleColor.
     */
    public final BaseToolBarManager setTitleEllipsize(final TextUtils.TruncateAt end) {
        final TextView titleTextView = findView(R.id.p2);
        if (titleTextView != null) {
            titleTextView.setEllipsize(end);
        }
        return this;
    }

    public final BaseToolBarManager setTitle(final String title) {
        final TextView titleTextView = findView(R.id.p2);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
        return this;
    }

    /**
     * Unlike the secondary and right-text listener setters, a null listener is passed through here
     * and clears the click handler.
     */
    public final BaseToolBarManager setTitleClickListener(final View.OnClickListener listener) {
        final TextView titleTextView = findView(R.id.p2);
        if (titleTextView != null) {
            titleTextView.setOnClickListener(listener);
        }
        return this;
    }

    public final BaseToolBarManager setTitleColor(@ColorInt final int titleColor) {
        final TextView titleTextView = findView(R.id.p2);
        if (titleTextView != null) {
            titleTextView.setTextColor(titleColor);
        }
        return this;
    }

    public final BaseToolBarManager setDividerColor(@ColorInt final int dividerColor) {
        final View divider = findView(R.id.y2);
        if (divider != null) {
            divider.setBackgroundColor(dividerColor);
        }
        return this;
    }

    /**
     * Hides the p0 icon, including its default back listener from the constructor, without showing
     * the m2 text.
     */
    public final BaseToolBarManager hideLeftIcon() {
        final View leftIcon = findView(R.id.p0);
        if (leftIcon != null) {
            leftIcon.setVisibility(View.GONE);
        }
        return this;
    }

    public final BaseToolBarManager hideRightIcon() {
        final ImageView rightIcon = findView(R.id.q0);
        if (rightIcon != null) {
            rightIcon.setVisibility(View.GONE);
        }
        return this;
    }

    public final BaseToolBarManager hideRightIcon2() {
        final ImageView rightIcon2 = findView(R.id.r0);
        if (rightIcon2 != null) {
            rightIcon2.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Delegates to the activity, so the runnable runs on its UI thread; callers on background
     * threads should wrap view changes in it.
     */
    public void runOnUiThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    /**
     * Shows the p0 icon and hides the m2 text, the reverse of setLeftText; the icon is shown even
     * when the text view is missing.
     */
    public final BaseToolBarManager setLeftIcon(@DrawableRes final int leftIcon) {
        final ImageView leftIconView = findView(R.id.p0);
        if (leftIconView != null) {
            leftIconView.setVisibility(View.VISIBLE);
            leftIconView.setImageResource(leftIcon);
        }

        final TextView leftTextView = (TextView) findView(R.id.m2);
        if (leftTextView != null) {
            leftTextView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Also forces the icon visible but, unlike setLeftIcon, leaves the m2 text's visibility as it
     * was.
     */
    public final BaseToolBarManager setLeftIconClickListener(View.OnClickListener listener) {
        final ImageView leftIconView = findView(R.id.p0);
        if (null != leftIconView) {
            leftIconView.setOnClickListener(listener);
            leftIconView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * The p0 icon is hidden only when the m2 text view exists, so a layout without it keeps the
     * icon.
     */
    public final BaseToolBarManager setLeftText(final String leftText) {
        final TextView leftTextView = (TextView) findView(R.id.m2);
        if (leftTextView != null) {
            leftTextView.setText(leftText);
            leftTextView.setVisibility(View.VISIBLE);

            final ImageView leftIconView = findView(R.id.p0);
            if (leftIconView != null) {
                leftIconView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * Shows the m2 text and always hides the p0 icon, even when the text view is missing.
     */
    public final BaseToolBarManager setLeftTextClickListener(final View.OnClickListener listener) {
        TextView leftTextView = (TextView) findView(R.id.m2);
        if (leftTextView != null) {
            leftTextView.setVisibility(View.VISIBLE);
            leftTextView.setOnClickListener(listener);
        }

        ImageView leftIconView = findView(R.id.p0);
        if (leftIconView != null) {
            leftIconView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Hides both the n2 text and the q0 icon; each hideRightWith method below does the same.
     */
    public final BaseToolBarManager hideRightWithText(final String ignore) {
        final TextView rightText = findView(R.id.n2);
        if (rightText != null) {
            rightText.setVisibility(View.GONE);
        }
        final ImageView rightIcon = findView(R.id.q0);
        if (rightIcon != null) {
            rightIcon.setVisibility(View.GONE);
        }
        return this;
    }

    public final BaseToolBarManager hideRightWithAlpha(final float alpha) {
        final TextView rightText = findView(R.id.n2);
        if (rightText != null) {
            rightText.setVisibility(View.GONE);
        }
        final ImageView rightIcon = findView(R.id.q0);
        if (rightIcon != null) {
            rightIcon.setVisibility(View.GONE);
        }
        return this;
    }

    public final BaseToolBarManager hideRightWithDrawable(final Drawable drawable) {
        final TextView rightText = findView(R.id.n2);
        if (rightText != null) {
            rightText.setVisibility(View.GONE);
        }
        final ImageView rightIcon = findView(R.id.q0);
        if (rightIcon != null) {
            rightIcon.setVisibility(View.GONE);
        }
        return this;
    }

    public final BaseToolBarManager hideRightWithListener(final View.OnClickListener listener) {
        final TextView rightText = findView(R.id.n2);
        if (rightText != null) {
            rightText.setVisibility(View.GONE);
        }
        final ImageView rightIcon = findView(R.id.q0);
        if (rightIcon != null) {
            rightIcon.setVisibility(View.GONE);
        }
        return this;
    }

    public final BaseToolBarManager hideRightWithColor(@ColorInt final int color) {
        final TextView rightText = findView(R.id.n2);
        if (rightText != null) {
            rightText.setVisibility(View.GONE);
        }
        final ImageView rightIcon = findView(R.id.q0);
        if (rightIcon != null) {
            rightIcon.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Shows the q0 icon with the drawable and hides the n2 text only when the icon view exists.
     */
    public final BaseToolBarManager setRightIcon(@DrawableRes final int rightIcon) {
        final ImageView rightIconView = findView(R.id.q0);
        if (rightIconView != null) {
            rightIconView.setVisibility(View.VISIBLE);
            rightIconView.setImageResource(rightIcon);

            final TextView rightText = findView(R.id.n2);
            if (null != rightText) {
                rightText.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * Hides the n2 text first, then shows the q0 icon with the listener; a null listener clears
     * its click handler.
     */
    public final BaseToolBarManager setRightIconClickListener(
            final View.OnClickListener listener) {
        final TextView rightText = findView(R.id.n2);
        if (rightText != null) {
            rightText.setVisibility(View.GONE);
        }
        final ImageView rightIcon = findView(R.id.q0);
        if (rightIcon != null) {
            rightIcon.setOnClickListener(listener);
            rightIcon.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * The r0 icon is independent of the n2 text and q0 icon, so setting it hides nothing else.
     */
    public final BaseToolBarManager setRightIcon2(@DrawableRes final int rightIcon2) {
        final ImageView rightIcon2View = findView(R.id.r0);
        if (rightIcon2View != null) {
            rightIcon2View.setVisibility(View.VISIBLE);
            rightIcon2View.setImageResource(rightIcon2);
        }
        return this;
    }

    public final BaseToolBarManager setRightIcon2ClickListener(final View.OnClickListener listener) {
        final ImageView rightIcon2View = findView(R.id.r0);
        if (rightIcon2View != null) {
            rightIcon2View.setOnClickListener(listener);
            rightIcon2View.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Null or empty text is ignored; otherwise the n2 text is shown and the q0 icon hidden, so
     * right text and right icon do not appear together.
     */
    public final BaseToolBarManager setRightText(final String str) {
        if (!TextUtils.isEmpty(str)) {
            final TextView rightText = findView(R.id.n2);
            if (rightText != null) {
                rightText.setText(str);
                rightText.setVisibility(View.VISIBLE);

                final ImageView rightIcon = findView(R.id.q0);
                if (rightIcon != null) {
                    rightIcon.setVisibility(View.GONE);
                }
            }
        }
        return this;
    }

    /**
     * A null listener is ignored, so an earlier listener cannot be cleared through this method.
     */
    public final BaseToolBarManager setRightTextClickListener(final View.OnClickListener listener) {
        if (listener != null) {
            final TextView rightText = findView(R.id.n2);
            if (rightText != null) {
                rightText.setOnClickListener(listener);
            }

            final ImageView rightIcon = findView(R.id.q0);
            if (rightIcon != null) {
                rightIcon.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * Changing the color also hides the q0 icon, keeping the right side in text mode.
     */
    public final BaseToolBarManager setRightTextColor(@ColorInt final int color) {
        final TextView rightText = findView(R.id.n2);
        if (rightText != null) {
            rightText.setTextColor(color);

            final ImageView rightIcon = findView(R.id.q0);
            if (rightIcon != null) {
                rightIcon.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * Same effect as setRightTextVisible: toggles n2 without touching the q0 icon.
     */
    public final BaseToolBarManager setRightTextVisibility(boolean visible) {
        final TextView rightText = findView(R.id.n2);
        if (rightText != null)
            rightText.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
