/*
 * Tests the SMS-code login screen opened through the /login route against the StandIn server.
 * setUp signs out and resets AppConfig's token-invalid state so each test starts logged out. The
 * main test walks the whole flow in order. Phone validation colours the send button, and sending a
 * code starts a countdown driven by the main looper's clock. The code read back from the server is
 * entered and the agreement box must be ticked. A successful login saves the user, registers a
 * push token, opens MainActivity in a new cleared task and remembers the agreement. The other
 * tests cover the clear button, the empty-input toasts, a refused code and reopening login for an
 * invalid token.
 */
package com.mx.jaltalia.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mx.jaltalia.App;
import com.mx.jaltalia.StandIn;
import com.mx.jaltalia.business.main.main.view.MainActivity;
import com.mx.jaltalia.business.user.databinding.UserActivityLoginBinding;
import com.mx.jaltalia.business.user.view.LoginActivity;
import com.mx.jaltalia.foundation.config.AppConfig;
import com.mx.jaltalia.foundation.protocol.usermanager.UserManager;
import com.mx.jaltalia.foundation.util.Pref;
import com.normenia.android.mxcore.urd.common.UrdUriRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class LoginTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandIn.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        UserManager.getInstance().onUserLogout();
        // Resetting here keeps token-invalid state left by one test from changing what
        // handleTokenInvalid does in the next.
        AppConfig.resetTokenInvalid();
    }

    /** Opens /login as the app does (a route) and returns the LoginActivity started with its intent. */
    private LoginActivity openLogin(boolean tokenInvalid) {
        UrdUriRequest request = new UrdUriRequest(app, "/login");
        // The extra marks a login opened because the token went invalid; the last test reads it
        // back from a reopened login.
        if (tokenInvalid) request.putExtra("tokenInvalid", true);
        request.start();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Confirms the route resolved to LoginActivity, then builds the activity from that same
        // intent so it sees every extra the route added.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Clicks after the app's 300 ms double-click guard. */
    private static void click(View view) throws InterruptedException {
        // 310 ms clears the 300 ms guard with a 10 ms margin; the idle afterwards runs whatever
        // the click posted.
        Thread.sleep(310);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smsCodeLoginSavesTheUserRegistersPushAndOpensMainInANewClearedTask() throws Exception {
        String mobile = "13800001234";
        LoginActivity login = openLogin(false);
        UserActivityLoginBinding b = login.binding;
        int disabled = ContextCompat.getColor(login, R.color.text_disabled);
        int primary = ContextCompat.getColor(login, R.color.text_primary);

        // phone rule: 11 digits starting with 1; no code is asked for a wrong number
        b.userLoginPhone.setText("23800001234");
        // A number starting with 2 breaks the rule, so the send button keeps the disabled colour.
        assertEquals(disabled, b.userLoginSendVerifyCode.getCurrentTextColor());
        click(b.userLoginSendVerifyCode);
        // No code stored for the bad number shows the click sent no request.
        assertNull(StandIn.call("lastVerifyCode", "23800001234"));
        b.userLoginPhone.setText(mobile);
        // Typing into the field updates the activity's phone observable, which drives the button
        // colour and clear button checked next.
        assertEquals(mobile, login.getPhoneInput().get());
        assertEquals(primary, b.userLoginSendVerifyCode.getCurrentTextColor());
        assertEquals(View.VISIBLE, b.userLoginPhoneClear.getVisibility());

        // send code, then a 60 s countdown before it can be sent again
        click(b.userLoginSendVerifyCode);
        // The first tick reads 59, so reaching it also shows the server accepted the send and the
        // timer started.
        HybridPage.await(() -> b.userLoginSendVerifyCode.getText().toString().equals(login.getString(R.string.user_login_count_down, 59)));
        String code = (String) StandIn.call("lastVerifyCode", mobile);
        assertNotNull(code);
        // 1001 ms is one tick, from 59 to 58; the 60 s jump after it passes the end and brings
        // back the resend label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        assertEquals(login.getString(R.string.user_login_count_down, 58), b.userLoginSendVerifyCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(login.getString(R.string.user_verify_code_resend), b.userLoginSendVerifyCode.getText().toString());

        // the agreement must be checked first
        b.userLoginVerifyCode.setText(code);
        // The code read from the server is valid, so the unchecked agreement is the only thing
        // that can stop this submit.
        click(b.userLoginSubmit);
        assertEquals(login.getString(R.string.user_login_tip_agree_first), ShadowToast.getTextOfLatestToast());
        click(b.userSelect);
        assertTrue(login.getProtocolSelect().get());

        click(b.userLoginSubmit);
        // Login completes off the main thread; the activity finishing marks the end of the flow.
        HybridPage.await(login::isFinishing);
        assertEquals(login.getString(R.string.user_login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(UserManager.getInstance().isLogin());
        // The saved user code comes from the server's login answer and starts with "U".
        assertTrue(UserManager.getInstance().userCode().startsWith("U"));
        // Push registration finishes separately, so it is polled on its own. Exceptions from
        // StandIn.call are rethrown as AssertionError because a BooleanSupplier cannot throw
        // checked ones.
        HybridPage.await(() -> {
            try {
                return StandIn.call("pushTokenOf", mobile) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Masking ignores any other flags on the intent; both of these must be set.
        int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(cleared, main.getFlags() & cleared);
        assertTrue(Pref.getInstance().getBoolean(LoginActivity.PREF_LOGIN_AGREE, false));

        // the next login page starts with the agreement checked
        assertTrue(openLogin(false).getProtocolSelect().get());
    }

    @Test
    public void clearButtonEmptiesThePhoneAndAWrongCodeIsRefused() throws Exception {
        LoginActivity login = openLogin(false);
        UserActivityLoginBinding b = login.binding;
        b.userLoginPhone.setText("13800005678");
        click(b.userLoginPhoneClear);
        assertEquals("", b.userLoginPhone.getText().toString());
        // Clearing the phone hides the clear button as INVISIBLE, so it still keeps its layout
        // space.
        assertEquals(View.INVISIBLE, b.userLoginPhoneClear.getVisibility());
        click(b.userLoginSubmit);
        // The phone is checked before the code, so an empty phone gives the phone toast first.
        assertEquals(login.getString(R.string.user_phone_invalid), ShadowToast.getTextOfLatestToast());

        b.userLoginPhone.setText("13800005678");
        click(b.userLoginSubmit);
        // With a valid phone, the empty code is the next check to fail.
        assertEquals(login.getString(R.string.user_verify_code_empty), ShadowToast.getTextOfLatestToast());
        b.userLoginVerifyCode.setText("000000");
        // Setting the observable ticks the agreement without a click, leaving the wrong code as
        // the only reason to fail.
        login.getProtocolSelect().set(true);
        click(b.userLoginSubmit);
        // The refusal comes back from the server asynchronously, hence the await on the toast
        // text.
        HybridPage.await(() -> "Wrong verify code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void closingALoginOpenedForAnInvalidTokenResetsIt() throws Exception {
        // The first handleTokenInvalid opens a login; clearing the started intents leaves the
        // final check to see only the second one.
        AppConfig.handleTokenInvalid();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        LoginActivity login = openLogin(true);
        // Finishing the login opened for the invalid token resets the state, so the next
        // handleTokenInvalid opens login again.
        login.finish();
        AppConfig.handleTokenInvalid();
        shadowOf(Looper.getMainLooper()).idle();
        // The reopened login again carries tokenInvalid set to true.
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("tokenInvalid", false));
    }
}
