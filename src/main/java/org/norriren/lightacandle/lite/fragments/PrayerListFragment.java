package org.norriren.lightacandle.lite.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import org.norriren.lightacandle.lite.R;
import org.norriren.lightacandle.lite.adapters.PrayerListAdapter;
import org.norriren.lightacandle.lite.data.PrayersLoader;
import org.norriren.lightacandle.lite.data.model.Prayer;
import org.norriren.lightacandle.lite.listeners.OnFragmentContentChangeListener;
import org.norriren.lightacandle.lite.utils.BaseFragmentActivity;
import org.norriren.lightacandle.lite.utils.Constants;

/**
 * A fragment to display a list of prayers
 */
public class PrayerListFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<List<Prayer>>, AdapterView.OnItemClickListener {
	private ListView mListView;
	private PrayerListAdapter mAdapter;
	private OnFragmentContentChangeListener mFragmentContentChangedListener;
	/**
	 * Category ID read from the arguments in onAttach; -1 until then. It is also the loader ID, so
	 * each category has its own loader.
	 */
	private int mPrayerMenuFor = -1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (!(activity instanceof BaseFragmentActivity)) {
			// containing Activity has to implement OnFragmentContentChangeListener
			onDestroy();
		}

		// The arguments must carry DB_PRA_CATEGORY_ID; Bundle.getInt yields 0 when the key is
		// absent.
		mFragmentContentChangedListener = (OnFragmentContentChangeListener) activity;

		// Obtain category ID
		mPrayerMenuFor = getArguments().getInt(Constants.DB_PRA_CATEGORY_ID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.prayer_list_fragment, null);
		
		// The root of prayer_list_fragment must be a FrameLayout, because the else branch casts it
		// to one.
		int backgroundId = getBackgroundForSaint(mPrayerMenuFor);
		if(backgroundId != 0){
			rootView.setBackgroundResource(backgroundId);
		} else {
			// No background specified for saint - using bg for other saints 
			ImageView ivBackground = new ImageView(getActivity());
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			ivBackground.setAdjustViewBounds(true);
			ivBackground.setImageResource(R.drawable.bg_prayer_windows);		
			// Adding at index 0 draws the image first, beneath the list and statue.
			ivBackground.setLayoutParams(layoutParams);
			((FrameLayout)rootView).addView(ivBackground, 0);
				
		}

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The layout must contain a ListView with id android.R.id.list.
		mListView = view.findViewById(android.R.id.list);
		mListView.setOnItemClickListener(this);
		
		int statueResourceId = getSaintStatueResourceId(mPrayerMenuFor);
		// 0 means no statue for this category, so the layout's own image is kept.
		if (statueResourceId != 0){
			ImageView ivSaint = view.findViewById(R.id.iv_prayer_saint);
			ivSaint.setImageResource(statueResourceId);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// onViewCreated has already run here, so mListView is set. The adapter must exist before
		// initLoader, since a retained loader can deliver data to onLoadFinished at once.
		mAdapter = new PrayerListAdapter(getActivity());
		mListView.setAdapter(mAdapter);

		// Initiate the loader to Asynchronously load the prayer list
		getLoaderManager().initLoader(mPrayerMenuFor, null, this);
	}
	
	/**
	 * Get background image for each saint
	 * @param prayerFor saint ID - unique id associated with each category of prayers ( Saint )
	 * @return drawable resource id
	 */
	private int getBackgroundForSaint(int prayerFor){
		return R.drawable.bg_prayer_windows;
	}
	
	/**
	 * Get statue resource for each saint
	 * @param prayerFor saint ID - unique id associated with each category of prayers ( Saint )
	 * @return drawable resource id
	 */
	private int getSaintStatueResourceId(int prayerFor){
		return 0;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// The position maps straight onto the adapter because the list has no header views.
		Prayer prayer = mAdapter.getItem(position);
		Bundle bundle = new Bundle();
		// The Prayer goes under the table-name key and the category under the column-name key; the
		// receiver of CONTENT_REQUEST_PRAYER must read the same keys.
		bundle.putSerializable(Constants.DB_TABLE_PRAYERS, prayer);
		bundle.putInt(Constants.DB_PRA_CATEGORY_ID, mPrayerMenuFor);
		mFragmentContentChangedListener.changeFragmentContent(
				Constants.CONTENT_REQUEST_PRAYER, bundle);

	}

	/**
	 * The ID argument is not read; it equals mPrayerMenuFor, which initLoader passed.
	 */
	@Override
	public Loader<List<Prayer>> onCreateLoader(int id, Bundle args) {
		// Initiate loader to load prayers in the background task
		return new PrayersLoader(getActivity(), mPrayerMenuFor);
	}

	@Override
	public void onLoadFinished(Loader<List<Prayer>> loader, List<Prayer> data) {
		// Load data into the list adapter
		mAdapter.setData(data);
	}

	/**
	 * Clearing the adapter drops its reference to the list the loader is about to release.
	 */
	@Override
	public void onLoaderReset(Loader<List<Prayer>> loader) {
		// Remove data from the list
		mAdapter.setData(null);
	}
}
