/*
 * Runs the phone and verify-code login screen. The phone field is validated as the user types. The
 * send button requests a code and starts a once-a-second countdown driven by the main handler, and
 * submit logs in through UserModel. Both network calls share the querying flag, so only one can be
 * pending at a time. A successful login opens /index in a fresh task, closes this screen and
 * records that the terms were accepted.
 */
package com.mx.jaltalia.business.user.view

import android.content.Intent
import android.os.Message
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.normenia.android.mxcore.annotation.URDUri
import com.normenia.android.mxcore.urd.common.DefaultUriRequest
import com.normenia.android.mxcore.urd.common.UrdUriRequest
import com.bridalix.android.library.kit.util.FastClickJudge
import com.bridalix.android.library.kit.util.T
import com.bridalix.android.library.kit.util.span.SpanHelper
import com.bridalix.android.library.kit.widget.SimpleTextWatcher
import com.bridalix.android.library.net.observer.MXNetValueObserver
import com.mx.jaltalia.business.user.R
import com.mx.jaltalia.business.user.databinding.UserActivityLoginBinding
import com.mx.jaltalia.business.user.model.UserModel
import com.mx.jaltalia.foundation.base.BaseActivity
import com.mx.jaltalia.foundation.config.AppConfig
import com.mx.jaltalia.foundation.core.urd.BlockBoxUrlPattern
import com.mx.jaltalia.foundation.util.Pref

@URDUri(path = "/login")
class LoginActivity : BaseActivity<UserActivityLoginBinding>() {

    companion object {
        /**
         * Message code that drives the countdown through mainHandler and handleMainMessage.
         */
        const val MSG_COUNT_DOWN = 6
        /**
         * When countDownSeconds equals this value, no countdown is running; any smaller value
         * means one is in progress.
         */
        const val RESEND_WAIT_SECONDS = 60

        /**
         * This preference is written as true after a successful login, so the agreement box starts
         * checked on the next visit.
         */
        const val PREF_LOGIN_AGREE = "pref_login_agree"
    }

    /**
     * Set from the "tokenInvalid" intent extra; when true, finish resets the app's token-invalid
     * state.
     */
    private var onTokenInvalid = false

    val phoneInput = ObservableField<String>()
    val verifyCodeInput = ObservableField<String>()
    val phoneInputValid = ObservableBoolean()
    val protocolSelect = ObservableBoolean(false)
    private val model = UserModel()
    /**
     * True while a verify-code or login request is pending. It blocks both requests and is cleared
     * in each callback, even when the activity is no longer alive.
     */
    private var querying: Boolean = false

    private var countDownSeconds: Int = RESEND_WAIT_SECONDS

