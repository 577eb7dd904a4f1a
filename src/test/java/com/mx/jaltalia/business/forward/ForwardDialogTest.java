package com.mx.jaltalia.business.forward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mx.jaltalia.App;
import com.mx.jaltalia.StandIn;
import com.mx.jaltalia.business.forward.view.ForwardDialog;
import com.mx.jaltalia.business.user.HybridPage;
import com.mx.jaltalia.business.user.model.LoginResultEntity;
import com.mx.jaltalia.business.user.model.UserService;
import com.mx.jaltalia.foundation.config.network.BaseModel;
import com.mx.jaltalia.foundation.protocol.usermanager.UserManager;
import com.mx.melvono.webapp.AttachedWebViewShadow;
import com.normenia.android.mxcore.urd.common.UrdUriRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs App as the application and installs the web view shadow so a HybridPage can build its
 * Activity and page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, shadows = AttachedWebViewShadow.class)
public class ForwardDialogTest {
    /**
     * Recreated for every test. It supplies the Activity that router requests start from and the
     * send/answer channel for page messages.
     */
    private HybridPage page;

    @Before
    public void setUp() throws Exception {
        StandIn.ensureStarted();
        // Logging out first keeps a token saved by an earlier test out of this one; only the
        // invite test signs in again.
        UserManager.getInstance().onUserLogout();
        page = new HybridPage("https://miniapp.example/pages/invite.html");
    }

    /**
     * Blocks until the newest dialog is a showing ForwardDialog, since the sheet appears only
     * after its data arrives.
     */
    private static ForwardDialog shownSheet() throws InterruptedException {
        HybridPage.await(() -> ShadowDialog.getLatestDialog() instanceof ForwardDialog && ShadowDialog.getLatestDialog().isShowing());
        return (ForwardDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the QR image from the sheet's ImageView and decodes it back to its text.
     */
    private static String qrText(Dialog sheet) throws Exception {
        Bitmap qr = ((BitmapDrawable) ((ImageView) sheet.findViewById(R.id.d3)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies the ARGB pixels row by row (stride equals width) into the array
        // RGBLuminanceSource expects. A 300x300 code gives 90000 ints.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns luminance into black and white before QRCodeReader decodes. decode
        // throws when no code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    private static String text(Dialog sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    @Test
    public void shareRouteShowsTheActivityPosterWithBrandsAndQrCodeCopiesTheLinkAndSavesThePoster() throws Exception {
        new UrdUriRequest(page.activity, "jaltalia://showDialog/forward?type=2&activityId=A1008").start();
        ForwardDialog sheet = shownSheet();
        // Name, address and brand count come from the server's data for A1008. The date row only
        // has to start with the H0 label.
        assertEquals("Brand sale 8", text(sheet, R.id.idTxtName));
        assertTrue(text(sheet, R.id.idTxtDate).startsWith(page.activity.getString(R.string.H0)));
        assertEquals("No. 21 Station Street, North District", text(sheet, R.id.idTxtAddress));
        // The count label formatted with 4 and the brand RecyclerView's 4 items must agree.
        assertEquals(page.activity.getString(R.string.forward_brand_num, 4), text(sheet, R.id.n3));
        assertEquals(4, ((RecyclerView) sheet.findViewById(R.id.e3)).getAdapter().getItemCount());
        // The QR code encodes the activity's detail page link, with the id as query parameter; the
        // link row copies the same string.
        String link = "https://miniapp.example/activity-detail.html?activityId=A1008";
        assertEquals(link, qrText(sheet));

        sheet.findViewById(R.id.idTxtLink).performClick();
        // Runs the main-looper work posted by the click before the clipboard and toast are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) page.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(page.activity.getString(R.string.forward_link_copied), ShadowToast.getTextOfLatestToast());

        // Saving the poster finishes later, so the test waits for the saved toast instead of
        // checking right after the click.
        sheet.findViewById(R.id.idTxtPoster).performClick();
        String saved = page.activity.getString(R.string.forward_poster_saved);
        HybridPage.await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));

        // The close button dismisses the sheet at once, with no looper run needed.
        sheet.findViewById(R.id.idImgClose).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void lcInviteHostAnswersAtOnceAndShowsTheUsersInviteCard() throws Exception {
        // Signs in through the app's own network layer. It requests a code, reads the issued code
        // from the server's lastVerifyCode hook, then logs in with the same map.
        BaseModel model = new BaseModel();
        UserService users = model.createService(UserService.class);
        ArrayMap<String, Object> body = new ArrayMap<>();
        body.put("mobile", "13900001111");
        users.verifyCode(body).blockingFirst();
        body.put("verifyCode", StandIn.call("lastVerifyCode", "13900001111"));
        LoginResultEntity login = users.login(body).blockingFirst().getData();
        // The invite card names the user and embeds their id, so the token from this login is
        // stored before the page asks for it.
        UserManager.getInstance().saveToken(login.getToken());

        // The page sends lcInviteHost with an empty JSON payload. Its answer must report error 0
        // before the sheet is even awaited.
        assertEquals(0, page.answer(page.send("lcInviteHost", "{}")).get("error").getAsInt());
        ForwardDialog sheet = shownSheet();
        // The name carries the last four digits of the mobile signed in above.
        assertEquals("User 1111 invites you to host brand sales", text(sheet, R.id.g3));
        // The invite link carries the signed-in user's id as inviter.
        assertEquals("https://miniapp.example/invite-host.html?inviter=" + login.getUserId(), qrText(sheet));
    }

    @Test
    public void anUnknownActivityShowsTheServersMessageAndNoSheet() throws Exception {
        // A9999 is unknown to the server, whose error message is shown as a toast.
        new UrdUriRequest(page.activity, "jaltalia://showDialog/forward?type=2&activityId=A9999").start();
        HybridPage.await(() -> "No such activity".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog of any kind was shown after the failed lookup.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
