/*
 * Cycles candle thoughts through a TextSwitcher and opens the about screen when its button is
 * tapped. PrayersLoader loads the thoughts as Prayers of the candle-thought category, and
 * onLoadFinished fills the list and starts a Timer that shows a new one every five seconds. The
 * current index is restored from Preferences when the view is created and saved back in onPause.
 * The timer stops in onPause and restarts in onResume if thoughts are already loaded.
 */
package org.norriren.lightacandle.lite.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.norriren.lightacandle.lite.R;
import org.norriren.lightacandle.lite.data.PrayersLoader;
import org.norriren.lightacandle.lite.data.model.Prayer;
import org.norriren.lightacandle.lite.data.prefs.Preferences;
import org.norriren.lightacandle.lite.listeners.OnFragmentContentChangeListener;
import org.norriren.lightacandle.lite.utils.BaseFragmentActivity;
import org.norriren.lightacandle.lite.utils.Constants;

public class HomeScreenFragment extends Fragment implements
		View.OnClickListener, LoaderManager.LoaderCallbacks<List<Prayer>> {

	private OnFragmentContentChangeListener mFragmentContentChangedListener;

	private TextSwitcher mTextSwitcher;
	/**
	 * The UI thread and the timer thread share this list, and the timer thread reads it and
	 * advances mCurrentThoughtIndex on each tick.
	 */
	private ArrayList<Prayer> mCandleThoughts = new ArrayList<Prayer>();
	private int mCurrentThoughtIndex = 0;
	private Timer mTimer;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (!(activity instanceof BaseFragmentActivity)) {
			onDestroy();
		}

		mFragmentContentChangedListener = (OnFragmentContentChangeListener) activity;
		// A fresh empty list on each attach means onActivityCreated starts the loader rather than
		// the timer.
		mCandleThoughts = new ArrayList<Prayer>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_home_screen, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		view.findViewById(R.id.bt_main_about_us).setOnClickListener(this);
		mTextSwitcher = view.findViewById(R.id.text_switcher_main);
		setTextSwitcherAnimations();

		// Picks up from the thought reached before the last pause instead of starting at the first
		// one.
		mCurrentThoughtIndex = Preferences.getInstance(getActivity())
				.getCurrentCandleThoughtIndex();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (mCandleThoughts.size() == 0) {
			// Loader id 1 and the category in onCreateLoader are separate values.
			getLoaderManager().initLoader(1, null, this);
		} else {
			createTimerTask();
		}
	}

	private void setTextSwitcherAnimations() {
		Animation in = AnimationUtils.loadAnimation(getActivity(),
				android.R.anim.fade_in);
		Animation out = AnimationUtils.loadAnimation(getActivity(),
				android.R.anim.fade_out);
		mTextSwitcher.setInAnimation(in);
		mTextSwitcher.setOutAnimation(out);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The timer is stopped before the index is saved, and since each tick advances the index
		// after taking its thought, the saved value is the next thought to show.
		destroyTimerTask();

		Preferences.getInstance(getActivity()).setCurrentCandleThoughtIndex(
				mCurrentThoughtIndex);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (mCandleThoughts.size() != 0) {
			createTimerTask();
		}
	}

	// Shows the next candle thought every five seconds, wrapping around at the end.
	private void createTimerTask() {

		// The null check keeps onResume, onActivityCreated and onLoadFinished from starting a
		// second timer.
		if (mTimer == null) {
			mTimer = new Timer();

			mTimer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {

					// TimerTask runs on the timer thread, so the view is updated on the UI thread.
					// The thought is taken here, before the index moves on below.
					final String thought = mCandleThoughts.get(
							mCurrentThoughtIndex).getText();
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mTextSwitcher.setText(thought);
						}
					});

					// With three thoughts, index 2 goes back to 0 and every other index moves up
					// by one.
					if (mCurrentThoughtIndex == mCandleThoughts.size() - 1) {
						mCurrentThoughtIndex = 0;
					} else {
						mCurrentThoughtIndex++;
					}

				}

			}, 0, 5000);

		}
	}

	private void destroyTimerTask() {

		if (mTimer != null) {
			// A cancelled Timer cannot be scheduled again, so it is dropped and createTimerTask
			// builds a new one on resume.
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("mCurrentThoughtIndex", mCurrentThoughtIndex);
		outState.putSerializable("mCandleThoughts", mCandleThoughts);
	}

	private void initCandleThoughts(List<Prayer> list) {
		mCandleThoughts.clear();
		mCandleThoughts.addAll(list);
		createTimerTask();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_main_about_us:
			mFragmentContentChangedListener.changeFragmentContent(
					Constants.CONTENT_REQUEST_ABOUT_US, null);
			break;
		}
	}

	@Override
	public Loader<List<Prayer>> onCreateLoader(int id, Bundle args) {
		// The loader id is ignored, so every loader this fragment creates asks for the
		// candle-thought category.
		return new PrayersLoader(getActivity(),
				Constants.DB_PRAYER_CANDLE_THOUGHT);
	}

	@Override
	public void onLoadFinished(Loader<List<Prayer>> loader, List<Prayer> data) {
		initCandleThoughts(data);
	}

	@Override
	public void onLoaderReset(Loader<List<Prayer>> loader) {
		// Clearing the list and stopping the timer together ensure no tick reads from the emptied
		// list.
		mCandleThoughts.clear();
		destroyTimerTask();
	}

}
