/*
 * Preference screen for the library, loaded from an XML resource, whose content rating list shows
 * the name of the chosen rating as its summary. The rating list gets a MaturePreferenceListener
 * built from this activity, and updateSummary rewrites the summary from a given value or from the
 * stored one.
 */
package com.dravadex.wobble.library;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.dravadex.android.wobble2.R;

import unnamed.MaturePreferenceListener;

public class LibraryPreferences extends PreferenceActivity {
	private ListPreference	contentRatingPref;
	private String[]		ratingNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		addPreferencesFromResource( R.xml.library_preferences );

		ratingNames = getResources().getStringArray( R.array.content_rating_array );

		contentRatingPref = (ListPreference)findPreference( "contentRatingPref" );
		contentRatingPref.setOnPreferenceChangeListener( new MaturePreferenceListener( this ) );
		// Null makes updateSummary read the value already stored.
		updateSummary( null );
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The action bar's home button closes the screen.
			case android.R.id.home:
				finish();
				return true;
		}

		return super.onOptionsItemSelected( item );
	}

	public final void updateSummary(String newVal) {
		if(newVal == null) {
			newVal = contentRatingPref.getValue();
		}

		// The stored value is a 1-based index into the rating names: "2" selects ratingNames[1]; a
		// value that is not a number, or is outside 1 to the array length, throws.
		final int p = Integer.parseInt( newVal );
		contentRatingPref.setSummary( getString( R.string.content_rating_summary, ratingNames[p - 1] ) );
	}
}
