/*
 * Hosts an ad area inside a fragment. It inflates the ads layout, and once the activity exists it
 * creates an AdsManager, loads ads and hands it the inflated root as its container. Pause and
 * resume are forwarded to the manager, and detach destroys it.
 */
package com.dravadex.android.ads;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravadex.android.wobble2.R;

import unnamed.AdsManager;

public class AdsFragment extends Fragment {

	private AdsManager adsHelper;
	private ViewGroup rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.ads_fragment, null);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The manager is built here rather than in onCreateView because it needs the host
		// activity, and rootView has already been inflated by the time this runs.
		adsHelper = new AdsManager(getActivity());
		adsHelper.loadAds();
		adsHelper.setContainer(rootView);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (adsHelper != null) {
			AdsManager helper = adsHelper;
			getActivity();
			helper.onActivityPause(); 
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (adsHelper != null) {
			adsHelper.onActivityResume(getActivity()); 
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		if (adsHelper != null) {
			adsHelper.onDestroy();
			// Clearing the field makes later pause or resume calls skip the destroyed manager.
			adsHelper = null;
		}
	}
}
