/*
 * Main library screen with two modes. Launched with ACTION_SEND it shows only an upload fragment
 * for the shared stream; otherwise it shows a browser panel with a paged library view, and details
 * fragments replace the content on a back stack. The LibraryManager is kept in a ManagerFragment
 * found by tag, so a recreated activity reuses it. Load state changes, back-stack changes and menu
 * creation all end in updateMenuState, which shows or hides the preferences and retry items and
 * the progress spinner. The current page is saved and restored so the pager reopens on the same
 * page.
 */
package com.dravadex.wobble.library;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.Window;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dravadex.android.ads.AdsFragment;
import com.dravadex.android.wobble2.R;
import com.dravadex.wobble.library.details.DetailsFragment;
import com.dravadex.wobble.library.uploader.UploadFragment;
import com.zylinc.view.ViewPagerIndicator;

import unnamed.CacheManager;
import unnamed.FileEntry;
import unnamed.ImageLoader;
import unnamed.LibraryManager;
import unnamed.LibraryPagerAdapter;
import unnamed.LibraryStatusUpdater;
import unnamed.LoadStateListener;
import unnamed.UserInfoStore;

public class WobbleLibraryActivity extends FragmentActivity implements OnBackStackChangedListener, OnPageChangeListener, LoadStateListener {

	public LibraryManager		libraryManager;
	public Animation			slideInAnimation;
	public View			networkErrorView;
	public MenuItem			preferencesItem;

	private CacheManager			serviceConnector;
	public ImageLoader		imageLoader;
	private UserInfoStore storageMonitor;
	public ViewPager			pager;
	private ViewPagerIndicator	pagerIndicator;

	private LibraryPagerAdapter	pagerAdapter;
	private View				browserPanel;
	private boolean				sendMode;
	private MenuItem			retryItem;

