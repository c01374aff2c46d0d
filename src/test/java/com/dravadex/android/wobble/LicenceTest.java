/*
 * Drives the licence screen and LicenceManager against the stub licence server, whose refusals are
 * counted in servers.licence.refused and whose last request body is kept in lastBody. The first
 * test sends codes through the code dialog and checks what reaches the server. The second walks
 * the PayPal panel through offline, cancelled, failed and paid checkouts. Counts are compared with
 * a value read just before each step, not with fixed numbers, because the first use of the manager
 * already makes its own server call. LicenceManager and OffersManager come from getInstance, so
 * every screen in a test sees the same state.
 */
package com.dravadex.android.wobble;

import static com.dravadex.android.wobble.TestSupport.nextStarted;
import static com.dravadex.android.wobble.TestSupport.settle;
import static com.dravadex.android.wobble.TestSupport.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravadex.android.licence.LicenceActivity;
import com.dravadex.android.wobble.preferences.WobblePreferences;
import com.dravadex.android.wobble2.R;
import com.paypal.android.MEP.PayPalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.LicenceManager;
import unnamed.LicenceState;
import unnamed.OffersManager;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest extends ServerTest {

    /**
     * Checks that the intent is a chooser and returns the data string of the intent it wraps, so
     * callers compare the URL the user would open rather than the chooser itself.
     */
    private static String chooserUrl(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
    }

    @Test
    public void codesGoEncryptedToTheServerWhichRefusesThem() throws Exception {
        // setup() runs the activity through create, start and resume, so the panels are inflated
        // before any findViewById.
        final LicenceActivity screen = Robolectric.buildActivity(LicenceActivity.class).setup().get();
        final LicenceManager licence = LicenceManager.getInstance(screen);
        assertNotNull(screen.findViewById(R.id.paypalPanel));
        assertEquals(View.GONE, screen.findViewById(R.id.tvMessage).getVisibility());
        // The first use syncs with the server, which refuses.
        settleUntil(() -> servers.licence.refused > 0 && !licence.getStatusText(screen).equals(screen.getString(R.string.contacting_licence_server)));
        // The wait above needs both conditions, the refusal and the status text leaving the
        // contacting text, before the upgrade text is expected.
        assertEquals(screen.getString(R.string.upgrade_to_premium), licence.getStatusText(screen));

        // An empty code is not sent.
        int refused = servers.licence.refused;
        screen.findViewById(R.id.codePanel).performClick();
        // The same dialog object and its input field are reused when the code panel is clicked
        // again below, so the text set later goes into this input.
        AlertDialog code = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) code.findViewById(R.id.input);
        code.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, so the toast exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.invalid_code_error), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.codePanel).performClick();
        input.setText("ABCD-1234");
        code.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getTextOfLatestToast gives a CharSequence, and String.equals matches only another
        // String, so the text is converted first.
        settleUntil(() -> "Licence server error.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // refused was read before the empty attempt, so refused + 1 also shows that the empty code
        // caused no request.
        assertEquals(refused + 1, servers.licence.refused);
        // ISO-8859-1 maps every byte to one char, so any body decodes and the plain code would
        // appear as a substring if it had been sent as is.
        String sent = new String(servers.licence.lastBody, "ISO-8859-1");
        // The body must be a whole number of 128-byte blocks, e.g. 128 or 256, unlike the 9 bytes
        // that "ABCD-1234" alone would take.
        assertEquals(0, servers.licence.lastBody.length % 128);
        assertFalse(sent.contains("ABCD-1234"));
        assertEquals(LicenceState.UNLICENSED, licence.getState());
        assertFalse(licence.isLicensed());
        assertTrue(licence.isEnabled());

        // The console opens in a browser; help too; cancel closes.
        screen.findViewById(R.id.codePanel).performClick();
        code.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each nextStarted call is expected to give the chooser for the click just made, so the
        // console URL is read before help is clicked.
        assertTrue(chooserUrl(nextStarted()).endsWith("/console/"));
        screen.findViewById(R.id.btnHelp).performClick();
        assertEquals(screen.getString(R.string.help_url), chooserUrl(nextStarted()));
        screen.findViewById(R.id.btnCancel).performClick();
        // Cancel finishes the whole screen, not just a dialog.
        assertTrue(screen.isFinishing());
    }

    /** Starts the checkout that the PayPal panel asks for and hands its answer back. */
    private static void checkout(LicenceActivity screen) throws Exception {
        screen.findViewById(R.id.paypalPanel).performClick();
        // The checkout starts from a background task: wait for its request (7324), not for an
        // intent left from an earlier step.
        settleUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null
                && shadowOf(screen).peekNextStartedActivityForResult().requestCode == 7324);
        // getNextStartedActivityForResult takes the intent off the queue, so the next checkout
        // call waits for a fresh one.
        Intent pay = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PayPalActivity.class.getName(), pay.getComponent().getClassName());
        // The checkout activity is only created; whatever result code and intent its onCreate set
        // are then fed back to the screen as the answer to pay.
        PayPalActivity checkout = Robolectric.buildActivity(PayPalActivity.class, pay).create().get();
        shadowOf(screen).receiveResult(pay, shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
    }

    @Test
    public void payPalOfflineCancelledFailedAndPaid() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be put back after the offline step.
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        // The preferences screen is opened first so its licence summary can be read at the end.
        final WobblePreferences prefs = Robolectric.buildActivity(WobblePreferences.class).setup().get();
        final LicenceActivity screen = Robolectric.buildActivity(LicenceActivity.class).setup().get();

        // With no active network the panel shows the connection dialog instead of starting a
        // checkout.
        shadowOf(network).setActiveNetworkInfo(null);
        screen.findViewById(R.id.paypalPanel).performClick();
        assertEquals(screen.getString(R.string.connection_dialog_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(network).setActiveNetworkInfo(online);

        // A cancelled checkout changes nothing.
        checkout(screen);
        // No answer was queued for this checkout, so the latest dialog is still a ProgressDialog
        // and nothing becomes licensed.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog);
        assertFalse(LicenceManager.getInstance(app).isLicensed());

        // A failed one shows the failure dialog, whose help opens the PayPal help page.
        PayPalActivity.answerNextCheckout(2, null);
        checkout(screen);
        AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.failure_dialog_message), shadowOf(failure).getMessage().toString());
        failure.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The failure help link is the general help URL with paypal_failure appended.
        assertEquals(screen.getString(R.string.help_url) + "paypal_failure", chooserUrl(nextStarted()));

        // A paid one leaves a pending licence, stored encoded, until the server confirms it.
        PayPalActivity.answerNextCheckout(Activity.RESULT_OK, new Intent().putExtra("com.paypal.android.PAY_KEY", "PK-7"));
        // refused is read before the checkout, so the wait below sees the refusal of the pending
        // licence's own check.
        final int refused = servers.licence.refused;
        checkout(screen);
        // On payment the screen finishes and starts itself again; that restart intent is used to
        // open the pending screen below.
        assertTrue(screen.isFinishing());
        Intent reopened = nextStarted();
        assertEquals(LicenceActivity.class.getName(), reopened.getComponent().getClassName());
        LicenceManager licence = LicenceManager.getInstance(app);
        assertEquals(LicenceState.PENDING, licence.getState());
        assertEquals("PK-7", licence.getLicenceInfo().transactionId);
        String stored = app.getSharedPreferences("LICENCE_INFO", Context.MODE_PRIVATE).getString("state", null);
        assertNotNull(stored);
        assertFalse(stored.equals("2"));
        // A pending licence already grants unlimited credits.
        assertTrue(OffersManager.getInstance(app).hasUnlimitedCredits());

        LicenceActivity pending = Robolectric.buildActivity(LicenceActivity.class, reopened).setup().get();
        // The pending screen has no PayPal panel, shows the pending text and hides btnManage.
        assertNull(pending.findViewById(R.id.paypalPanel));
        assertEquals(pending.getString(R.string.pending_info), ((TextView) pending.findViewById(R.id.tvInfo)).getText().toString());
        assertEquals(View.GONE, pending.findViewById(R.id.btnManage).getVisibility());
        // After the refusal and a settle, the licence is still PENDING and the preferences summary
        // shows the waiting text.
        settleUntil(() -> servers.licence.refused > refused);
        settle();
        assertEquals(LicenceState.PENDING, licence.getState());
        assertEquals(prefs.getString(R.string.waiting_for_server), prefs.findPreference("licenceCodePref").getSummary().toString());
    }
}
