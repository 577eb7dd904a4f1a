/*
 * Abstract base for a dialog using data binding. The layout is inflated and bound in field
 * initializers, attached in onCreate and sized in onStart to getWidthDp(). Those initializers run
 * after the AppCompatDialog constructor but before any subclass code, so getLayoutId must not read
 * subclass fields.
 */
package com.cyvarel.android.library.style.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvarel.android.library.style.R;

public abstract class BaseDialog<Binding extends ViewDataBinding> extends AppCompatDialog {
    private View contentView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
    public Binding binding = DataBindingUtil.bind(contentView);

    public BaseDialog(Context context) {
        super(context, R.style.u3);
    }

    /**
     * This returns a float, and onStart truncates it; 280dp at density 2.75 gives 770.0, which
     * becomes 770px.
     */
    private float dpToPx(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Subclasses override this to change the width; it is read on every onStart.
     */
    public int getWidthDp() {
        return 280;
    }

    public abstract int getLayoutId();

    public View getContentView() {
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) dpToPx(getContext(), getWidthDp());
        // Only the width is set; the height keeps its existing value.
        window.setAttributes(layoutParams);
        }
    }
}
