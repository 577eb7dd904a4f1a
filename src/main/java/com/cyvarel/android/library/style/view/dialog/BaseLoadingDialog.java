package com.cyvarel.android.library.style.view.dialog;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDialog;

import com.cyvarel.android.library.style.R;

/**
 * Loading spinner shown by BaseBindingActivity.showLoading; not cancelable on outside touch unless asked.
 */
public class BaseLoadingDialog extends AppCompatDialog {

    public BaseLoadingDialog(Activity activity) {
        super(activity, R.style.u3);
        setContentView(R.layout.style_loading_dialog);
        setCanceledOnTouchOutside(false);
    }
}
