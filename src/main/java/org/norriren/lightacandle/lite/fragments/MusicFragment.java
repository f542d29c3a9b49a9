/*
 * Shows the list of audio files and lets the user start a track, toggle pause and play, and set
 * the music-stream volume. Playback actions go to the host activity through
 * OnMediaStateChangeListener. Playback, track and volume broadcasts are received only between
 * onResume and onPause, while the receiver is registered through the host. Each broadcast becomes
 * a Handler message, so the UI is updated on the thread that created the Handler in onAttach. A
 * ViewAnimator swaps the pause button and the volume bar in one slot, switched by the volume
 * button or automatically when an external volume change arrives.
 */
package org.norriren.lightacandle.lite.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.ViewAnimator;

import java.util.ArrayList;

import org.norriren.lightacandle.lite.R;
import org.norriren.lightacandle.lite.adapters.MusicAdapter;
import org.norriren.lightacandle.lite.listeners.OnFragmentContentChangeListener;
import org.norriren.lightacandle.lite.listeners.OnMediaStateChangeListener;
import org.norriren.lightacandle.lite.listeners.OnRegisterBroadcastReceiverListener;
import org.norriren.lightacandle.lite.utils.BaseFragmentActivity;
import org.norriren.lightacandle.lite.utils.Constants;
import org.norriren.lightacandle.lite.utils.LightACandleApp;