    override fun doAfterView() {
        onTokenInvalid = intent.getBooleanExtra("tokenInvalid", false)
        protocolSelect.set(Pref.getInstance().getBoolean(PREF_LOGIN_AGREE, false))
        binding?.activity = this

        binding?.userLoginPhone
            ?.addTextChangedListener(object : SimpleTextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val inputValue = s?.toString()
                    // A phone number is valid only with exactly 11 characters and a leading 1. For
                    // example, "13812345678" passes and "23812345678" fails on the prefix.
                    phoneInputValid.set(
                        inputValue != null
                                && inputValue.length == 11
                                && inputValue.startsWith("1")
                    )
                    // During a countdown the button color is left to countDown, so typing does not
                    // recolor it.
                    if (countDownSeconds == RESEND_WAIT_SECONDS) {
                        if (phoneInputValid.get()) {
                            binding?.userLoginSendVerifyCode?.setTextColor(
                                ContextCompat.getColor(activity, R.color.text_primary)
                            )
                        } else {
                            binding?.userLoginSendVerifyCode?.setTextColor(
                                ContextCompat.getColor(activity, R.color.text_disabled)
                            )
                        }
                    }
                }
            })

        // LinkMovementMethod lets the clickable spans in the tip text receive taps.
        binding?.userLoginTip?.movementMethod = LinkMovementMethod.getInstance();
        binding?.userLoginTip?.text = getUserServiceContent()
        checkUpgrade()
    }

    /**
     * Builds the agreement tip with two link-colored clickable spans. Each phrase is located by
     * searching the full tip string, and each span opens its page through UrdUriRequest.
     */
    private fun getUserServiceContent(): SpannableString {
        val content = getString(R.string.user_login_tip)
        val spannableString = SpannableString(content)
        val userAgreement = getString(R.string.user_login_tip_user_protocol)
        val privatePolicy = getString(R.string.user_login_tip_privacy)
        var start = content.indexOf(userAgreement)
        spannableString.setSpan(
            SpanHelper.CommonClickSpan(ContextCompat.getColor(this, R.color.text_link), false, object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    // Each link uses its own fast-click key, so tapping one does not throttle the
                    // other.
                    if (!FastClickJudge.isFastClick("userProtocol")) {
                        UrdUriRequest(
                            this@LoginActivity,
                            BlockBoxUrlPattern.userAgreementUrl()
                        ).start()
                    }
                }
            }), start, start + userAgreement.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        start = content.indexOf(privatePolicy);
        spannableString.setSpan(
            SpanHelper.CommonClickSpan(ContextCompat.getColor(this, R.color.text_link), false, object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    if (!FastClickJudge.isFastClick("privacyProtocol")) {
                        UrdUriRequest(
                            this@LoginActivity,
                            BlockBoxUrlPattern.privatePolicyUrl()
                        ).start()
                    }
                }
            }), start, start + privatePolicy.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString;
    }

    /**
     * A code is requested only when the phone is valid, no countdown is running and no request is
     * pending. Otherwise the tap is ignored without a message.
     */
    private fun sendVerifyCode() {
        if (!phoneInputValid.get()) {
            return
        }
        if (countDownSeconds < RESEND_WAIT_SECONDS) {
            return
        }
        if (querying) {
            return
        }
        showLoading()
        querying = true
        model.requestVerifyCode(phoneInput.get())
            .subscribe(object : MXNetValueObserver<Any?>() {
                override fun onResult(
                    isSuccess: Boolean,
                    value: Any?,
                    code: String,
                    msg: String
                ) {
                    querying = false
                    // isAlive guards the UI work in case the response arrives after the activity
                    // has gone.
                    if (isAlive) {
                        dismissLoading()
                        if (isSuccess) {
                            // On success the countdown starts at once, so the button shows 59
                            // right away.
                            countDown()
                        } else {
                            T.showShort(msg)
                        }
                    }
                }
            })
    }

    /**
     * Each call lowers the counter by one, shows it, and posts MSG_COUNT_DOWN one second later,
     * which calls this method again. Starting from 60, the label reads 59, 58 and so on down to 1.
     * The call that reaches 0 shows the resend text, colors the button by the current phone
     * validity and resets the counter to 60, which lets sendVerifyCode run again.
     */
    private fun countDown() {
        countDownSeconds--
        binding?.userLoginSendVerifyCode?.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.text_primary
            )
        )
        binding?.userLoginSendVerifyCode?.text = getString(R.string.user_login_count_down, countDownSeconds)
        if (countDownSeconds <= 0) {
            binding?.userLoginSendVerifyCode?.text = getString(R.string.user_verify_code_resend)
            if(phoneInputValid.get()){
                binding?.userLoginSendVerifyCode?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.text_primary
                    )
                )
            }else{
                binding?.userLoginSendVerifyCode?.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.text_disabled
                    )
                )
            }
            countDownSeconds = RESEND_WAIT_SECONDS
        } else {
            mainHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000)
        }
    }

    /**
     * The checks run in the order phone, code, pending request, agreement, so the user sees only
     * the first problem. A pending request is ignored without a toast.
     */
    private fun submitLogin() {
        if (!phoneInputValid.get()) {
            T.showShort(getString(R.string.user_phone_invalid))
            return
        }
        if (TextUtils.isEmpty(verifyCodeInput.get())) {
            T.showShort(getString(R.string.user_verify_code_empty))
            return
        }
        if (querying) {
            return
        }
        if (!protocolSelect.get()) {
            T.showShort(getString(R.string.user_login_tip_agree_first))
            return
        }
        querying = true
        showLoading()
        model.login(phoneInput.get(), verifyCodeInput.get())
            .subscribe(object : MXNetValueObserver<Any?>() {
                override fun onResult(
                    isSuccess: Boolean,
                    value: Any?,
                    code: String,
                    msg: String
                ) {
                    querying = false
                    if (isAlive) {
                        dismissLoading()
                        if (isSuccess) {
                            T.showShort(getString(R.string.user_login_success))
                            // On success, /index opens in a new, cleared task (CLEAR_TASK needs
                            // NEW_TASK) and this page closes.
                            DefaultUriRequest(
                                this@LoginActivity,
                                "/index"
                            ).setIntentFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            ).start()
                            finish()
                            // The agreement is stored only after a successful login, never when
                            // the box is merely toggled.
                            Pref.getInstance().putBoolean(PREF_LOGIN_AGREE, true)
                        } else {
                            T.showShort(msg)
                        }
                    }
                }
            })
    }

    /**
     * Dispatches clicks by view id. Send, submit and the agreement toggle are throttled by
     * FastClickJudge; back and clear are not.
     */
    fun onViewClick(v: View) {
        when (v.id) {
            R.id.userLoginBack -> {
                onBackPressed()
            }
            R.id.userLoginSendVerifyCode -> {
                if (!FastClickJudge.isFastClick()) {
                    sendVerifyCode()
                }
            }
            R.id.userLoginPhoneClear -> {
                phoneInput.set(null)
            }
            R.id.userLoginSubmit -> {
                if (!FastClickJudge.isFastClick()) {
                    submitLogin()
                }
            }
            R.id.userSelect -> {
                if (!FastClickJudge.isFastClick()) {
                    protocolSelect.set(!protocolSelect.get())
                }
            }
        }
    }

    /**
     * super.finish runs first. On every finish, including after a successful login, the
     * token-invalid reset (when it applies) and the closing animation follow.
     */
    override fun finish() {
        super.finish()
        if (onTokenInvalid) {
            AppConfig.resetTokenInvalid()
        }
        overridePendingTransition(R.anim.login_close_enter, R.anim.login_close_exit)
    }

    override fun layoutId(): Int = R.layout.user_activity_login

    override fun handleMainMessage(msg: Message?) {
        super.handleMainMessage(msg)
        // Only MSG_COUNT_DOWN is handled here; other messages are left to the base class.
        if (msg != null && msg.what == MSG_COUNT_DOWN) {
            countDown()
        }
    }

    override fun onResume() {
        super.onResume()
        // The phone field takes focus on every resume, not just the first.
        binding?.userLoginPhone?.requestFocus()
    }
}
