/*
 * Shows one prayer next to a candle the user lights with a tap, storing the ignition per prayer
 * category in Preferences so a lit candle survives leaving and returning. The Prayer and the
 * category id come from the fragment arguments in onAttach. onViewCreated restores the lit look if
 * an ignition time is stored. onResume rebuilds the timed work on a java.util.Timer: the candle
 * shortened by burned time, slow automatic scrolling of the prayer text, and a burn-out task that
 * ends the flame and fades the text. onPause cancels that timer, so every scheduled task stops
 * while the fragment is not resumed.
 */
package org.norriren.lightacandle.lite.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import org.norriren.lightacandle.lite.R;
import org.norriren.lightacandle.lite.data.model.Prayer;
import org.norriren.lightacandle.lite.data.prefs.Preferences;
import org.norriren.lightacandle.lite.listeners.OnFragmentContentChangeListener;
import org.norriren.lightacandle.lite.utils.BaseFragmentActivity;
import org.norriren.lightacandle.lite.utils.Constants;

public class PrayerFragment extends Fragment implements View.OnClickListener {

	private TextView mPrayerSaint, mPrayerText;
	private Button mAmenButton;
	private ImageView mFlame;
	private RelativeLayout mCandleContainer;
	private LinearLayout mCandleStick, mPrayerContainer;
	private ScrollView mPrayerScrollView;

	private AlphaAnimation prayerFadeIn, prayerFadeOut;
	private ScaleAnimation flameEnd, flameOn, flameStart;
	
	/**
	 * Full candle size in pixels, set in onViewCreated from 150 by 30 dp.
	 */
	private int candleHeight, candleWidth;
	private boolean isCandleIgnited = false;
	/**
	 * True while the flame is showing. A tap on the candle lights it only when this is false, and
	 * the burn-out task clears it again.
	 */
	private boolean isFlameOn = false;
	
	private Prayer mPrayer;
	private long ignitionTime;
	private int mPrayerFor;
	private Timer timer;
	private Handler mHandler;

