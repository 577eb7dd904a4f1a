/*
 * Abstract base for a material bottom sheet whose content comes from a subclass layout with data
 * binding. Every constructor calls init, which inflates and binds getLayoutId(), sets the window
 * animation, clears the background of view Q, copies the extras and calls the onInit hook. Because
 * init runs before any subclass constructor body or field initializer, getLayoutId and onInit must
 * not read subclass fields. postDisableHideable defers the hideable change until after setup.
 */
package com.cyvarel.android.library.style.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvarel.android.library.style.R;

public abstract class BaseBottomSheetDialog<Binding extends ViewDataBinding> extends BottomSheetDialog {
    /**
     * This stays null until init runs, then holds a separate copy of the caller's extras.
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
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) window.setWindowAnimations(R.style.w3);
        // The view with id Q is looked up only after setContentView has built the sheet views, and
        // its result is not null-checked.
        getWindow().findViewById(R.id.Q).setBackgroundResource(android.R.color.transparent);
        setCancelable(true);
        this.extras = new Bundle();
        if (extras != null) this.extras.putAll(extras);
        // onInit receives the raw argument, which may be null; getExtras() returns the non-null
        // copy.
        onInit(context, extras);
    }

    @Deprecated
    public void onInit(Context context, Bundle extras) {
    }

    /**
     * Any exception from a missing view or a missing BottomSheetBehavior is printed and ignored.
     */
    private void disableHideable() {
        try {
            BottomSheetBehavior.from(findViewById(R.id.Q)).setHideable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the action sheet version, this returns nothing, so it cannot be chained.
     */
    public void postDisableHideable() {
        if (contentView != null) contentView.post(this::disableHideable);
    }

    public BaseBottomSheetDialog(Context context, Bundle extras) {
        super(context, R.style.u3);
        init(context, extras);
    }

    public BaseBottomSheetDialog(Context context, int theme, Bundle extras) {
        super(context, theme);
        init(context, extras);
    }

    protected BaseBottomSheetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, Bundle extras) {
        super(context, cancelable, cancelListener);
        init(context, extras);
    }

}
