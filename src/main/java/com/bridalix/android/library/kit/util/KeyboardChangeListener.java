/*
 * Detects the soft keyboard showing and hiding by watching the height of the activity's content
 * view on every global layout pass. The first nonzero height becomes the baseline; each later
 * change reports shown with baseline minus current height, or hidden when the height returns to
 * the baseline. Registration happens in the constructor; callers set a listener and call
 * removeLayoutListener when done.
 */
package com.bridalix.android.library.kit.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

//监听软键盘弹出隐藏
@Deprecated
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = "ListenerHandler";
    private int previousHeight;
    private int initialHeight;
    private View contentView;
    private KeyBoardListener listener;

    public KeyboardChangeListener(Activity activity) {
        // A null activity leaves contentView null and registers nothing.
        if (activity == null) return;
        contentView = findContentView(activity);
        if (contentView != null) {
            addLayoutListener();
        }
    }

    private void addLayoutListener() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private View findContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public void removeLayoutListener() {
        // removeOnGlobalLayoutListener exists only from Jelly Bean on; below that the listener
        // stays registered.
        if (contentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        listener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        int currentHeight = contentView.getHeight();
        // Zero means the view is not yet laid out; skipping it keeps zero from becoming the
        // baseline.
        if (currentHeight == 0) {
            return;
        }

        boolean isHeightChanged = false;
        // previousHeight of 0 marks that no baseline has been recorded yet.
        if (previousHeight == 0) {
            previousHeight = currentHeight;
            initialHeight = currentHeight;
        } else if (previousHeight != currentHeight) {
            previousHeight = currentHeight;
            isHeightChanged = true;
        }

        if (isHeightChanged) {
            boolean isShowKeyboard = true; //初始高度和当前高度不等说明键盘弹出
            int keyboardHeight = 0;
            // Example: baseline 1920, current 1100 reports shown with 820; a later return to 1920
            // reports hidden with 0.
            if (initialHeight == currentHeight) {
                isShowKeyboard = false;//初始高度和当前高度相等说明键盘收起
            } else {
                keyboardHeight = initialHeight - currentHeight;
            }
            if (listener != null) {
                listener.onKeyboardChanged(isShowKeyboard, keyboardHeight);
            }
        }
    }


    public interface KeyBoardListener {

        void onKeyboardChanged(boolean isShowKeyboard, int keyboardHeight);
    }
}
