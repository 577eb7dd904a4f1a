/*
 * Shows or hides the soft keyboard, through the InputMethodManager or through the activity
 * window's soft input mode. The show and hide calls do nothing when the input method service is
 * unavailable.
 */
package com.bridalix.android.library.kit.util.akc;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyBroadUtils {

    /**
     * 隐藏软键盘
     */
    public static void setSoftInputAlwaysHidden(Activity act){
        // Sets the window's soft input mode so the keyboard stays hidden when this window gets
        // input focus.
        act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 隐藏键盘
     * @param context  activity.绑定
     * @param view  view加载的布局文件
     */
    public static void hideSoftKeyboard(Context context, View view){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so the view must be attached to a window. Flag 0 hides
            // the keyboard however it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     * @param context  activity.绑定
     * @param view  view加载的布局文件
     */
    public static void showSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 asks for an explicit show rather than an implicit one.
            imm.showSoftInput(view, 0);
        }
      }
}
