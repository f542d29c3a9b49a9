/*
 * Drives the whole app under Robolectric. Each test starts the activity afresh, then clicks tabs,
 * rows and buttons and checks the screen, the stored preferences, the media player and the billing
 * observers. Loaders and timers run on real threads, so waitUntil alternates idling the main
 * looper with real sleeps until a condition holds. Billing answers are posted to the main looper,
 * so a test registers its observer first and idles after acting.
 */
package org.norriren.lightacandle.lite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norriren.lightacandle.lite.data.PrayersLoader;
import org.norriren.lightacandle.lite.data.prefs.Preferences;
import org.norriren.lightacandle.lite.utils.Constants;
import org.norriren.lightacandle.lite.utils.LightACandleApp;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * One test for each thing the app does, each starting the app as Android does and going through
 * its tabs and buttons. The rules these rest on are tested at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class LightACandleActivityTest {

	/**
	 * These are the nuns chapel titles in list order; the prayer tests rely on row 0 being the one
	 * about those we love.
	 */
	static final List<String> NUNS_CHAPEL_TITLES = Arrays.asList("A prayer for those we love",
			"A prayer for peace of heart", "A prayer for the sick");

	/**
	 * Used to pause, resume, recreate and finally destroy the activity of each test.
	 */
	ActivityController<LightACandleActivity> mController;
	/**
	 * Must be refreshed after recreate, since view() looks up views through this field.
	 */
	LightACandleActivity mActivity;

	@Before
	public void startApp() throws Exception {
		// Preferences keeps its SharedPreferences in static fields, which outlive one test's app.
		for (String name : new String[] { "sPref", "sPrefEdit", "instance" }) {
			// Nulling the three fields drops what an earlier test left behind. A renamed field
			// fails here with NoSuchFieldException.
			Field field = Preferences.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		// setup() runs create, start, postCreate, resume and visible, so the tabs and Home are on
		// screen before each test begins.
		mController = Robolectric.buildActivity(LightACandleActivity.class).setup();
		mActivity = mController.get();
	}

	@After
	public void stopApp() {
		// Ends every test's activity through pause, stop and destroy, in that order.
		mController.pause().stop().destroy();
	}

	/** Idles the main looper, advancing its clock, while real-time timers and loaders run. */
	static void waitUntil(BooleanSupplier condition, long millis) throws InterruptedException {
		// Each round idles 20 ms of looper time and sleeps 20 ms of real time, so posted work and
		// real-thread timers both advance. For example, 3000 ms allows up to 150 rounds, and a
		// condition already true costs no round.
		for (long waited = 0; !condition.getAsBoolean() && waited < millis; waited += 20) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		// The condition is checked once more after the loop, so the last round counts; a miss
		// fails with the time allowed in the message.
		assertTrue("condition not met in " + millis + " ms", condition.getAsBoolean());
	}

	static void idle() {
		// Runs only the tasks already due on the main looper, without moving its clock.
		shadowOf(getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	<T extends View> T view(int id) {
		// The cast is unchecked, so a wrong type fails at the caller. An id not on screen gives
		// null, which the tests use to check that a screen has gone.
		return (T) mActivity.findViewById(id);
	}

	/**
	 * Clicks the tab indicator at the index, as a user would. Index 0 is Home, 1 Nuns Chapel, 2
	 * Music and 3 More, as the first test checks.
	 */
	void openTab(int index) {
		((TabWidget) view(android.R.id.tabs)).getChildTabViewAt(index).performClick();
		// Lets the work posted by the tab change finish before the caller looks at the screen.
		idle();
	}

	ListView openNunsChapelPrayers() throws InterruptedException {
		openTab(1);
		view(R.id.bt_nuns_lightacandle).performClick();
		idle();
		final ListView list = view(android.R.id.list);
		// Prayers arrive from a background loader, so the list stays empty until it delivers; up
		// to three seconds are allowed.
		waitUntil(() -> list.getAdapter().getCount() > 0, 3000);
		return list;
	}

	static void tapRow(ListView list, int position) {
		// The row is built through the adapter rather than found on screen, so a row that is not
		// laid out can still be tapped. The position is passed as the id as well.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	void tapAboutUs(int buttonId) {
		view(R.id.bt_main_about_us).performClick();
		idle();
		// The about-us dialog fragment is found by its tag; if the button did not show it, this
		// gives null and the next line throws.
		DialogFragment aboutUs = (DialogFragment) mActivity.getSupportFragmentManager()
				.findFragmentByTag("aboutUsDialog");
		// The button is looked up in the dialog fragment's own view.
		aboutUs.getView().findViewById(buttonId).performClick();
		idle();
	}

	Intent chosenIntent() {
		// getNextStartedActivity takes the intent off a queue, so two calls in one test see two
		// different starts.
		Intent chooser = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the intent that was really sent, and the tests check that inner
		// intent.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** Hears nothing unless a test overrides what it listens for. */
	class Observer extends AbstractBillingObserver {
		/**
		 * The observers set in BillingController is static, so each test that registers one of
		 * these unregisters it in a finally block.
		 */
		Observer() {
			super(mActivity);
		}

		@Override
		public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
		}

		@Override
		public void onBillingChecked(boolean supported) {
		}

		@Override
		public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
		}

		@Override
		public void onSubscriptionChecked(boolean supported) {
		}
	}

	static String shownText(TextSwitcher switcher) {
		// Gives the text of the child the switcher shows now.
		return ((TextView) switcher.getCurrentView()).getText().toString();
	}

	@Test
	public void startShowsTheFourTabsAndHearsThatBillingIsUnsupported() throws Exception {
		TabWidget tabs = view(android.R.id.tabs);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			names.add(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tabText)).getText().toString());
		}
		assertEquals(Arrays.asList("Home", "Nuns Chapel", "Music", "More"), names);
		// The unsupported answer comes through the main looper, so the flag is polled for up to a
		// second before the dialog is checked.
		waitUntil(() -> !LightACandleApp.getInstance().isBillingSupported(), 1000);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(mActivity.getString(R.string.billing_not_supported_title), shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void homeCyclesTheCandleThoughtsAndResumesWhereItPaused() throws Exception {
		final TextSwitcher thoughts = view(R.id.text_switcher_main);
		// Waits for the first thought, then up to seven seconds for the timer to move on to the
		// next expected one.
		waitUntil(() -> shownText(thoughts).startsWith("A small candle can light"), 2000);
		waitUntil(() -> shownText(thoughts).startsWith("When you light a candle"), 7000);

		mController.pause();
		// After the second thought is shown, pause must have stored 2. Resume must go on to "The
		// flame burns slowly" rather than start again at the first thought.
		assertEquals(2, Preferences.getInstance(mActivity).getCurrentCandleThoughtIndex());
		mController.resume();
		waitUntil(() -> shownText(thoughts).startsWith("The flame burns slowly"), 2000);
	}

	@Test
	public void aboutUsOpensAndShowsTheCredits() {
		tapAboutUs(R.id.bt_aboutus_credits);
		AlertDialog credits = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Credits", shadowOf(credits).getTitle());
		// The credits text is the first child of the dialog's custom view.
		TextView text = (TextView) ((ViewGroup) shadowOf(credits).getView()).getChildAt(0);
		assertTrue(text.getText().toString().contains("With thanks to the sisters"));
	}

	@Test
	public void donationSendsTheChosenItemToBillingAndHearsItIsUnavailable() {
		final List<Object> heard = new ArrayList<Object>();
		AbstractBillingObserver observer = new Observer() {
			@Override
			public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
				heard.add(itemId);
				heard.add(response);
			}
		};
		BillingController.registerObserver(observer);
		try {
			tapAboutUs(R.id.bt_aboutus_donate);
			// Picks the second option; the expected item id is DONATE_OPTIONS[1], so the dialog's
			// order must match that array.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			// Idling delivers the posted purchase response to the observer registered above.
			idle();
			assertEquals(Arrays.asList(Constants.DONATE_OPTIONS[1],
					BillingRequest.ResponseCode.RESULT_BILLING_UNAVAILABLE), heard);
		} finally {
			BillingController.unregisterObserver(observer);
		}
	}

	@Test
	public void giftAndShareSendTheirLinksAsText() {
		tapAboutUs(R.id.bt_aboutus_give_app);
		Intent gift = chosenIntent();
		assertEquals(Intent.ACTION_SEND, gift.getAction());
		assertEquals("text/plain", gift.getType());
		// Only the end of the text is checked, so the message may carry any words before the link.
		assertTrue(gift.getStringExtra(Intent.EXTRA_TEXT).endsWith(mActivity.getString(R.string.app_link)));
		assertNotNull(gift.getStringExtra(Intent.EXTRA_SUBJECT));

		tapAboutUs(R.id.bt_aboutus_share_godslove_app);
		Intent share = chosenIntent();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
				mActivity.getString(R.string.app_link_gods_love)));
		// Unlike the gift, the share intent must carry no subject.
		assertNull(share.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void moreAppsAndLearnMoreViewTheirUrls() {
		tapAboutUs(R.id.bt_aboutus_more_apps);
		Intent moreApps = chosenIntent();
		assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
		// Both buttons go through a chooser that wraps an ACTION_VIEW intent whose data is the URL
		// resource.
		assertEquals(mActivity.getString(R.string.more_apps_url), moreApps.getDataString());

		tapAboutUs(R.id.bt_aboutus_learn_more);
		assertEquals(mActivity.getString(R.string.learn_more_url), chosenIntent().getDataString());
	}

	@Test
	public void nunsChapelChangesItsImageAndListsItsPrayers() throws Exception {
		openTab(1);
		final ImageSwitcher images = view(R.id.is_nuns);
		// Waits for a drawable, then for a different child to be current, which shows that the
		// switcher moved to a new image.
		waitUntil(() -> ((ImageView) images.getCurrentView()).getDrawable() != null, 2000);
		final View first = images.getCurrentView();
		waitUntil(() -> images.getCurrentView() != first, 7000);
		assertNotNull(((ImageView) images.getCurrentView()).getDrawable());

		ListView list = openNunsChapelPrayers();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The cast assumes each prayer row's root view is a TextView.
			titles.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
		}
		assertEquals(NUNS_CHAPEL_TITLES, titles);
	}

	@Test
	public void prayerLightsItsCandleOnceAndShowsThePrayer() throws Exception {
		ListView list = openNunsChapelPrayers();
		tapRow(list, 0);
		assertTrue(((TextView) view(R.id.tv_prayer)).getText().toString().contains("those we love"));
		final View prayer = view(R.id.ll_prayer_text_container);
		ImageView flame = view(R.id.iv_prayer_flame);
		// Before the tap, the prayer text is hidden and the flame has no background.
		assertEquals(View.GONE, prayer.getVisibility());
		assertNull(flame.getBackground());

		// The first tap lights the candle at once: the flame gets a background and the ignition
		// time is stored. The text appears only later, within three seconds.
		view(R.id.rl_prayer_candle_container).performClick();
		assertNotNull(flame.getBackground());
		long ignition = Preferences.getInstance(mActivity).getCandleIgnitionTime(Constants.DB_PRAYER_NUNS_CHAPEL);
		assertNotEquals(0, ignition);
		assertEquals(View.GONE, prayer.getVisibility());
		waitUntil(() -> prayer.getVisibility() == View.VISIBLE, 3000);

		// A second tap on a lit candle must keep the first ignition time.
		view(R.id.rl_prayer_candle_container).performClick();
		assertEquals(ignition, Preferences.getInstance(mActivity).getCandleIgnitionTime(Constants.DB_PRAYER_NUNS_CHAPEL));

		// Amen goes back to the list, so tv_prayer is gone. Because the category's candle is still
		// lit, the next prayer opens with its text shown and its flame lit straight away.
		view(R.id.bt_prayer_amen).performClick();
		idle();
		assertNull(view(R.id.tv_prayer));
		list = view(android.R.id.list);
		tapRow(list, 1);
		assertEquals(View.VISIBLE, view(R.id.ll_prayer_text_container).getVisibility());
		assertNotNull(((ImageView) view(R.id.iv_prayer_flame)).getBackground());
	}

	/**
	 * Builds a fresh row, so the colour reflects the current track index at the moment of the
	 * call.
	 */
	static int rowColour(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list)).getCurrentTextColor();
	}

	@Test
	public void musicPlaysPausesAndGoesOnToTheNextTrack() throws Exception {
		// Every source gets a 1000 ms length and 0 ms preparation, so tracks open and end on their
		// own within the waits below.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		openTab(2);
		final ListView tracks = view(R.id.lv_music);
		Button play = view(R.id.bt_music_pause);
		// There are two tracks, the same list the track-wrapping test names.
		assertEquals(2, tracks.getAdapter().getCount());
		assertEquals("Play", play.getText().toString());

		tapRow(tracks, 0);
		assertEquals("Pause", play.getText().toString());
		int orange = mActivity.getResources().getColor(R.color.orange);
		assertEquals(orange, rowColour(tracks, 0));
		assertNotEquals(orange, rowColour(tracks, 1));

		// Tapping the playing row again pauses it; the play button then starts it again.
		tapRow(tracks, 0);
		assertEquals("Play", play.getText().toString());
		play.performClick();
		idle();
		assertEquals("Pause", play.getText().toString());

		// After the 1000 ms track ends, play moves to index 1, then wraps back to 0, and the
		// player is still playing.
		waitUntil(() -> LightACandleApp.getInstance().getCurrentTrackIndex() == 1, 2000);
		assertEquals(orange, rowColour(tracks, 1));
		waitUntil(() -> LightACandleApp.getInstance().getCurrentTrackIndex() == 0, 2000);
		assertTrue(mActivity.isPlaying());
	}

	@Test
	public void volumeBarTakesThePauseButtonsPlaceAndSetsTheMusicVolume() {
		openTab(2);
		ViewAnimator controls = view(R.id.va_music);
		View volume = view(R.id.bt_music_volume);
		// Each click swaps the animator between the seek bar and the pause button.
		volume.performClick();
		assertEquals(R.id.sb_music, controls.getCurrentView().getId());
		volume.performClick();
		assertEquals(R.id.bt_music_pause, controls.getCurrentView().getId());

		SeekBar bar = view(R.id.sb_music);
		AudioManager audio = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
		// Calls the listener directly with fromUser true; progress 3 must become the music stream
		// volume.
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 3, true);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// The device changes the volume on a volume key; the app then shows the bar.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		// Only a key release is sent; the app must read the new volume, 7, into the bar and bring
		// the bar forward.
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		idle();
		assertEquals(R.id.sb_music, controls.getCurrentView().getId());
		assertEquals(7, bar.getProgress());
	}

	/**
	 * Counts the fragment views in the tab container; 0 means the tab shows no fragment.
	 */
	int screensShown() {
		return ((ViewGroup) view(R.id.realtabcontent)).getChildCount();
	}

	@Test
	public void afterAPrayerEachTabShowsItsOwnScreenMoreNoneAndARecreatedActivityKeepsItsTab()
			throws Exception {
		// With a prayer open on Nuns Chapel, switching to Home must clear the prayer screens and
		// leave exactly Home's one screen.
		tapRow(openNunsChapelPrayers(), 0);
		openTab(0);
		assertNull(view(R.id.tv_prayer));
		assertEquals(1, screensShown());
		assertNotNull(view(R.id.text_switcher_main));

		openTab(3);
		// More has no fragment, so its container is empty.
		assertEquals(0, screensShown());

		openTab(1);
		// Coming back to Nuns Chapel shows its start screen, not the prayer that was left open.
		assertEquals(1, screensShown());
		assertNotNull(view(R.id.is_nuns));
		assertNotNull(view(R.id.bt_nuns_lightacandle));

		tapRow(openNunsChapelPrayers(), 0);
		// recreate builds a new activity from saved state, so mActivity must be refreshed for
		// view() to look in it.
		mController.recreate();
		mActivity = mController.get();
		idle();
		// The tab tag survives recreation, and the container holds one screen rather than a
		// duplicate fragment.
		assertEquals("nunschapel", ((TabHost) view(android.R.id.tabhost)).getCurrentTabTag());
		assertEquals(1, screensShown());
	}

	// The rules the tests above rest on.

	/** Stores a candle as lit the given time ago, as the clock would have left it. */
	void litAgo(String timeKey, Duration ago) {
		// commit writes at once, before the test reads the value back. For example, 25 hours ago
		// stores the current time minus 90,000,000 ms.
		PreferenceManager.getDefaultSharedPreferences(mActivity).edit()
				.putLong(timeKey, System.currentTimeMillis() - ago.toMillis()).commit();
	}

	@Test
	public void aCandleBurnsForADayAndEachCategoryKeepsItsOwn() {
		Preferences prefs = Preferences.getInstance(mActivity);
		prefs.igniteCandle(Constants.DB_PRAYER_JESUS);
		assertNotEquals(0, prefs.getCandleIgnitionTime(Constants.DB_PRAYER_JESUS));
		assertEquals(0, prefs.getCandleIgnitionTime(Constants.DB_PRAYER_MARY));

		// A candle lit 23 hours ago still counts as lit, while one lit 25 hours ago reads 0. Mary
		// staying at 0 shows that each category keeps its own time.
		litAgo("jesusCandleTime", Duration.ofHours(23));
		assertNotEquals(0, prefs.getCandleIgnitionTime(Constants.DB_PRAYER_JESUS));
		litAgo("jesusCandleTime", Duration.ofHours(25));
		assertEquals(0, prefs.getCandleIgnitionTime(Constants.DB_PRAYER_JESUS));
	}

	@Test
	public void theCandleShortensByATwentyFourthForEachFullHourBurnt() throws Exception {
		ListView list = openNunsChapelPrayers();
		// 59 minutes is not a full hour, so the candle keeps its full 150 dp height.
		litAgo("nunsCandleTime", Duration.ofMinutes(59));
		tapRow(list, 0);
		int full = view(R.id.ll_candle).getLayoutParams().height;
		assertEquals((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150,
				mActivity.getResources().getDisplayMetrics()), full);

		view(R.id.bt_prayer_amen).performClick();
		idle();
		// 5.5 hours counts as 5 full hours. With a full height h, the expected height is h minus 5
		// times h/24, in integer division; for example, 150 px gives 150 - 6*5 = 120.
		litAgo("nunsCandleTime", Duration.ofMinutes(5 * 60 + 30));
		tapRow((ListView) view(android.R.id.list), 0);
		assertEquals(full - full / 24 * 5, view(R.id.ll_candle).getLayoutParams().height);
	}

	@Test
	public void theNextTrackWrapsAndNoCurrentTrackHasNoTitle() {
		LightACandleApp app = LightACandleApp.getInstance();
		List<String> tracks = app.getAudioFilesList(mActivity);
		assertEquals(Arrays.asList("Candle tone A.wav", "Candle tone C.wav"), tracks);
		// From the last track the next index wraps to 0. Each call also advances the current
		// track, so a second call gives 1.
		app.setCurrentTrack(tracks.size() - 1);
		assertEquals(0, app.getNextTrackIndex());
		assertEquals(1, app.getNextTrackIndex());
		// -1 means there is no current track; its title then comes back empty.
		app.setCurrentTrack(-1);
		assertEquals("", app.getCurrentTrackTitle());
	}

	@Test
	public void aTrackThatCannotBeOpenedLeavesPlayAndNoCurrentTrack() {
		// No media info is given, so the player cannot open the track.
		openTab(2);
		Button play = view(R.id.bt_music_pause);
		// With no length given, opening fails, so the button stays Play and the index falls back
		// to -1.
		tapRow((ListView) view(R.id.lv_music), 0);
		assertEquals("Play", play.getText().toString());
		assertEquals(-1, LightACandleApp.getInstance().getCurrentTrackIndex());

		// Play with no current track must start nothing.
		play.performClick();
		idle();
		assertEquals("Play", play.getText().toString());
		assertFalse(mActivity.isPlaying());
	}

	@Test
	public void supportedBillingRestoresTheTransactions() {
		AbstractBillingObserver observer = new Observer();
		BillingController.registerObserver(observer);
		try {
			// Calls the billing callback directly with true, then idles so the posted restore
			// answer reaches the observer.
			mActivity.onBillingChecked(true);
			idle();
			assertTrue(observer.isTransactionsRestored());
		} finally {
			BillingController.unregisterObserver(observer);
		}
	}

	@Test
	public void aCategoryWithNoPrayersLoadsNullAndListsNothing() throws Exception {
		// For a category with no prayers, the loader returns null rather than an empty result.
		assertNull(new PrayersLoader(mActivity, Constants.DB_PRAYER_VIRTUAL_CHAPEL).loadInBackground());

		Bundle args = new Bundle();
		args.putInt(Constants.DB_PRA_CATEGORY_ID, Constants.DB_PRAYER_VIRTUAL_CHAPEL);
		// The prayer menu for that category must still show a list, but an empty one.
		mActivity.changeFragmentContent(Constants.CONTENT_REQUEST_PRAYER_MENU, args);
		// The loader runs on another thread, so it is given half a second of real time before
		// idling delivers its result.
		Thread.sleep(500);
		idle();
		assertEquals(0, ((ListView) view(android.R.id.list)).getAdapter().getCount());
	}
}
