/*
 * Shows toasts through one shared Toast field so that a new prompt cancels the previous one. Each
 * show method cancels currentToast, builds the new toast and posts the single showToastTask
 * Runnable to the main-thread handler. The task reads currentToast when it runs, so it always
 * shows the latest toast. Before showing, the task swaps the toast's internal handler for
 * SafeToastHandler on API 24 and 25, which passes messages through and drops BadTokenException.
 * cancel removes a still-pending task and cancels the current toast. Every public method does
 * nothing while Ctx.getContext() returns null.
 */
package com.bridalix.android.library.kit.util;

import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.bridalix.android.library.kit.util.ctx.Ctx;

import java.lang.reflect.Field;

/**
 * Toast工具类。显示新提示前会先取消之前的提示。
 */
public class T {

    /**
     * Most recently created toast, read by showToastTask and cancel. Every show call that gets
     * past its checks replaces it.
     */
    private static Toast currentToast;

    /**
     * Bound to the main looper, so posted tasks run on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Becomes true when the field lookup fails, so a failed hook is not retried.
     */
    private static boolean hooked = false;

    /**
     * One shared Runnable, so cancel can remove it by identity. Each run shows whatever
     * currentToast is at that moment. Exceptions from the hook or from show are printed and
     * swallowed.
     */
    private static Runnable showToastTask = new Runnable() {
        @Override
        public void run() {
            try {
                hookToastHandler(currentToast);
                if (currentToast != null) {
                    currentToast.show();
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    };

    /**
     * 取消之前的提示.
     */
    public static void cancel() {
        if (Ctx.getContext() == null) {
            return;
        }

        try {
            // Removing the posted task drops a show that has not run yet, so it cannot display the
            // toast after this cancel.
            mainHandler.removeCallbacks(showToastTask);
            if (currentToast != null) {
                currentToast.cancel();
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    // Android 7.x 上替换 Toast 内部的 Handler，忽略 BadTokenException
    private static void hookToastHandler(Toast toast) {
        // Acts only on API 24 and 25 (N and N_MR1); every other level returns at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return;
        }
        if (hooked) {
            return;
        }

        try {
            // Reads the private mTN field and then its mHandler field through reflection.
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);

            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler originHandler = (Handler) handlerField.get(tn);
            SafeToastHandler wrapper = new SafeToastHandler();
            wrapper.setTarget(originHandler);

            // From here the toast's messages go through the wrapper, which hands them to the
            // original handler. On success hooked stays false, so each later toast is wrapped too.
            handlerField.set(tn, wrapper);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            hooked = true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            hooked = true;
        }
    }


    /**
     * 长时间显示，字符串id提示。
     *
     * @param resId 字符串id
     */
    public static void showLong(int resId) {
        showLongById(resId);
    }

    /**
     * 长时间显示，字符串提示。
     *
     * @param sequence 字符串
     */
    public static void showLong(CharSequence sequence) {
        showLongText(sequence);
    }

    /**
     * 长时间显示，字符串id提示。
     *
     * @param resId 字符串id
     */
    public static void showLongById(int resId) {
        if (Ctx.getContext() == null) {
            return;
        }

        // Only a missing string resource is caught here; other exceptions reach the caller, unlike
        // in the text and view variants.
        try {
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = Toast.makeText(Ctx.getContext(), resId, Toast.LENGTH_LONG);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            mainHandler.post(showToastTask);
        } catch (Resources.NotFoundException exp) {
            exp.printStackTrace();
        }
    }

    /**
     * 长时间显示，字符串提示。
     *
     * @param sequence 字符串
     */
    public static void showLongText(CharSequence sequence) {
        if (Ctx.getContext() == null) {
            return;
        }

        try {
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = Toast.makeText(Ctx.getContext(), sequence, Toast.LENGTH_LONG);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            mainHandler.post(showToastTask);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * 长时间显示，自定义视图提示。
     *
     * @param view 自定义视图
     */
    public static void showLongView(View view) {
        if (Ctx.getContext() == null) {
            return;
        }

        try {
            if (currentToast != null) {
                currentToast.cancel();
            }
            // Unlike showLongCustomView, no gravity is set, so the toast keeps the platform's
            // default position.
            currentToast = new Toast(Ctx.getContext());
            currentToast.setDuration(Toast.LENGTH_LONG);
            currentToast.setView(view);
            mainHandler.post(showToastTask);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * 长时间显示，自定义视图提示。
     *
     * @param view 自定义视图
     */
    public static void showLongCustomView(View view) {
        if (Ctx.getContext() == null) {
            return;
        }

        try {
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = new Toast(Ctx.getContext());
            currentToast.setDuration(Toast.LENGTH_LONG);
            currentToast.setView(view);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            mainHandler.post(showToastTask);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * 短时间显示，字符串id提示。
     *
     * @param resId 字符串id
     */
    public static void showShort(int resId) {
        showShortById(resId);
    }

    /**
     * 短时间显示，字符串提示。
     *
     * @param sequence 字符串
     */
    public static void showShort(CharSequence sequence) {
        showShortText(sequence);
    }

    /**
     * 短时间显示，字符串id提示。
     *
     * @param resId 字符串id
     */
    public static void showShortById(int resId) {
        if (Ctx.getContext() == null) {
            return;
        }
        // As in showLongById, only a missing string resource is caught.
        try {
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = Toast.makeText(Ctx.getContext(), resId, Toast.LENGTH_SHORT);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            mainHandler.post(showToastTask);
        } catch (Resources.NotFoundException exp) {
            exp.printStackTrace();
        }
    }

    /**
     * 短时间显示，字符串提示。
     *
     * @param sequence 字符串
     */
    public static void showShortText(CharSequence sequence) {
        if (Ctx.getContext() == null) {
            return;
        }

        try {
            if (currentToast != null) {
                currentToast.cancel();
            }
            // Empty text still cancels the previous toast but shows nothing, and currentToast
            // keeps pointing at the cancelled toast.
            if (TextUtils.isEmpty(sequence)) {
                return;
            }

            currentToast = Toast.makeText(Ctx.getContext(), sequence, Toast.LENGTH_SHORT);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            mainHandler.post(showToastTask);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * 短时间显示，自定义视图提示。
     *
     * @param view 自定义视图
     */
    public static void showShortView(View view) {
        if (Ctx.getContext() == null) {
            return;
        }

        try {
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = new Toast(Ctx.getContext());
            currentToast.setDuration(Toast.LENGTH_SHORT);
            currentToast.setView(view);
            mainHandler.post(showToastTask);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * 短时间显示，自定义视图提示。
     *
     * @param view 自定义视图
     */
    public static void showShortCustomView(View view) {
        if (Ctx.getContext() == null) {
            return;
        }

        try {
            if (currentToast != null) {
                currentToast.cancel();
            }
            currentToast = new Toast(Ctx.getContext());
            currentToast.setDuration(Toast.LENGTH_SHORT);
            currentToast.setView(view);
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            mainHandler.post(showToastTask);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Runs on the main looper. dispatchMessage wraps the normal dispatch in a catch for
     * BadTokenException, and handleMessage forwards to the original handler, so messages are
     * handled as before except that this exception is dropped.
     */
    private static class SafeToastHandler extends Handler {

        private Handler target;

        SafeToastHandler() {
            super(Looper.getMainLooper());
        }

        public void setTarget(Handler target) {
            this.target = target;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException ignored) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Until setTarget has been called, messages that carry no callback are dropped here
            // without effect.
            if (target != null) {
                target.handleMessage(msg);
            }
        }
    }
}
