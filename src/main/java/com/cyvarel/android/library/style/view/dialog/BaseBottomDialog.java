/*
 * Abstract base for a full-width dialog pinned to the bottom of the screen, built from a subclass
 * layout with data binding. Every constructor calls init, which inflates and binds getLayoutId(),
 * sets the window gravity, size and animation, copies the extras, then calls the onInit hook. init
 * runs before any subclass constructor body or field initializer, so getLayoutId and onInit must
 * not read subclass fields.
 */
package com.cyvarel.android.library.style.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvarel.android.library.style.R;

public abstract class BaseBottomDialog<Binding extends ViewDataBinding> extends AppCompatDialog {
    /**
     * This stays null until init runs. After that it is a separate Bundle, so keys added to the
     * caller's bundle later do not reach it.
     */
    private Bundle extras = null;
    public View contentView;
    public Binding binding;

    @NonNull
    public Bundle getExtras() {
        return extras;
    }

    public abstract int getLayoutId();

    public void init(Context context, Bundle extras) {
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        binding = DataBindingUtil.bind(contentView);
        // The content view is set before the window attributes are changed below.
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setWindowAnimations(R.style.w3);
            window.setAttributes(layoutParams);
        }
        setCancelable(true);
        this.extras = new Bundle();
        if (extras != null) this.extras.putAll(extras);
        // onInit receives the raw argument, which may be null, not the copy; getExtras() returns
        // the non-null copy.
        onInit(context, extras);
    }

    public void onInit(Context context, Bundle extras) {
    }

    public BaseBottomDialog(Context context, Bundle extras) {
        super(context, R.style.u3);
        init(context, extras);
    }

    public BaseBottomDialog(Context context, int theme, Bundle extras) {
        super(context, theme);
        init(context, extras);
    }

    protected BaseBottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, Bundle extras) {
        super(context, cancelable, cancelListener);
        init(context, extras);
    }

}
