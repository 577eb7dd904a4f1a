/*
 * Full-screen QR scanner that returns the decoded text to its caller as an activity result.
 * layoutId returns 0, and the layout is set in onPostCreate instead. doAfterView then attaches the
 * binding, makes this the scan view's delegate, wires the back and flashlight buttons, and starts
 * the camera and recognition. The camera is stopped in onStop, started again in onRestart and
 * released in onDestroy, so scanning resumes each time the screen returns.
 */
package com.mx.jaltalia.business.main.scan.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.normenia.android.mxcore.annotation.URDUri;
import com.bridalix.android.library.kit.util.ScreenUtil;
import com.mx.jaltalia.business.main.R;
import com.mx.jaltalia.business.main.databinding.MainActivityScanBinding;
import com.mx.jaltalia.foundation.base.BaseActivity;

/**
 * 扫码界面
 */
@URDUri(path = "/scanner")
public class ScanActivity extends BaseActivity<MainActivityScanBinding> implements QRCodeView.Delegate {
    public static final int REQUEST_CODE = 10;

    /**
     * Bound to the layout through setActivity. onFlashlightClick toggles it, so it holds whether
     * the flash was last switched on.
     */
    public ObservableBoolean flashlight = new ObservableBoolean(false);

    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ScreenUtil.setFullScreen(this, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after finish, so every exit path (back button, scan
        // result, camera error) gets the same transition.
        this.overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setContentView(R.layout.main_activity_scan);

    }

    @Override
    public void doAfterView() {
        if (binding != null) {
            binding.setActivity(this);

            binding.zvQRScan.setDelegate(this);

            binding.mxHybridScanCodeBack.setOnClickListener(this::onBackClick);
            binding.idTxtFlashlight.setOnClickListener(this::onFlashlightClick);

            binding.zvQRScan.startCamera();//打开后置摄像头开始预览，但是并未开始识别
            binding.zvQRScan.startSpotAndShowRect();//显示扫描框，并开始识别
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onFlashlightClick(View v) {
        // The flag is flipped first, and its new value then decides whether the flash is opened or
        // closed.
        flashlight.set(!flashlight.get());
        if (flashlight.get()) {
            binding.zvQRScan.openFlashlight();//开启闪光灯
        } else {
            binding.zvQRScan.closeFlashlight();//关闭闪光灯
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // A non-empty result goes back under the extra key "result" with RESULT_OK. An empty one
        // returns RESULT_CANCELED with no data. Either way the screen closes after one scan.
        if (!TextUtils.isEmpty(result)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("result", result);
            setResult(Activity.RESULT_OK, resultIntent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }

        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // If the camera fails to open, the screen closes without setting a result, so the caller
        // receives the default RESULT_CANCELED.
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (binding != null) {
            // The camera was stopped in onStop, so preview and recognition must be started again
            // when the screen comes back.
            binding.zvQRScan.startCamera();//打开后置摄像头开始预览，但是并未开始识别
            binding.zvQRScan.startSpotAndShowRect();//显示扫描框，并开始识别
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (binding != null) {
            binding.zvQRScan.stopCamera();//关闭摄像头预览，并且隐藏扫描框
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding.zvQRScan.onDestroy();//销毁二维码扫描控件
        }
    }
}
