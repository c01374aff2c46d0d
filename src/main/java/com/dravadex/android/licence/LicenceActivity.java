/*
 * Shows the current licence state and offers ways to buy or enter a licence. The activity
 * registers with the shared LicenceManager as a LicenceCallback. If the state is PENDING, it shows
 * a cancellable wait dialog and asks for a refresh. updateViews then loads either the licensed
 * layout or the unlicensed layout, and hands button and panel clicks to separate listener classes.
 * The waiting flag is saved across recreation and tracks whether the wait dialog is up. A PayPal
 * result comes back through onActivityResult, and server callbacks dismiss the wait dialog and
 * post UI work through runOnUiThread.
 */
package com.dravadex.android.licence;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dravadex.android.licence.view.PanelView;
import com.dravadex.android.wobble2.R;

import unnamed.AnalyticsService;
import unnamed.HelpLinkifier;
import unnamed.LicenceButtonListener;
import unnamed.LicenceCallback;
import unnamed.LicenceCodeDialogListener;
import unnamed.LicenceInfo;
import unnamed.LicenceManageListener;
import unnamed.LicenceManager;
import unnamed.LicencePanelListener;
import unnamed.LicenceRefreshRunnable;
import unnamed.LicenceState;
import unnamed.LicenceToastRunnable;
import unnamed.PayPalFailureListener;

/******************************************
 * An activity which manages licences *
 */