public class MusicFragment extends Fragment implements View.OnClickListener,
	SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener {

	/**
	 * Message codes sent from mediaStateChangedReceiver to handlerCallback; only their
	 * distinctness matters.
	 */
	private static final int MSG_VOLUME_CHANGED = 0;
	private static final int MSG_CURRENT_TRACK_CHANGED = 1;
	private static final int MSG_PLAYBACK_STATE_CHANGED = 2;

	private ViewAnimator mViewAnimator;

	private SeekBar mVolumeBar;
	private ListView mListView;
	private Button mVolumeButton, mPauseButton;

	private ArrayList<String> mList;
	private MusicAdapter mListAdapter;

	private AudioManager mAudioManager;

	private Handler mHandler;

	private OnFragmentContentChangeListener mFragmentContentChangedListener;
	private OnRegisterBroadcastReceiverListener mBroadcastReceiverChangeListener;
	private OnMediaStateChangeListener mMediaStateChangeListener;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (!(activity instanceof BaseFragmentActivity))
			onDestroy();
		// The host must implement all three listener interfaces; each cast throws
		// ClassCastException otherwise.
		mFragmentContentChangedListener = (OnFragmentContentChangeListener) activity;
		mBroadcastReceiverChangeListener = (OnRegisterBroadcastReceiverListener) activity;
		mMediaStateChangeListener = (OnMediaStateChangeListener) activity;
		mAudioManager = (AudioManager) getActivity().getSystemService(
				Context.AUDIO_SERVICE);
		// The Handler is bound to the looper of the thread running onAttach, which is the main
		// thread for a fragment, so handlerCallback may touch views.
		mHandler = new Handler(handlerCallback);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_music, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mViewAnimator = view.findViewById(R.id.va_music);

		mVolumeBar = view.findViewById(R.id.sb_music);
		mListView = view.findViewById(R.id.lv_music);

		mVolumeButton = view.findViewById(R.id.bt_music_volume);
		mPauseButton = view.findViewById(R.id.bt_music_pause);

		mVolumeButton.setOnClickListener(this);
		mVolumeBar.setOnSeekBarChangeListener(this);
		mPauseButton.setOnClickListener(this);

		// The adapter is built once per view from the application's audio file list; a clicked
		// row's position is passed unchanged to onStartPlayback.
		mListAdapter = new MusicAdapter(getActivity(), LightACandleApp
				.getInstance().getAudioFilesList(getActivity()));
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		final IntentFilter itFilterPlayback = new IntentFilter();
		itFilterPlayback.addAction(Constants.ACTION_PLAYBACK_STATE_CHANGED);
		itFilterPlayback.addAction(Constants.ACTION_CURRENT_TRACK_CHANGED);
		itFilterPlayback.addAction(Constants.ACTION_VOLUME_CHANGED);

		// Registration here is paired with unregistration in onPause, so broadcasts are handled
		// only while the fragment is resumed; changes made meanwhile are picked up by the refresh
		// below.
		mBroadcastReceiverChangeListener
				.registerBroadcastReceiver(
						mediaStateChangedReceiver,
						itFilterPlayback);

		// Refreshes the rows and the button text in case the track or playback state changed while
		// the receiver was off.
		mListAdapter.notifyDataSetChanged();
		mPauseButton.setText(mMediaStateChangeListener.isPlaying() ? "Pause"
				: "Play");

		// The bar range follows the device's music stream: for example, a maximum of 15 and a
		// current level of 7 give setMax(15) and setProgress(7).
		final int musicMaxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		final int musicCurrentVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		mVolumeBar.setMax(musicMaxVolume);
		mVolumeBar.setProgress(musicCurrentVolume);
	}

	@Override
	public void onPause() {
		super.onPause();

		mBroadcastReceiverChangeListener
				.unregisterBroadcastReceiver(mediaStateChangedReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_music_pause:
			mMediaStateChangeListener.onPausePlayback();
			break;
		case R.id.bt_music_volume:
			// The volume button toggles the shared slot: from the pause button it advances to the
			// next child, otherwise it steps back.
			if (mViewAnimator.getCurrentView().getId() == R.id.bt_music_pause)
				mViewAnimator.showNext();
			else
				mViewAnimator.showPrevious();
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags change the stream volume. Programmatic setProgress calls from onResume
		// and the handler report fromUser as false, which keeps them from writing the volume back.
		if (fromUser)
			setMusicVolume(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	private void setMusicVolume(int volume) {
		// FLAG_REMOVE_SOUND_AND_VIBRATE keeps the system from playing its feedback sound or
		// vibrating for each step of a drag.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
				AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is the row index in the adapter; the host resolves it to a track.
		mMediaStateChangeListener.onStartPlayback(position);
	}

	BroadcastReceiver mediaStateChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each action is mapped to a message rather than handled inline, which keeps all UI
			// work in handlerCallback.
			if (intent.getAction().equals(
					Constants.ACTION_PLAYBACK_STATE_CHANGED)) {
				final boolean state = intent.getBooleanExtra(
						Constants.EXTRA_PLAYBACK_STATE, false);
				final Message msg = new Message();
				msg.what = MSG_PLAYBACK_STATE_CHANGED;
				// The boolean is autoboxed here, and the handler unboxes it with a Boolean cast.
				msg.obj = state;
				mHandler.sendMessage(msg);
			} else if (intent.getAction().equals(
					Constants.ACTION_CURRENT_TRACK_CHANGED)) {
				mHandler.sendEmptyMessage(MSG_CURRENT_TRACK_CHANGED);
			} else if (intent.getAction().equals(
					Constants.ACTION_VOLUME_CHANGED)) {
				mHandler.sendEmptyMessage(MSG_VOLUME_CHANGED);
			}
		}
	};

	Handler.Callback handlerCallback = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CURRENT_TRACK_CHANGED:
				mListAdapter.notifyDataSetChanged();
				break;
			case MSG_PLAYBACK_STATE_CHANGED:
				if ((Boolean) msg.obj)
					mPauseButton.setText("Pause");
				else
					mPauseButton.setText("Play");
				mListAdapter.notifyDataSetChanged();
				break;
			case MSG_VOLUME_CHANGED:
				final int musicCurrentVolume = mAudioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				// On an external volume change, the volume bar is brought into view if the slot
				// shows something else, then set to the stream's current level.
				if (mViewAnimator.getCurrentView().getId() != mVolumeBar
						.getId())
					mViewAnimator.showNext();
				mVolumeBar.setProgress(musicCurrentVolume);
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well; on a plain Handler
			// that has no effect.
			return false;
		}
	};
}
