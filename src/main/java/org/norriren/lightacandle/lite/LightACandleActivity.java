/*
 * Shows four tabs, runs the in-app billing check and plays audio tracks from the app's assets
 * through one MediaPlayer. onCreate builds the tabs through TabManager, creates a billing observer
 * and asks BillingController whether billing works; the answer leads either to restoring past
 * purchases or to a warning dialog. onStartPlayback and onPausePlayback drive the player, record
 * its lifecycle in the static sMediaState and announce each start or stop with a local broadcast.
 * The activity's own receiver catches that broadcast and, through mHandler, points the volume keys
 * at the music stream while a track plays. The player is released in onStop.
 */
package org.norriren.lightacandle.lite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

import org.norriren.lightacandle.lite.adapters.TabManager;
import org.norriren.lightacandle.lite.fragments.AboutUsFragment;
import org.norriren.lightacandle.lite.fragments.HomeScreenFragment;
import org.norriren.lightacandle.lite.fragments.MusicFragment;
import org.norriren.lightacandle.lite.fragments.NunsChapelFragment;
import org.norriren.lightacandle.lite.fragments.PrayerFragment;
import org.norriren.lightacandle.lite.fragments.PrayerListFragment;
import org.norriren.lightacandle.lite.utils.BaseFragmentActivity;
import org.norriren.lightacandle.lite.utils.Constants;
import org.norriren.lightacandle.lite.utils.LightACandleApp;

