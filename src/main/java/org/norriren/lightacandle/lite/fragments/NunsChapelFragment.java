/*
 * Shows a slideshow of praying nuns that fades to a different random picture every five seconds
 * while the fragment is resumed, plus a button that opens the prayer menu for the nuns' chapel
 * category. A java.util.Timer started in onResume and cancelled in onPause drives the changes.
 * Each ImageSwitcher update hops to the UI thread, and the switcher's child ImageViews come from
 * makeView.
 */
package org.norriren.lightacandle.lite.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import java.util.Timer;
import java.util.TimerTask;

import org.norriren.lightacandle.lite.R;
import org.norriren.lightacandle.lite.listeners.OnFragmentContentChangeListener;
import org.norriren.lightacandle.lite.utils.BaseFragmentActivity;
import org.norriren.lightacandle.lite.utils.Constants;

public class NunsChapelFragment extends Fragment implements View.OnClickListener,
		ViewSwitcher.ViewFactory {

	private ImageSwitcher mImageSwitcher;
	/**
	 * Index into images of the picture now shown. It starts at 0, so the first draw never picks
	 * the first picture.
	 */
	int currentImageIndex = 0;
	private Timer mTimer;

	int[] images = new int[] { R.drawable.praying_nun_1,
			R.drawable.praying_nun_2, R.drawable.praying_nun_3,
			R.drawable.praying_nun_4, R.drawable.praying_nun_5,
			R.drawable.praying_nun_6, R.drawable.praying_nun_7,
			R.drawable.praying_nun_8, R.drawable.praying_nun_9,
			R.drawable.praying_nun_10, R.drawable.praying_nun_11 };

	private OnFragmentContentChangeListener mFragmentContentChangedListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (!(activity instanceof BaseFragmentActivity))
			onDestroy();
		mFragmentContentChangedListener = (OnFragmentContentChangeListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.nuns_chapel_fragment, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		view.findViewById(R.id.bt_nuns_lightacandle).setOnClickListener(this);

		mImageSwitcher = view.findViewById(R.id.is_nuns);
		mImageSwitcher.setFactory(this);

		setImageSwitcherAnimations();
	}

	@Override
	public void onPause() {
		super.onPause();

		destroyTimerTask();
	}

	@Override
	public void onResume() {
		super.onResume();

		createTimerTask();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_nuns_lightacandle:
			Bundle data = new Bundle();
			// The category id travels in the Bundle under DB_PRA_CATEGORY_ID so the prayer menu
			// receives the nuns' chapel category.
			data.putInt(Constants.DB_PRA_CATEGORY_ID, Constants.DB_PRAYER_NUNS_CHAPEL);
			mFragmentContentChangedListener.changeFragmentContent(
					Constants.CONTENT_REQUEST_PRAYER_MENU, data);
			break;
		}
	}

	private void createTimerTask() {
		// The null check keeps a second resume without a pause from stacking another timer.
		if (mTimer == null) {
			mTimer = new Timer();
			// A delay of 0 shows a picture at once, and the 5000 ms period repeats at a fixed rate
			// on the timer thread, so each view change is posted to the UI thread.
			mTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							currentImageIndex = randomIndex();
							mImageSwitcher
									.setImageResource(images[currentImageIndex]);
						}
					});

				}
			}, 0, 5000);
		}
	}

	private int randomIndex() {
		// Math.random() lies in [0, 1), so with 11 images the index runs from 0 to 10. If it hits
		// the current index it draws again: with current 3, a draw of 0.3 gives 3, so another draw
		// is made.
		int index = (int) (Math.random() * images.length);
		if (index == currentImageIndex)
			index = randomIndex();
		return index;
	}

	private void destroyTimerTask() {
		if (mTimer != null) {
			// A cancelled Timer cannot schedule again, so it is dropped and createTimerTask builds
			// a fresh one on the next resume.
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
	}

	private void setImageSwitcherAnimations() {
		final Animation in = AnimationUtils.loadAnimation(getActivity(),
				android.R.anim.fade_in);
		final Animation out = AnimationUtils.loadAnimation(getActivity(),
				android.R.anim.fade_out);

		mImageSwitcher.setInAnimation(in);
		mImageSwitcher.setOutAnimation(out);
	}

	@Override
	public View makeView() {
		// ImageSwitcher calls this factory for its child views; each is centered, keeps its aspect
		// ratio with FIT_CENTER and adjusts its bounds to the drawable.
		final ImageView imageView = new ImageView(getActivity());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		imageView.setAdjustViewBounds(true);
		imageView.setLayoutParams(params);

		return imageView;
	}
}