public class LicenceActivity extends Activity implements
        DialogInterface.OnCancelListener,
        LicenceCallback
{
    private static final int DIALOG_WAIT = 1;
    private static final int DIALOG_LICENCE_CODE = 2;
    private static final int DIALOG_PAYPAL_WAIT = 3;
    private static final int DIALOG_PAYPAL_FAILURE = 4;
    private static final int DIALOG_CONNECTION = 5;
    /**
     * Request code for the PayPal activity; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int PAY_KEY = 7324;

    /**
     * True while the DIALOG_WAIT dialog is showing; it is cleared on cancel, result or message so
     * the dialog is dismissed at most once.
     */
    private boolean waiting;

    private AnalyticsService tracker;

    private LicenceManager licenceManager;

    /**
     * Static accessors let other classes that hold the activity read its private tracker and
     * manager and set waiting.
     */
    public static AnalyticsService getTracker(LicenceActivity activity) {
        return activity.tracker;
    }

    public static LicenceManager getLicenceManager(LicenceActivity activity) {
        return activity.licenceManager;
    }

    public static void markWaiting(LicenceActivity activity) {
        activity.waiting = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.tracker = AnalyticsService.createInstance(this);
        this.tracker.contextCreated(this);

        // Restoring waiting means that after a rotation during PENDING, the system's restored wait
        // dialog is not shown a second time; the refresh below is still requested.
        if((savedInstanceState != null)
                && savedInstanceState.containsKey("waiting"))
        {
            waiting = savedInstanceState.getBoolean("waiting");
        }

        licenceManager = LicenceManager.getInstance(this);
        licenceManager.addListener(this);

        if(licenceManager.getState() == LicenceState.PENDING)
        {
            if(!waiting)
            {
                waiting = true;
                this.showDialog(DIALOG_WAIT);
            }
            // refresh is requested even when a wait dialog was already restored; the result comes
            // back through onResult.
            licenceManager.refresh(true);
        }

        updateViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putBoolean("waiting", waiting);
    }

    /**
     * Picks the layout from isLicensed; onResult calls this again through LicenceRefreshRunnable,
     * so the content view is replaced on each refresh.
     */
    public final void updateViews()
    {
        if(licenceManager.isLicensed())
        {
            initLicenceViews();
        }
        else
        {
            initNoLicenceViews();
        }
    }

    private void initLicenceViews()
    {
        this.tracker.trackEvent("Licence", "initLicenceViews");
        setContentView(R.layout.licence);

        final View licenceContainer = findViewById(R.id.codeLayout);

        final TextView licenceCode = (TextView)findViewById(R.id.codeView);

        final TextView tvInfo = (TextView)findViewById(R.id.tvInfo);

        final View btnsPanel = findViewById(R.id.btnsPanel);

        final Button ok = (Button)findViewById(R.id.btnOk);

        final Button register = (Button)findViewById(R.id.btnRegister);

        final Button manage = (Button)findViewById(R.id.btnManage);

        final String info = licenceManager.getLicenceKey();
        // Without a key, the whole code container is hidden, and only then is the footer help link
        // left unset.
        if(info != null)
        {
            licenceCode.setText(info);
            final TextView tvHelp = (TextView)findViewById(R.id.lcFoot);
            HelpLinkifier.linkHelp(tvHelp, this.getString(R.string.help_url));
        }
        else
        {
            licenceContainer.setVisibility(View.GONE);
        }

        final LicenceInfo licenceInfo = licenceManager.getLicenceInfo();

        // PENDING shows only OK; a licence with no owner name shows OK and Register; a named owner
        // shows OK and Manage, with the name put into owner_info.
        if(licenceInfo.state == LicenceState.PENDING)
        {
            tvInfo.setText(R.string.pending_info);
            register.setVisibility(View.GONE);
            manage.setVisibility(View.GONE);
        }
        else if(licenceInfo.ownerName == null)
        {
            tvInfo.setText(R.string.no_owner_info);
            manage.setVisibility(View.GONE);
        }
        else
        {
            tvInfo.setText(this.getString(R.string.owner_info, new Object[] {
                    licenceInfo.ownerName
            }));
            register.setVisibility(View.GONE);
        }
        HelpLinkifier.linkHelp(tvInfo, this.getString(R.string.help_url));
        
        LicenceButtonListener btnListener = new LicenceButtonListener(
                this,
                ok,
                register,
                manage);
        
        ok.setOnClickListener(btnListener);
        register.setOnClickListener(btnListener);
        manage.setOnClickListener(btnListener);
    }

    private void initNoLicenceViews()
    {
        this.tracker.trackEvent("Licence", "initNoLicenceViews");
        setContentView(R.layout.no_licence);

        final TextView tvInfo = (TextView)this.findViewById(R.id.tvInfo);
        final TextView tvMessage = (TextView)this.findViewById(R.id.tvMessage);
        showNoLicenceInfo(tvInfo, tvMessage);

        final PanelView paypalPanel = (PanelView)this.findViewById(R.id.paypalPanel);
        final PanelView codePanel = (PanelView)this.findViewById(R.id.codePanel);
        final Button cancel = (Button)this.findViewById(R.id.btnCancel);
        final Button help = (Button)this.findViewById(R.id.btnHelp);

        paypalPanel.setTitle(R.string.paypal_title);
        paypalPanel.setDetails(R.string.paypal_info);
        codePanel.setTitle(R.string.code_title);
        codePanel.setDetails(R.string.code_info);
        
        final LicencePanelListener btnListener = new LicencePanelListener(
                this,
                paypalPanel,
                codePanel,
                cancel,
                help);

        paypalPanel.setOnClickListener(btnListener);
        codePanel.setOnClickListener(btnListener);
        cancel.setOnClickListener(btnListener);
        help.setOnClickListener(btnListener);
    }

    private void showNoLicenceInfo(TextView tvInfo, TextView tvMessage)
    {
        // In the DISABLED state the text gets LinkMovementMethod so links inside the resource text
        // can be tapped; other states linkify the help URL instead.
        if(licenceManager.getState() == LicenceState.DISABLED)
        {
            tvInfo.setText(R.string.licence_disabled_info);
            tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else
        {
            tvInfo.setText(R.string.no_licence_info);
            HelpLinkifier.linkHelp(tvInfo, this.getString(R.string.help_url));
        }
        final LicenceInfo licenceInfo = licenceManager.getLicenceInfo();
        // The server message line is shown only when LicenceInfo carries one; otherwise it takes
        // no space.
        if(licenceInfo.message == null)
        {
            tvMessage.setVisibility(View.GONE);
        }
        else
        {
            tvMessage.setText(licenceInfo.message);
            tvMessage.setVisibility(View.VISIBLE);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        // The listener is removed before the refresh starts, so this activity is no longer
        // registered when the refresh begins.
        licenceManager.removeListener(this);
        
        licenceManager.refresh(true);

        this.tracker.contextDestroyed(this);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode)
        {
            case PAY_KEY:
                switch(resultCode)
                {
                    // On success, the pay key extra from the result Intent starts a pending
                    // licence and the activity closes; data must be non-null here.
                    case Activity.RESULT_OK:
                        tracker.trackEvent("Licence", "paypalResult", "OK", 0);
                        String payKey = data.getStringExtra("com.paypal.android.PAY_KEY");

                        licenceManager.startPendingLicence(this, payKey);

                        finish();

                        break;
                    // Result codes other than OK and 2 fall through with no action.
                    case 2:
                        //
                        // The user's payment failed
                        //
                        this.tracker.trackEvent("Licence", "paypalResult", "FAILURE", 0);
                        this.showDialog(DIALOG_PAYPAL_FAILURE);
                        break;
                }
                break;
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreateDialog(int)
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog result;
        
        switch(id)
        {
            // Only this dialog gets a cancel listener, so cancelling it is the only way the user
            // can clear waiting.
            case DIALOG_WAIT:
                ProgressDialog loadingDialog = new ProgressDialog(this);
                result = loadingDialog;
                loadingDialog.setMessage(getString(R.string.contacting_licence_server));
                loadingDialog.setOnCancelListener(this);
                break;
            // No cancel listener is set here, so cancelling this dialog leaves waiting unchanged.
            case DIALOG_PAYPAL_WAIT:
                ProgressDialog paypalWaitingDialog = new ProgressDialog(this);
                result = paypalWaitingDialog;
                paypalWaitingDialog.setMessage(getString(R.string.initializing_paypal));
                break;
            case DIALOG_PAYPAL_FAILURE:
                AlertDialog.Builder ppFailureDialogBuilder = new AlertDialog.Builder(this);
                ppFailureDialogBuilder.setTitle(R.string.failure_dialog_title);
                ppFailureDialogBuilder.setMessage(R.string.failure_dialog_message);
                ppFailureDialogBuilder.setPositiveButton(android.R.string.ok, null);
                ppFailureDialogBuilder.setNeutralButton(R.string.help_btn, new PayPalFailureListener(this));
                result = ppFailureDialogBuilder.create();
                break;
            case DIALOG_LICENCE_CODE:
                AlertDialog.Builder codeDialogBuilder = new AlertDialog.Builder(this);
                codeDialogBuilder.setTitle(R.string.code_dialog_title);
                final View v = getLayoutInflater().inflate(R.layout.code_dialog, null);
                final EditText et = (EditText)v.findViewById(R.id.input);
                // The field is filled with the key when the dialog is first built; because no
                // onPrepareDialog is defined, later showings keep whatever text the cached dialog
                // holds.
                et.setText(licenceManager.getLicenceKey());
                codeDialogBuilder.setView(v);
                codeDialogBuilder.setPositiveButton(
                        android.R.string.ok,
                        new LicenceCodeDialogListener(this, et));
                codeDialogBuilder.setNeutralButton(
                        R.string.licence_console_btn,
                        new LicenceManageListener(this));
                result = codeDialogBuilder.create();
                break;
            case DIALOG_CONNECTION:
                AlertDialog.Builder connectionDialogBuilder = new AlertDialog.Builder(this);
                connectionDialogBuilder.setTitle(R.string.connection_dialog_title);
                connectionDialogBuilder.setMessage(R.string.connection_dialog_message);
                connectionDialogBuilder.setPositiveButton(android.R.string.ok, null);
                result = connectionDialogBuilder.create();
                break;
            default:
                result = super.onCreateDialog(id);
                break;
        }

        return result;
    }

    /*
     * (non-Javadoc)
     * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
     */
    @Override
    public void onCancel(DialogInterface dialog)
    {
        // Clearing waiting makes a later onResult skip dismissDialog and makes onMessage drop its
        // message.
        this.waiting = false;
    }

    /*
     * (non-Javadoc)
     * @see unnamed.LicenceCallback#onResult(unnamed.LicenceManager, boolean)
     */
    @Override
    public final void onResult(LicenceManager manager, boolean alreadyProcessed)
    {
        if(waiting)
        {
            // The dialog is dismissed only if the activity believes it is showing; waiting is then
            // cleared whatever its value.
            dismissDialog(DIALOG_WAIT);
        }
        this.waiting = false;

        // runOnUiThread posts the view refresh when the callback arrives on another thread, and
        // runs it at once when already on the UI thread.
        this.runOnUiThread(new LicenceRefreshRunnable(this));
    }

    /*
     * (non-Javadoc)
     * @see unnamed.LicenceCallback#onMessage(java.lang.String)
     */
    @Override
    public final void onMessage(final String message)
    {
        // Messages are shown only while the wait dialog is up; a message that arrives afterwards
        // is dropped.
        if(waiting)
        {
            dismissDialog(DIALOG_WAIT);
            this.waiting = false;

            this.runOnUiThread(new LicenceToastRunnable(this, message));
        }
    }
}