	private OnFragmentContentChangeListener mFragmentContentChangedListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (!(activity instanceof BaseFragmentActivity))
			onDestroy();
		mFragmentContentChangedListener = (OnFragmentContentChangeListener) activity;
		// getArguments() must hold the Prayer under DB_TABLE_PRAYERS and the category under
		// DB_PRA_CATEGORY_ID; with no arguments this throws NullPointerException.
		mPrayer = (Prayer) getArguments().getSerializable(
				Constants.DB_TABLE_PRAYERS);
		mPrayerFor = getArguments().getInt(Constants.DB_PRA_CATEGORY_ID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.prayer_fragment, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		final DisplayMetrics metrics = getActivity().getResources()
				.getDisplayMetrics();
		// dp are converted to pixels by screen density: at density 2.0 the candle is 300 px tall
		// and 60 px wide.
		candleHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 150, metrics);
		candleWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 30, metrics);

		mCandleStick = view.findViewById(R.id.ll_candle);
		mCandleContainer = view.findViewById(R.id.rl_prayer_candle_container);
		mCandleContainer.setOnClickListener(this);

		mAmenButton = view.findViewById(R.id.bt_prayer_amen);
		mAmenButton.setOnClickListener(this);

		mPrayerSaint = view.findViewById(R.id.tv_prayer_title);
		mPrayerContainer = view.findViewById(R.id.ll_prayer_text_container);

		mPrayerScrollView = view.findViewById(R.id.sv_prayer);
		mPrayerText = view.findViewById(R.id.tv_prayer);

		mFlame = view.findViewById(R.id.iv_prayer_flame);

		initAnimations();
		
		// A stored non-zero ignition time means the candle was already lit, so the flame goes
		// straight to its looping animation and the text is shown without fading in.
		if (Preferences.getInstance(getActivity()).getCandleIgnitionTime(
				mPrayerFor) != 0) {
			isFlameOn = true;
			mFlame.setBackgroundResource(R.drawable.flame_image);
			mFlame.startAnimation(flameOn);
			mPrayerContainer.setVisibility(View.VISIBLE);
		}
		
		mPrayerText.setText(mPrayer.getText());

		final int statueId = getSaintStatueResourceId(mPrayerFor);
		// Zero means no statue resource, and the image from the layout is left unchanged.
		if (statueId != 0)
			((ImageView) view.findViewById(R.id.iv_prayer_saint))
					.setImageResource(statueId);

		final String saintTitle = getSaintName(mPrayerFor);
		// Only the five categories handled in getSaintName have a title; any other id hides the
		// title view.
		if (saintTitle != null) {
			mPrayerSaint.setVisibility(View.VISIBLE);
			mPrayerSaint.setText(saintTitle);
		} else {
			mPrayerSaint.setVisibility(View.GONE);
		}
	}

	private String getSaintName(int prayerFor) {
		String saintTitle = null;

		switch (prayerFor) {
		case Constants.DB_PRAYER_MARY:
			saintTitle = getString(R.string.t_prayer_mary);
			break;
		case Constants.DB_PRAYER_JESUS:
			saintTitle = getString(R.string.t_prayer_jesus);
			break;
		case Constants.DB_PRAYER_ANGELS:
			saintTitle = getString(R.string.t_prayer_angels);
			break;
		case Constants.DB_PRAYER_ST_PAUL:
			saintTitle = getString(R.string.t_prayer_stpaul);
			break;
		case Constants.DB_PRAYER_ST_JOSEPH:
			saintTitle = getString(R.string.t_prayer_stjoseph);
			break;
		}

		return saintTitle;
	}

	private int getSaintStatueResourceId(int prayerFor) {
		return 0;
	}

	@Override
	public void setRetainInstance(boolean retain) {
		super.setRetainInstance(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// Cancelling stops the scroll and burn-out tasks together. A cancelled Timer cannot be
		// reused, so onResume makes a new one.
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if (timer == null)
			timer = new Timer();

		// Read again on each resume so the candle height and the remaining burn time reflect the
		// time spent away.
		ignitionTime = Preferences.getInstance(getActivity())
				.getCandleIgnitionTime(
						mPrayerFor);
		if (ignitionTime != 0) {
			final long taskTime = Constants.sTimeTillBurnOut(ignitionTime);
			setCandleHeight(ignitionTime);
			smoothTextScroll();

			// A remaining time of 0 schedules no burn-out, so the flame stays as restored in
			// onViewCreated.
			if (taskTime != 0) {
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// These run on the UI thread because the timer thread must not
								// touch views.
								mFlame.startAnimation(flameEnd);
								mPrayerContainer.startAnimation(prayerFadeOut);
								isFlameOn = false;
							}
						});
					}
				}, taskTime);
			}
			Log.d("PrayerFragment", "Flame will burn on for " + taskTime
					+ " more miliseconds");
		}
	}

	private void initAnimations() {
		flameOn = (ScaleAnimation) AnimationUtils.loadAnimation(getActivity(),
				R.anim.flame_scale_candle);
		// The steady flame repeats until another animation replaces it.
		flameOn.setRepeatCount(Animation.INFINITE);

		flameStart = (ScaleAnimation) AnimationUtils.loadAnimation(
				getActivity(), R.anim.flame_start);
		flameEnd = (ScaleAnimation) AnimationUtils.loadAnimation(getActivity(),
				R.anim.flame_end);
		prayerFadeIn = (AlphaAnimation) AnimationUtils.loadAnimation(
				getActivity(), R.anim.fade_in);
		prayerFadeOut = (AlphaAnimation) AnimationUtils.loadAnimation(
				getActivity(), R.anim.fade_out);
		prayerFadeIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mPrayerContainer.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		prayerFadeOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mPrayerContainer.setVisibility(View.GONE);
			}
		});
		// Lighting runs flameStart once, then hands off to the looping flameOn when it ends.
		flameStart.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mFlame.setBackgroundResource(R.drawable.flame_image);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mFlame.startAnimation(flameOn);
			}
		});
	}

	private void smoothTextScroll() {
		// Starts after 100 ms, then scrolls 2 px every 100 ms, about 20 px per second. It
		// schedules on the current timer, so it needs the Timer created in onResume.
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mPrayerScrollView.smoothScrollBy(0, 2);
					}
				});

			}
		}, 100, 100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_prayer_amen:
			mFragmentContentChangedListener.popBackStack();
			break;
		case R.id.rl_prayer_candle_container:
			// Taps while the flame is on are ignored. After burn-out isFlameOn is false again, so
			// the candle can be relit.
			if (isFlameOn == false) {
				mFlame.setBackgroundResource(R.drawable.flame_image);
				mFlame.startAnimation(flameStart);

				// Stores the ignition for this category so later resumes can compute burned and
				// remaining time.
				Preferences.getInstance(getActivity()).igniteCandle(
						mPrayerFor);
				isFlameOn = true;

				setCandleHeight(0);

				// The text fades in 1500 ms after the tap, and scrolling starts at the same
				// moment.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mPrayerContainer.startAnimation(prayerFadeIn);

								smoothTextScroll();
							}
						});
					}
				}, 1500);

			}
			break;
		}
	}

	private void setCandleHeight(long ignition) {
		final long ignitedFor = Constants.sTimeFromIgnition(ignition);
		// Outside the range below, that is, shorter than one interval or 24 hours or more, the
		// full height is kept.
		int newHeight = candleHeight;

		// The candle shrinks by 1/24 of its height for every full hour burned
		if (ignitedFor < Constants.MILLISECONDS_IN_24_HOURS
				&& ignitedFor >= Constants.MILLISECONDS_CANDLE_INTERVAL) {
			final int intervals = (int) (ignitedFor / Constants.MILLISECONDS_CANDLE_INTERVAL);
			// Worked case: a candleHeight of 300 and 24 intervals give a step of 300 / 24 = 12 px,
			// so 5 full intervals leave 300 - 60 = 240 px. Integer division drops any remainder of
			// the step.
			newHeight = candleHeight - (candleHeight / Constants.CANDLE_BURNING_INTERVALS) * intervals;
		}

		// The new params replace those from the layout, so horizontal centering and placement
		// above the candle holder must be set again here.
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				candleWidth, newHeight);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ABOVE, R.id.iv_candle_holder);

		mCandleStick.setLayoutParams(params);
	}
}
