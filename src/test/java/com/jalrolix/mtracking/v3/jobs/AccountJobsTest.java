package com.jalrolix.mtracking.v3.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrolix.mtracking.v3.AppTestBase;
import com.jalrolix.mtracking.v3.HomeActivity;
import com.jalrolix.mtracking.v3.R;
import com.jalrolix.mtracking.v3.store.SafeOneSharePreference;
import com.jalrolix.mtracking.v3.view.fragment.AccountFragment;
import com.jalrolix.mtracking.v3.view.fragment.MotorManagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account tab (password, feedback), tabs and exit, a device SMS reply. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestBase {

    /** Taps a bottom-bar tab. */
    private static void tapTab(HomeActivity home, int itemId) {
        home.findViewById(itemId).performClick();
        // Idling runs the fragment switch the click posted, so callers see the new tab at once.
        idle();
    }

    /** Account tab, then the row of the settings list at position. */
    private static void tapAccountRow(HomeActivity home, int position) {
        tapTab(home, R.id.imgAcc);
        ListView list = (ListView) home.findViewById(R.id.lsvSetting);
        // getChildAt needs the rows already laid out; the position is also passed as the row id.
        // The tests use row 0 for feedback and row 1 for password change.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    private static View field(Dialog dialog, int includeId, int viewId) {
        // The three password fields come from one include each, with the same inner ids, so the
        // lookup starts from the include to pick the right edtInput or validation.
        return dialog.findViewById(includeId).findViewById(viewId);
    }

    private static void fill(Dialog dialog, String oldPass, String newPass, String confirm) {
        ((EditText) field(dialog, R.id.oldPass, R.id.edtInput)).setText(oldPass);
        ((EditText) field(dialog, R.id.newPass, R.id.edtInput)).setText(newPass);
        ((EditText) field(dialog, R.id.comFirmNewPass, R.id.edtInput)).setText(confirm);
        // The button is pressed only after all three texts are set, so a check sees one whole set
        // of inputs.
        dialog.findViewById(R.id.buttonLoadData).performClick();
    }

    /** System.exit(code) refused, so the app's last step can be seen without ending the JVM. */
    private static final class ExitCalled extends SecurityException {
        /**
         * This is the code passed to System.exit, carried out to runUntilExit.
         */
        final int status;

        ExitCalled(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    /** Pumps the main looper until the app calls System.exit, and returns its status. */
    private static int runUntilExit() throws Exception {
        // The previous manager is kept so that finally can put it back for later tests.
        SecurityManager before = System.getSecurityManager();
        // The empty checkPermission overrides allow everything else the app and Robolectric do;
        // only checkExit refuses.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here makes System.exit end by exception instead of stopping the JVM,
                // and the exception leaves the looper task that called it.
                throw new ExitCalled(status);
            }
        });
        try {
            // A 10-second deadline, the same bound as waitFor.
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                try {
                    idle();
                } catch (RuntimeException e) {
                    // The cause chain is walked so that an ExitCalled is still found when
                    // something has wrapped it.
                    for (Throwable t = e; t != null; t = t.getCause()) {
                        if (t instanceof ExitCalled) {
                            return ((ExitCalled) t).status;
                        }
                    }
                    // Any other failure goes on unchanged, so real app errors still fail the test.
                    throw e;
                }
                // The short sleep gives the app's HTTP threads time to post their answers to the
                // looper.
                Thread.sleep(20);
            }
            throw new AssertionError("the app never called System.exit");
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void changePasswordRefusesShortAndWrongOldThenStoresTheNewTokenAndExits() throws Exception {
        HomeActivity home = loginToHome();
        final SafeOneSharePreference pref = SafeOneSharePreference.getInstance(home);
        // The token from login, kept to show that a successful change replaces it.
        String oldToken = pref.getRequestToken();

        tapAccountRow(home, 1);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // The header proves that row 1 opened the password-change dialog, not another one.
        assertEquals(home.getString(R.string.text_change_password_user),
                ((TextView) dialog.findViewById(R.id.hearder)).getText().toString());

        // 7 characters: refused in the dialog, nothing sent.
        fill(dialog, PASSWORD, "Abcd123", "Abcd123");
        TextView newError = (TextView) field(dialog, R.id.newPass, R.id.validation);
        assertEquals(View.VISIBLE, newError.getVisibility());
        assertEquals(home.getString(R.string.text_password_invalid_user_account), newError.getText().toString());

        // Wrong old password: the server's answer under the old-password field.
        fill(dialog, "wrongpass", "Newpass88", "Newpass88");
        final TextView oldError = (TextView) field(dialog, R.id.oldPass, R.id.validation);
        // The server's refusal arrives asynchronously, so the test waits until the old-password
        // message is made visible.
        waitFor("old password refused", new Callable<Boolean>() {
            public Boolean call() {
                return oldError.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Mật khẩu cũ không đúng", oldError.getText().toString());
        assertEquals(PASSWORD, server.getData().accountByName(USER).password);

        // Right old password: new token stored, toast, login flag cleared, then the process ends.
        fill(dialog, PASSWORD, "Newpass88", "Newpass88");
        // Status 0 is seen only after the server's accepting reply has been handled on the looper.
        assertEquals(0, runUntilExit());
        // One more idle runs what was still queued when the exit was refused.
        idle();
        assertEquals("Newpass88", server.getData().accountByName(USER).password);
        assertNotEquals(oldToken, pref.getRequestToken());
        assertFalse(pref.getRequestToken().isEmpty());
        assertFalse(pref.getLoginStatus());
        assertEquals(home.getString(R.string.text_change_password_success), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void feedbackOpensAMailChooserToTheSupportAddress() {
        HomeActivity home = loginToHome();
        // Discards an intent Home may already have queued, so the next read gives the one the tap
        // starts.
        shadowOf(home).getNextStartedActivity();

        tapAccountRow(home, 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(home.getString(R.string.feed_back), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The data is a bare "mailto:"; the addresses come from the EXTRA_EMAIL array.
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(home.getResources().getStringArray(R.array.response_emails),
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(home.getString(R.string.subject_feedback), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** Each bottom-bar icon paints its shape, and nothing under the label that it shows. */
    private static void assertBarLabelsClearOfTheirIcons(HomeActivity home) {
        // The first child of bottomNavigation is the view that holds one item per tab.
        ViewGroup bar = (ViewGroup) ((ViewGroup) home.findViewById(R.id.bottomNavigation)).getChildAt(0);
        int[] itemAt = new int[2];
        int[] at = new int[2];
        for (int i = 0; i < bar.getChildCount(); i++) {
            View item = bar.getChildAt(i);
            View icon = item.findViewById(R.id.icon);
            item.getLocationInWindow(itemAt);
            icon.getLocationInWindow(at);
            // The icon alone is drawn into a bitmap the size of its item, so every coordinate
            // below is relative to the item.
            Bitmap painted = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(painted);
            // For example, an item at window (0, 700) and an icon at (40, 710) shift the drawing
            // by (40, 10).
            canvas.translate(at[0] - itemAt[0], at[1] - itemAt[1]);
            icon.draw(canvas);
            // Samples the icon's centre column a quarter of the way down; for a 24x24 icon at
            // offset (40, 10) that is pixel (52, 16). Any alpha above 0 means the icon painted
            // there.
            assertTrue("icon " + i + " shows", Color.alpha(painted.getPixel(at[0] - itemAt[0] + icon.getWidth() / 2,
                    at[1] - itemAt[1] + icon.getHeight() / 4)) > 0);
            for (int id : new int[] {R.id.smallLabel, R.id.largeLabel}) {
                TextView label = item.findViewById(id);
                // Only a visible label can be covered, so a hidden label is skipped.
                if (label.getVisibility() != View.VISIBLE) continue;
                label.getLocationInWindow(at);
                // Every pixel inside the label's box must stay fully transparent in the icon-only
                // drawing, so no part of the icon reaches under the text.
                for (int x = at[0] - itemAt[0]; x < at[0] - itemAt[0] + label.getWidth(); x++) {
                    for (int y = at[1] - itemAt[1]; y < at[1] - itemAt[1] + label.getHeight(); y++) {
                        assertEquals(label.getText() + " covered", 0, Color.alpha(painted.getPixel(x, y)));
                    }
                }
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabsSwapTheScreensAndTwoBackPressesWithinTwoSecondsExit() throws Exception {
        HomeActivity home = loginToHome();
        // Fragments are found by tag: "1" holds the vehicle list and "2" the account screen.
        Fragment vehicles = home.getSupportFragmentManager().findFragmentByTag("1");
        assertTrue(vehicles instanceof MotorManagerFragment);
        assertBarLabelsClearOfTheirIcons(home);

        tapTab(home, R.id.imgAcc);
        Fragment account = home.getSupportFragmentManager().findFragmentByTag("2");
        assertTrue(account instanceof AccountFragment);
        assertTrue(account.isVisible());
        assertFalse(vehicles.isVisible());
        assertBarLabelsClearOfTheirIcons(home);

        tapTab(home, R.id.imgMotor);
        // The same two fragment objects are checked again, so a tab switch shows and hides them
        // rather than making new ones.
        assertTrue(vehicles.isVisible());
        assertFalse(account.isVisible());

        tapTab(home, R.id.imgAcc);
        assertTrue(account.isVisible());
        assertFalse(vehicles.isVisible());

        // Back, then Back again after more than 2 s (the app reads the wall clock): each only
        // shows the hint.
        pressBack(home);
        assertEquals(home.getString(R.string.ALERT_EXIT_APP), ShadowToast.getTextOfLatestToast());
        // Waits 2100 ms, just past the 2-second window, so the next Back counts as a first press
        // again.
        Thread.sleep(2100);
        pressBack(home);
        // Both presses so far showed the hint, so there are two toasts and no exit.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());

        // A second Back within 2 s closes the app.
        pressBack(home);
        assertTrue(home.isFinishing());
    }

    private static void pressBack(HomeActivity home) {
        // Both key-down and key-up are sent, so the Back key is seen whichever of the two the app
        // acts on.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void deviceSmsReplyIsShownAsAToast() {
        loginToHome();
        // The broadcast carries "pdus" and "format" the way telephony hands a received SMS to
        // apps; the app's receiver shows the message body as a toast.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{deliverPdu("+84961000001", "Vi tri: 21.0287,105.85 dang chay")});
        sms.putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        idle();
        assertEquals("Vi tri: 21.0287,105.85 dang chay", ShadowToast.getTextOfLatestToast());
    }

    /**
     * An SMS-DELIVER PDU (3GPP TS 23.040) as the modem hands it over: no SMSC, international
     * sender, GSM 7-bit text (ASCII letters, digits and punctuation map to themselves).
     */
    private static byte[] deliverPdu(String sender, String text) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(0x00); // no SMSC address
        out.write(0x04); // SMS-DELIVER, no more messages
        String digits = sender.replace("+", "");
        // The address length counts digits, not bytes: "12345" gives 5.
        out.write(digits.length());
        out.write(0x91); // international, ISDN numbering
        // Digits are packed two per byte, the first in the low nibble, with F padding an odd
        // count; "12345" gives 0x21, 0x43, 0xF5.
        for (int i = 0; i < digits.length(); i += 2) {
            int lo = digits.charAt(i) - '0';
            int hi = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            out.write((hi << 4) | lo);
        }
        out.write(0x00); // protocol id
        out.write(0x00); // GSM 7-bit default alphabet
        byte[] stamp = {0x52, 0x40, 0x11, 0x21, 0x43, 0x65, 0x00}; // 25-04-11 12:34:56 +0
        out.write(stamp, 0, stamp.length);
        // The length counts 7-bit characters, not the packed bytes written after it.
        out.write(text.length());
        int acc = 0;
        int bits = 0;
        // Each character's 7 bits are placed above the bits already held, and whole bytes are
        // flushed low first. With "ab", 0x61 is held in 7 bits, then 0x62 << 7 gives 0x3161 in 14
        // bits; 0x61 is written and 0x31 is held in 6 bits.
        for (int i = 0; i < text.length(); i++) {
            acc |= (text.charAt(i) & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xFF);
                acc >>>= 8;
                bits -= 8;
            }
        }
        // The leftover bits are written as a final byte, 0x31 in the "ab" example, so the message
        // ends 0x61 0x31.
        if (bits > 0) {
            out.write(acc & 0xFF);
        }
        return out.toByteArray();
    }
}
