/*
 * Shows the user's offer credits and lets them open help, refresh the balance, leave, or start one
 * of three offer actions, which are passed to the offers manager as indexes 0, 1 and 2. The
 * activity listens for credit changes only between onResume and onPause, so callbacks reach it
 * only while it is in front. Those callbacks hand their view work to runOnUiThread through two
 * Runnables built from this activity. The balance text comes from refreshCredits, which reads the
 * manager's current count.
 */
package com.dravadex.offers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dravadex.android.wobble2.R;

import unnamed.AnalyticsService;
import unnamed.CreditsListener;
import unnamed.OfferActivityRefresher;
import unnamed.OfferButtonEnabler;
import unnamed.OffersManager;

public class OfferActivity extends Activity implements View.OnClickListener, CreditsListener {
	private Button			okButton;
	private Button			helpButton;
	private ImageButton		refreshButton;
	private ImageButton		mdotmButton;
	private ImageButton		tapjoyButton;
	private ImageButton		papayaButton;
	private TextView		creditsView;

	private AnalyticsService		tracker;
	private OffersManager	offerManager;

	private Runnable		creditsUpdater	= new OfferActivityRefresher( this );

	private Runnable		offersRefresher	= new OfferButtonEnabler( this );

	/**
	 * Static bridges that give outside code access to the private refreshCredits method and to the
	 * refresh button.
	 */
	public static void refreshCreditsOf(OfferActivity oa) {
		oa.refreshCredits();
	}

	public static ImageButton getRefreshButton(OfferActivity oa) {
		return oa.refreshButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.offer_activity );

		tracker = AnalyticsService.createInstance( this );
		tracker.contextCreated( this );

		okButton = (Button)findViewById( R.id.btnOk );
		helpButton = (Button)findViewById( R.id.btnHelp );
		refreshButton = (ImageButton)findViewById( R.id.refreshBtn );
		tapjoyButton = (ImageButton)findViewById( R.id.tapjoyBtn );
		mdotmButton = (ImageButton)findViewById( R.id.mdotmBtn );
		papayaButton = (ImageButton)findViewById( R.id.papayaBtn );
		creditsView = (TextView)findViewById( R.id.tvCredits );

		okButton.setOnClickListener( this );
		helpButton.setOnClickListener( this );
		refreshButton.setOnClickListener( this );
		tapjoyButton.setOnClickListener( this );
		mdotmButton.setOnClickListener( this );
		papayaButton.setOnClickListener( this );

		offerManager = OffersManager.getInstance( getApplicationContext() );
		OffersManager.showOffersInBackground( this );

		// Fills the balance view on creation so it is not left empty until a credits callback
		// arrives.
		refreshCredits();
	}

	@Override
	protected void onPause() {
		super.onPause();
		offerManager.removeCreditsListener( this );
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshButton.setEnabled( true );
		offerManager.addCreditsListener( this );
		// Asks the manager for a new balance, which arrives later through onCreditsChanged, while
		// the next line shows the value already held.
		offerManager.refreshCredits();
		refreshCredits();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		OffersManager.refreshAds();
		tracker.contextDestroyed( this );
	}

	private void refreshCredits() {
		int c = offerManager.getCredits();

		// Integer.MAX_VALUE is the sentinel for unlimited credits and is shown as text instead of
		// a number.
		if (c == Integer.MAX_VALUE) {
			creditsView.setText( R.string.unlimited );
		} else {
			creditsView.setText( String.valueOf( c ) );
		}
		// Zero or negative balances are red: 0 or -3 gives red, 5 or the unlimited value gives
		// light gray.
		creditsView.setTextColor( c <= 0 ? Color.RED : Color.LTGRAY );
	}

	@Override
	public void onClick(View sender) {
		if (sender == okButton) {
			offerManager.refreshCredits();
			finish();
		} else if (sender == helpButton) {
			// The help address is the resource string with "offers" appended, opened through a
			// browser chooser.
			startActivity( Intent.createChooser( new Intent( Intent.ACTION_VIEW, Uri.parse( getString( R.string.help_url ) + "offers" ) ),
					getString( R.string.choose_browser ) ) );
		} else if (sender == refreshButton) {
			// The button stays disabled after one tap; onResume enables it again.
			refreshButton.setEnabled( false );
			offerManager.refreshCredits();
		} else if (sender == tapjoyButton) {
			tracker.trackEvent( "Offers", "tapjoy" );
			offerManager.onOfferAction( this, 0 );
		} else if (sender == mdotmButton) {
			tracker.trackEvent( "Offers", "mdotm" );
			offerManager.onOfferAction( this, 1 );
		} else if (sender == papayaButton) {
			// Unlike the other two offer buttons, this one records no analytics event.
			offerManager.onOfferAction( this, 2 );
		}
	}

	@Override
	public final void onCreditsChanged(final int old, int newCredits) {
		// The event value is the change, e.g. old 10 and new 15 log 5; an unchanged count logs
		// nothing but still refreshes the view.
		if (newCredits != old) {
			tracker.trackEvent( "Offers", "creditsChanged", null, newCredits - old );
		}
		runOnUiThread( creditsUpdater );
	}

	@Override
	public final void onCreditsUnlimited() {
		runOnUiThread( offersRefresher );
	}

}
