/*
 * Runs the splash-screen consent flow. If the stored consent flag is unset, a dialog shows the
 * agreement text with clickable user-agreement and privacy-policy links; otherwise the flow goes
 * straight to the main screen. Agreeing stores the flag and navigates on. Declining the first
 * dialog shows a retry dialog, and declining that one finishes the activity. Because the flag is
 * kept in Pref, later launches skip the dialogs once it is set. showAgreementIfNeeded is the only
 * public entry point.
 */
package com.mx.jaltalia.business.main.splash.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.normenia.android.mxcore.urd.common.UrdUriRequest;
import com.bridalix.android.library.kit.util.FastClickJudge;
import com.bridalix.android.library.kit.util.span.SpanHelper;
import com.mx.jaltalia.business.main.R;
import com.mx.jaltalia.foundation.core.urd.BrowserUrlPattern;
import com.mx.jaltalia.foundation.util.Pref;

/**
 * @Description: 用户点击协议
 */
public class UserAgreementHelper {
    /**
     * Pref key for consent. This class only ever writes true to it.
     */
    public static final String KEY_PERMISSION_DIALOG_AGREE = "splash_permission_dialog_agree";
    private final SplashActivity activity;

    public UserAgreementHelper(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * 构建用户协议富文本
     *
     * @param context     上下文
     * @param agreementId 用户协议文本
     * @return 富文本
     */
    private SpannableString buildAgreementText(Context context, String agreementId) {
        SpannableString spannableString = new SpannableString(agreementId);

        String userAgreementName = context.getString(R.string.user_agreement_name);
        String priPolName = context.getString(R.string.privacy_policy_name);

        // indexOf finds the first occurrence of each link name, and the span covers exactly that
        // name: a name of length 4 found at index 10 spans 10 to 14. The text must contain both
        // names, because a missing one gives -1 and an invalid span range.
        int userAgreementIndex = agreementId.indexOf(userAgreementName);

        // Both spans use the same link colour and differ only in which page their click opens.
        spannableString.setSpan(new SpanHelper.CommonClickSpan(ContextCompat.getColor(context, R.color.agreement_link), false, this::openUserAgreement),
                userAgreementIndex, userAgreementIndex + userAgreementName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        int privacyIndex = agreementId.indexOf(priPolName);
        spannableString.setSpan(new SpanHelper.CommonClickSpan(ContextCompat.getColor(context, R.color.agreement_link), false, this::openPrivacyPolicy),
                privacyIndex, privacyIndex + priPolName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 打开用户协议
     *
     * @param view view
     */
    private void openUserAgreement(View view) {
        // Fast repeated taps are ignored so that the page opens only once.
        if (FastClickJudge.isFastClick()) return;

        new UrdUriRequest(activity, BrowserUrlPattern.userAgreementUrl()).start();
    }

    /**
     * 打开隐私政策
     *
     * @param view view
     */
    private void openPrivacyPolicy(View view) {
        if (FastClickJudge.isFastClick()) return;

        new UrdUriRequest(activity, BrowserUrlPattern.privatePolicyUrl()).start();
    }

    /**
     * 用户选择
     *
     * @param chooseIsAgree true 用户同意 false 用户拒绝
     */
    private void onAgreementChoice(Boolean chooseIsAgree) {
        //保存用户用户是否同意,并跳转
        if (chooseIsAgree) {
            // The first dialog never exits on decline; it falls through to the retry dialog
            // instead.
            Pref.getInstance().putBoolean(KEY_PERMISSION_DIALOG_AGREE, true);
            navigateToMain();
        } else {
            showPermissionDialog();
        }
    }

    /**
     * 从权限弹窗回来的选择
     *
     * @param chooseIsAgree 是否同意
     */
    private void onAgreementChoiceFromDialog(Boolean chooseIsAgree) {
        // In the retry dialog, declining is final and closes the splash activity.
        if (chooseIsAgree) {
            Pref.getInstance().putBoolean(KEY_PERMISSION_DIALOG_AGREE, true);
            navigateToMain();
        } else {
            //用户选择退出，关闭页面
            activity.finish();
        }
    }

    /**
     * 跳转主页
     */
    private void navigateToMain() {
        activity.navToMain();
    }

    /**
     * 用户拒绝后再次显示权限申请弹窗
     */
    private void showPermissionDialog() {
        // Only the retry dialog sets the title and button texts; the first dialog keeps whatever
        // the dialog uses by default.
        SplashPermissionDialog dialog = new SplashPermissionDialog(activity);
        dialog.setTitleText(activity.getString(R.string.permission_dialog_retry_title));
        dialog.setBodyText(buildAgreementText(activity, activity.getString(R.string.permission_dialog_retry_content)));
        dialog.setCancelText(activity.getString(R.string.permission_dialog_retry_negative));
        dialog.setConfirmText(activity.getString(R.string.permission_dialog_retry_positive));
        dialog.setCallback(this::onAgreementChoiceFromDialog);
        dialog.show();
    }

    /**
     * 未同意时显示协议弹窗，否则直接跳转主页
     */
    public void showAgreementIfNeeded() {
        // Defaults to false, so a fresh install shows the dialog.
        boolean okAgree = Pref.getInstance().getBoolean(KEY_PERMISSION_DIALOG_AGREE, false);
        if (!okAgree) {
            SplashPermissionDialog dialog = new SplashPermissionDialog(activity);
            dialog.setBodyText(buildAgreementText(activity, activity.getString(R.string.permission_dialog_content)));
            dialog.setCallback(this::onAgreementChoice);
            dialog.show();
        } else {
            navigateToMain();
        }
    }
}
