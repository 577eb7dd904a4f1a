/*
 * Shows a file name cut to a set number of lines, ending in "..." plus the extension. The cut runs
 * once after the next layout, when line positions are known.
 */
package com.bridalix.android.library.kit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

/**
 * 基于设置最大行数的一行文件名展示的 TextView
 */
public class MaxLinesFileNameTextView extends androidx.appcompat.widget.AppCompatTextView {

    private int maxLines;

    public MaxLinesFileNameTextView(Context context) {
        super(context);
    }

    /**
     * 超过最大行数时，截断文本并以 "..." 加文件后缀名结尾
     *
     * @param maxLines 最大行数，不大于0时不处理
     * @param suffix   文件后缀名
     */
    public void setMaxLinesWithSuffix(int maxLines, String suffix) {
        if (suffix == null) {
            suffix = "";
        }
        // Example: "pdf" becomes ".pdf"; a null or empty suffix stays empty.
        if (!TextUtils.isEmpty(suffix) && !suffix.startsWith(".")) {
            suffix = "." + suffix;
        }
        // Returns with nothing scheduled, so maxLines keeps its old value.
        if (maxLines <= 0) {
            return;
        }
        this.maxLines = maxLines;
        String finalSuffix = suffix;
        // post and then a one-shot layout listener wait until getLineCount and getLayout reflect
        // the current width.
        post(new Runnable() {
            @Override
            public void run() {
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the setText below, which causes another layout, does
                        // not run the cut again.
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        try {
                            if (getLineCount() > MaxLinesFileNameTextView.this.maxLines) {
                                // Example: if the second of 2 allowed lines ends at index 40 and
                                // the suffix is ".pdf", 33 characters are kept, followed by "..."
                                // and ".pdf", which gives 40 in all.
                                int lineEndIndex = getLayout().getLineEnd(MaxLinesFileNameTextView.this.maxLines - 1);
                                String text = getText().subSequence(0, lineEndIndex - (finalSuffix.length() + 3)) + "..." + finalSuffix;
                                setText(text);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the part after the last dot, for example "a.b.txt" gives "txt". A name without a dot
     * gives "". A name ending with a dot, as with ".", also gives "".
     */
    public String getFileExtension(String name) {
        String fileSuffix = "";
        if (!TextUtils.isEmpty(name)) {
            if (name.contains(".")) {
                try {
                    // The -1 limit keeps trailing empty parts, which the last-element lookup
                    // relies on.
                    String[] split = name.split("\\.", -1);
                    fileSuffix = split[split.length - 1];
                } catch (Exception exception) {
                    fileSuffix = "";
                    exception.printStackTrace();
                }
            }
        }
        return fileSuffix;
    }

    public MaxLinesFileNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxLinesFileNameTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
