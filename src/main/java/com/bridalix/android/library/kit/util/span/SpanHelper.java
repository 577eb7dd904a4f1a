/*
 * Holds a reusable ClickableSpan that draws its text in a fixed colour, with or without underline,
 * and forwards clicks to a View.OnClickListener.
 */
package com.bridalix.android.library.kit.util.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class SpanHelper {
    /**
     * A clickable span drawn in the given colour, underlined or not.
     */
    public static class CommonClickSpan extends ClickableSpan {
        private final int color;
        private final boolean underline;
        private final View.OnClickListener listener;

        public CommonClickSpan(int color, boolean underline, View.OnClickListener listener) {
            this.color = color;
            this.underline = underline;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // With a null listener the span still looks like a link but does nothing when tapped.
            if (listener != null) {
                listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Since super is not called, ClickableSpan's default link colour and underline are
            // replaced by this span's own settings.
            ds.setColor(color);
            ds.setUnderlineText(underline);
        }
    }
}