public class LightACandleActivity extends BaseFragmentActivity implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
	/**
	 * Codes that mediaStateChangedReceiver posts to mHandler; handlerCallback acts on them.
	 */
	private static final int MSG_SET_ACTIVITY_STREAM_MUSIC = 0;
	private static final int MSG_SET_ACTIVITY_STREAM_DEFAULT = 1;
	private static final String TAG = "LightACandleActivity";
	private FragmentManager mFragmentManager;
	private Context mContext;
	private TabHost mTabHost;
	private TabManager mTabManager;
	private MediaPlayer mMediaPlayer;
	/**
	 * Starts at End, so the first onStartPlayback builds a player. Being static, it is shared by
	 * every instance of the activity, while mMediaPlayer belongs to one instance.
	 */
	private static int sMediaState = LightACandleActivity.sMediaState_End;
	private static int sCurrentTrackIndex = -1;
	/**
	 * These values mirror the MediaPlayer lifecycle. Each method sets them after a call succeeds,
	 * so later calls act only in states where the player accepts them.
	 */
	private static final int sMediaState_Idle = 1;
	private static final int sMediaState_End = 2;
	private static final int sMediaState_Error = 3;
	private static final int sMediaState_Initialized = 4;
	private static final int sMediaState_Preparing = 5;
	private static final int sMediaState_Prepared = 6;
	private static final int sMediaState_Started = 7;
	private static final int sMediaState_Paused = 8;
	private static final int sMediaState_Stopped = 9;
	private static final int sMediaState_Completed = 10;
	private LocalBroadcastManager mBroadcastManager;
	private Handler mHandler;
	private AudioManager mAudioManager;
	private AbstractBillingObserver mBillingObserver;
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;

	/**
	 * Handles the broadcast sent by sendPlaybackStateChangedBroadcast. A missing extra counts as
	 * not playing, so volume control falls back to the default stream.
	 */
	BroadcastReceiver mediaStateChangedReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean playing = intent.getBooleanExtra(Constants.EXTRA_PLAYBACK_STATE, false);
			mHandler.sendEmptyMessage(playing ? MSG_SET_ACTIVITY_STREAM_MUSIC : MSG_SET_ACTIVITY_STREAM_DEFAULT);
		}
	};

	/**
	 * Switches the stream the volume keys adjust: music while a track plays, the system default
	 * otherwise. Any other message code is ignored.
	 */
	Handler.Callback handlerCallback = new Handler.Callback() {

		@SuppressWarnings("deprecation")
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SET_ACTIVITY_STREAM_DEFAULT:
				setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
				break;
			case MSG_SET_ACTIVITY_STREAM_MUSIC:
				setVolumeControlStream(AudioManager.STREAM_MUSIC);
				break;
			}
			return false;
		}
	};

	/**
	 * Builds a warning dialog that cannot be cancelled; its single OK button only dismisses it.
	 */
	private Dialog createDialog(int titleId, int messageId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titleId).setIcon(android.R.drawable.stat_sys_warning).setMessage(messageId)
				.setCancelable(false).setPositiveButton(android.R.string.ok, null);
		return builder.create();
	}

	/**
	 * Reached through mBillingObserver after the check made in onCreate. The result is stored
	 * app-wide. When billing is supported, past purchases are restored; otherwise showDialog opens
	 * the warning built in onCreateDialog for the same id.
	 */
	public void onBillingChecked(boolean supported) {
		if (supported) {
			LightACandleApp.getInstance().setBillingSupported(true);
			restoreTransactions();
		} else {
			LightACandleApp.getInstance().setBillingSupported(false);
			showDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_light_a_candle);

		mContext = this;
		mBroadcastManager = LocalBroadcastManager.getInstance(this);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mHandler = new Handler(handlerCallback);

		mTabHost = findViewById(android.R.id.tabhost);
		// setup() is required before tabs can be added to a TabHost found by id.
		mTabHost.setup();
		mTabManager = new TabManager(this, mTabHost, R.id.realtabcontent);
		mTabManager.addTab(mTabHost.newTabSpec("homescreen").setIndicator(createTabView(mContext, "Home")),
				HomeScreenFragment.class, null);
		mTabManager.addTab(mTabHost.newTabSpec("nunschapel").setIndicator(createTabView(mContext, "Nuns Chapel")),
				NunsChapelFragment.class, null);
		mTabManager.addTab(mTabHost.newTabSpec("musicscreen").setIndicator(createTabView(mContext, "Music")),
				MusicFragment.class, null);
		mTabManager.addTab(mTabHost.newTabSpec("more").setIndicator(createTabView(mContext, "More")), null, null);

		mFragmentManager = getSupportFragmentManager();

		// Reopens the tab whose tag onSaveInstanceState stored under "tab".
		if (savedInstanceState != null) {
			String tab = savedInstanceState.getString("tab");
			mTabHost.setCurrentTabByTag(tab);
		}

		// Forwards each billing callback to the matching method of this activity. The observer is
		// registered in onResume and unregistered in onStop.
		mBillingObserver = new AbstractBillingObserver(this) {
			@Override
			public void onBillingChecked(boolean supported) {
				LightACandleActivity.this.onBillingChecked(supported);
			}

			@Override
			public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
				LightACandleActivity.this.onPurchaseStateChanged(itemId, state);
			}

			@Override
			public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
				LightACandleActivity.this.onRequestPurchaseResponse(itemId, response);
			}

			@Override
			public void onSubscriptionChecked(boolean supported) {
				LightACandleActivity.this.onSubscriptionChecked(supported);
			}
		};

		// Check if billing is supported.
		BillingController.checkBillingSupported(this);
	}

	/**
	 * Inflates the tab layout without a parent and sets its label.
	 */
	private static View createTabView(final Context context, final String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.tab, null);
		TextView tv = view.findViewById(R.id.tabText);
		tv.setText(text);
		return view;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_BILLING_NOT_SUPPORTED_ID:
			dialog = createDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
		Log.i(TAG, "onPurchaseStateChanged() itemId: " + itemId);
		purchaseStateChanged();
	}

	public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
	}

	public void onSubscriptionChecked(boolean supported) {
	}

	/**
	 * Requests a restore only while the observer reports that transactions are not yet restored,
	 * so a repeated billing check does not repeat the request.
	 */
	private void restoreTransactions() {
		if (!mBillingObserver.isTransactionsRestored()) {
			BillingController.restoreTransactions(this);
		}
	}

	private void purchaseStateChanged() {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The tag saved here is read back in onCreate.
		outState.putString("tab", mTabHost.getCurrentTabTag());
	}

	@Override
	public void onResume() {
		super.onResume();
		// The observer is unregistered in onStop and the receiver in onPause, so a stopped but not
		// destroyed activity still holds neither.
		BillingController.registerObserver(mBillingObserver);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.ACTION_PLAYBACK_STATE_CHANGED);
		registerBroadcastReceiver(mediaStateChangedReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// The player is released every time the activity stops. If stop or release throws
		// IllegalStateException, the state is still set to End, so the next onStartPlayback builds
		// a fresh player.
		super.onStop();
		BillingController.unregisterObserver(mBillingObserver);
		if (mMediaPlayer != null) {
			try {
				if (sMediaState == sMediaState_Started) {
					mMediaPlayer.stop();
					sMediaState = sMediaState_Stopped;
				}
				mMediaPlayer.release();
				sMediaState = sMediaState_End;
			} catch (IllegalStateException e) {
				sMediaState = sMediaState_End;
			}

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterBroadcastReceiver(mediaStateChangedReceiver);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Releasing a volume key sends ACTION_VOLUME_CHANGED locally so listeners can refresh; the
		// key event still reaches the superclass.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
			Intent volumeChanged = new Intent(Constants.ACTION_VOLUME_CHANGED);
			mBroadcastManager.sendBroadcast(volumeChanged);
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void changeFragmentContent(int requestId, Bundle args) {
		FragmentTransaction ft;
		// The four CONTENT_REQUEST ids are handled, and any other id is ignored. A donation needs
		// args holding its "ITEM_ID".
		switch (requestId) {
		case Constants.CONTENT_REQUEST_ABOUT_US:
			AboutUsFragment aboutUs = new AboutUsFragment();
			aboutUs.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
			aboutUs.show(mFragmentManager, "aboutUsDialog");
			break;
		case Constants.CONTENT_REQUEST_PRAYER_MENU:
			ft = mFragmentManager.beginTransaction();
			PrayerListFragment nunsPrayerFragment = new PrayerListFragment();
			nunsPrayerFragment.setArguments(args);
			ft.replace(R.id.realtabcontent, nunsPrayerFragment);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// This back stack entry is named "home"; popBackStack below pops only the top entry.
			ft.addToBackStack("home");
			ft.commit();
			break;
		case Constants.CONTENT_REQUEST_PRAYER:
			ft = mFragmentManager.beginTransaction();
			PrayerFragment prayerFragment = new PrayerFragment();
			prayerFragment.setArguments(args);
			ft.replace(R.id.realtabcontent, prayerFragment);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.addToBackStack(null);
			ft.commit();
			break;
		case Constants.CONTENT_REQUEST_DONATION:
			String productId = args.getString(Constants.BILLING_REQUEST_ITEM_ID);
			Log.e("productId", productId);
			// The result of the purchase comes back through mBillingObserver's callbacks.
			BillingController.requestPurchase(this, productId, true, null);
			break;

		}
	}

	@Override
	public void popBackStack() {
		mFragmentManager.popBackStack();

	}

	@Override
	public void registerBroadcastReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
		mBroadcastManager.registerReceiver(receiver, intentFilter);
	}

	@Override
	public void unregisterBroadcastReceiver(BroadcastReceiver receiver) {
		mBroadcastManager.unregisterReceiver(receiver);
	}

	/**
	 * Sent on every start, resume, pause and failure. mediaStateChangedReceiver and any other
	 * receiver registered for the action get it.
	 */
	private void sendPlaybackStateChangedBroadcast(boolean isPlaying) {
		Intent intent = new Intent(Constants.ACTION_PLAYBACK_STATE_CHANGED);
		intent.putExtra(Constants.EXTRA_PLAYBACK_STATE, isPlaying);
		mBroadcastManager.sendBroadcast(intent);
	}

	/**
	 * The player uses STREAM_MUSIC, the same stream the volume keys switch to while playing.
	 * Completion and error callbacks come back to this activity.
	 */
	private void initMediaPlayer() {
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnErrorListener(this);
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		sMediaState = sMediaState_Prepared;
		mp.start();
		LightACandleApp.getInstance().setCurrentTrack(sCurrentTrackIndex);
		sMediaState = sMediaState_Started;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		sMediaState = sMediaState_Error;
		LightACandleApp.getInstance().setCurrentTrack(-1);
		sendPlaybackStateChangedBroadcast(false);
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		sMediaState = sMediaState_Completed;
		onStartPlayback(LightACandleApp.getInstance().getNextTrackIndex());
	}

	@Override
	public boolean onStartPlayback(int trackIndex) {
		if (sMediaState == sMediaState_End || sMediaState == sMediaState_Error) {
			// A player left in Error still holds its resources; release() is safe on a released one too.
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
			}
			initMediaPlayer();
			sMediaState = sMediaState_Idle;
		} else if (sMediaState == sMediaState_Started || sMediaState == sMediaState_Paused) {
			// Selecting the track that is already loaded toggles pause/resume
			if (LightACandleApp.getInstance().getCurrentTrackIndex() == trackIndex) {
				onPausePlayback();
				return true;
			}
		}
		// Prepared, Stopped, Completed, or Started/Paused on another track all need reset() before
		// setDataSource is accepted.
		if (sMediaState != sMediaState_Idle) {
			mMediaPlayer.reset();
			sMediaState = sMediaState_Idle;
		}
		try {
			String trackToPlay = LightACandleApp.getInstance().getTrackAt(trackIndex);
			// The track name from LightACandleApp is looked up under audio_files in the assets.
			// openFd supplies an offset and length because assets are stored inside the APK.
			AssetFileDescriptor afd = getAssets().openFd("audio_files/" + trackToPlay);
			mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			sMediaState = sMediaState_Initialized;
			Log.d(TAG, "Preparing to play: " + trackToPlay);
			// prepare() blocks the calling thread until the player can start.
			mMediaPlayer.prepare();
			sMediaState = sMediaState_Prepared;
			mMediaPlayer.start();
			LightACandleApp.getInstance().setCurrentTrack(trackIndex);
			sMediaState = sMediaState_Started;
			Log.d(TAG, "Started playing: " + trackToPlay);
		} catch (Exception e) {
			sendPlaybackStateChangedBroadcast(false);
			sMediaState = sMediaState_Error;
			LightACandleApp.getInstance().setCurrentTrack(-1);
			Log.d(TAG, "Error playing track");
			e.printStackTrace();
			return false;
		}

		sendPlaybackStateChangedBroadcast(true);
		return true;
	}

	@Override
	public void onPausePlayback() {
		if (sMediaState != sMediaState_Error && sMediaState != sMediaState_End
				&& sMediaState != sMediaState_Idle) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.pause();
				sMediaState = sMediaState_Paused;
				sendPlaybackStateChangedBroadcast(false);
			} else {
				mMediaPlayer.start();
				sMediaState = sMediaState_Started;
				sendPlaybackStateChangedBroadcast(true);
			}
		} else {
			if (LightACandleApp.getInstance().getCurrentTrackIndex() != -1) {
				onStartPlayback(LightACandleApp.getInstance().getCurrentTrackIndex());
			}
		}
	}

	@Override
	public boolean isPlaying() {
		return sMediaState == sMediaState_Started;
	}

}