	private Runnable			menuRefresher	= new LibraryStatusUpdater( this );
	private int					currentPage		= 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );

		requestWindowFeature( Window.FEATURE_ACTION_BAR );
		requestWindowFeature( Window.FEATURE_INDETERMINATE_PROGRESS );
		setProgressBarIndeterminateVisibility( Boolean.FALSE );

		// Sets a JVM-wide system property that turns off HTTP keep-alive for HttpURLConnection in
		// the whole process, not just this screen.
		System.setProperty( "http.keepAlive", "false" );

		Intent intent = getIntent();
		sendMode = Intent.ACTION_SEND.equals( intent.getAction() );
		if (sendMode) {
			// A send without a stream closes the activity, but finish() does not return from
			// onCreate, so the setup below still runs.
			if (!intent.hasExtra( Intent.EXTRA_STREAM )) {
				finish();
			}
		}

		setContentView( R.layout.main );

		networkErrorView = findViewById( R.id.networkErrorView );
		slideInAnimation = AnimationUtils.loadAnimation( this, R.anim.slide_in_top );

		if (savedInstanceState != null) {
			// The default first page is 1, used when no saved page exists.
			currentPage = savedInstanceState.getInt( "currentPage", currentPage );
		}

		findViewById( R.id.loadingPanel );

		serviceConnector = CacheManager.getInstance( getApplicationContext() );

		// Paired with contextDestroyed in onDestroy, as is the user info store below.
		serviceConnector.contextCreated( this );

		imageLoader = new ImageLoader( this, serviceConnector );
		storageMonitor = UserInfoStore.getInstance( getApplicationContext() );
		storageMonitor.contextCreated( this );

		if (!sendMode) {
			ViewStub vs = (ViewStub)findViewById( R.id.browserStub );
			browserPanel = vs.inflate();

			pagerAdapter = new LibraryPagerAdapter( this, getSupportFragmentManager() );

			pager = (ViewPager)findViewById( R.id.pager );
			pagerIndicator = (ViewPagerIndicator)findViewById( R.id.indicator );

			pager.setOnPageChangeListener( this );

			// The indicator starts on the restored page and knows the page count before the pager
			// gets its adapter.
			pagerIndicator.init( currentPage, pagerAdapter.getCount(), pagerAdapter );

            Resources resources = getResources();
            Drawable indicator_prev_arrow = resources.getDrawable( R.drawable.indicator_prev_arrow );
            Drawable indicator_next_arrow = resources.getDrawable( R.drawable.indicator_next_arrow );
            pagerIndicator.setArrows(indicator_prev_arrow, indicator_next_arrow);
		}

		// the library manager is kept in a retained fragment so it survives configuration changes
		ManagerFragment managerFragment = (ManagerFragment)getSupportFragmentManager().findFragmentByTag( "manager-fragment" );
		if (managerFragment == null) {
			managerFragment = new ManagerFragment();
			getSupportFragmentManager().beginTransaction().add( managerFragment, "manager-fragment" ).commit();
		}
		// A manager fragment found by tag may already hold a manager; a new one is made only when
		// it has none.
		if (managerFragment.libraryManager == null) {
			managerFragment.libraryManager = new LibraryManager( getApplicationContext() );
		}
		libraryManager = managerFragment.libraryManager;

		// Loss of this ads transaction during a state save is tolerated. A recreated activity gets
		// its fragments back from the saved state, so they are added only the first time.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add( R.id.adsContainer, new AdsFragment() ).commitAllowingStateLoss();

		// Only the first creation adds the upload fragment; a recreated activity gets it back from
		// the saved state.
		if (sendMode) {
			if (savedInstanceState == null)
				getSupportFragmentManager().beginTransaction().add( R.id.content,
						UploadFragment.newInstance( getApplicationContext(), getIntent().getType(), getIntent().getExtras() ) ).commit();
		} else {
			getSupportFragmentManager().addOnBackStackChangedListener( this );
			// Called directly once so the up arrow, panel visibility and menu match the starting
			// back stack.
			onBackStackChanged();

			pager.setAdapter( pagerAdapter );

			// Set after the adapter, since the pager has no pages before that.
			pager.setCurrentItem( currentPage );
		}

		// Load state changes now reach onStateChanged; the run below applies the current state at
		// once.
		libraryManager.loadState.listener = this;

		menuRefresher.run();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState( outState );
		outState.putInt( "currentPage", currentPage );
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The fields are cleared after their shutdown calls, and updateMenuState does nothing once
		// libraryManager is null.
		imageLoader.shutdown();

		serviceConnector.contextDestroyed( this );
		serviceConnector = null;
		storageMonitor.contextDestroyed( this );
		imageLoader = null;
		libraryManager = null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		preferencesItem = menu.add( 0, 0, 5, R.string.preferences ).setIcon( android.R.drawable.ic_menu_preferences ).setIcon(
				R.drawable.ico_settings );

		// 1 is SHOW_AS_ACTION_IF_ROOM; retry below uses 2, SHOW_AS_ACTION_ALWAYS.
		preferencesItem.setShowAsAction( 1 );

		// Order 1 places retry before preferences, which has order 5.
		retryItem = menu.add( 0, 1, 1, R.string.retry );
		retryItem.setIcon( R.drawable.ico_reload );

		retryItem.setShowAsAction( 2 );

		// Sets the new items' visibility right away; before the menu exists updateMenuState
		// returns without effect because preferencesItem is null.
		updateMenuState();

		return super.onCreateOptionsMenu( menu );
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Up leaves a details view by popping the back stack and closes the activity only
				// when nothing is stacked.
				if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
					getSupportFragmentManager().popBackStack();

				} else {
					finish();
				}
				return true;
			case 0:
				startActivity( new Intent( getApplicationContext(), LibraryPreferences.class ) );
				return true;
			case 1:
				// Item 1 is retry, which notifies the load state's listeners.
				libraryManager.loadState.notifyListeners();
				return true;
		}
		return super.onOptionsItemSelected( item );
	}

	/** Called by a details fragment once it is set up. */
	public final void onFragmentReady() {
		updateMenuState();
	}

	public final void openDetails(FileEntry f) {
		openDetailsAt( f, null );
	}

	public final void openDetailsAt(FileEntry f, Uri uri) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace( R.id.content, DetailsFragment.newInstance( f, uri ) );
		// In send mode the details replace the upload fragment with no back-stack entry, so Back
		// does not bring the previous fragment back.
		if (!sendMode) {
			ft.addToBackStack( "details" );
		}
		ft.commit();
	}

	/**
	 * Runs on each back-stack change and once from onCreate: with entries the up arrow shows (mask
	 * 4 changes only that flag) and the browser panel is hidden; with none the arrow is cleared
	 * and the panel visible.
	 */
	@Override
	public void onBackStackChanged() {
		// 4: show home as up
		getActionBar().setDisplayOptions( getSupportFragmentManager().getBackStackEntryCount() == 0 ? 0
				: 4, 4 );

		if (!sendMode) {
			browserPanel.setVisibility( getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE );
		}

		updateMenuState();
	}

	public final void updateMenuState() {
		if (preferencesItem != null && libraryManager != null) {
			// Preferences appear only in browse mode with no details open; retry additionally
			// needs load state 2.
			preferencesItem.setVisible( !sendMode && getSupportFragmentManager().getBackStackEntryCount() == 0 );
			// status 2: retry is offered, status 1: progress is shown
			retryItem.setVisible( !sendMode && libraryManager.loadState.state == 2
					&& getSupportFragmentManager().getBackStackEntryCount() == 0 );
			setProgressBarIndeterminateVisibility( libraryManager.loadState.state == 1 );
		}

	}

	@Override
	public final void onStateChanged() {
		// Load state may change off the UI thread, so the menu refresh is posted to it.
		runOnUiThread( menuRefresher );
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The saved page also follows scrolling, so a state save mid-swipe keeps the leftmost
		// visible page.
		currentPage = position;
		pagerIndicator.onPageScrolled( position, positionOffset, positionOffsetPixels );
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		pagerIndicator.onPageSelected( position );
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		pagerIndicator.onPageScrollStateChanged( state );
	}
}
