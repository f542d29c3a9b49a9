/*
 * Stores a lit flag and a lighting time for each candle, plus the index of the candle thought
 * being shown, in the app's default SharedPreferences. A switch maps each candle category constant
 * from Constants to its own boolean key and long key. igniteCandle writes both keys,
 * isCandleIgnited reads the flag, and getCandleIgnitionTime reads the time and reports 0 once it
 * is older than the allowed span. The SharedPreferences and its editor are static, so every
 * Preferences object shares them.
 */
package org.norriren.lightacandle.lite.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import org.norriren.lightacandle.lite.utils.Constants;

public class Preferences {

	private static SharedPreferences sPref;
	/**
	 * One editor is reused for every write, and each setter ends in commit, which writes
	 * synchronously and returns whether it succeeded.
	 */
	private static SharedPreferences.Editor sPrefEdit;

	private static final String CURRENT_CANDLE_THOUGHT_INDEX = "currentCandleThoughtIndex";

	private static final String CANDLE_JESUS = "jesusCandle";
	private static final String CANDLE_MARY = "maryCandle";
	private static final String CANDLE_NUNS = "nunsCandle";
	private static final String CANDLE_ST_PAUL = "paulCandle";
	private static final String CANDLE_ANGELS = "angelsCandle";
	private static final String CANDLE_ST_JOSEPH = "josephCandle";

	private static final String CANDLE_JESUS_TIME = "jesusCandleTime";
	private static final String CANDLE_MARY_TIME = "maryCandleTime";
	private static final String CANDLE_NUNS_TIME = "nunsCandleTime";
	private static final String CANDLE_ST_PAUL_TIME = "paulCandleTime";
	private static final String CANDLE_ANGELS_TIME = "angelsCandleTime";
	private static final String CANDLE_ST_JOSEPH_TIME = "josephCandleTime";

	private static Preferences instance;

	public Preferences(Context context) {
		init(context);

	}

	public static Preferences createInstance(Context context) {

		// Replaces the cached instance on every call, but the static preferences loaded by the
		// first init stay in place.
		instance = new Preferences(context);

		return instance;
	}

	public static Preferences getInstance(Context context) {

		if (instance == null) {
			createInstance(context);
		}

		return instance;
	}

	private void init(Context context) {

		// Only the first construction loads the preferences, so contexts passed to later
		// constructions are not used.
		if (sPref == null) {
			sPref = PreferenceManager.getDefaultSharedPreferences(context);
			sPrefEdit = sPref.edit();
		}
	}

	public int getCurrentCandleThoughtIndex() {
		// Returns 0 when no index has been saved yet.
		return sPref.getInt(CURRENT_CANDLE_THOUGHT_INDEX, 0);
	}

	public boolean setCurrentCandleThoughtIndex(int index) {
		return sPrefEdit.putInt(CURRENT_CANDLE_THOUGHT_INDEX, index).commit();
	}

	public boolean isCandleIgnited(int candleFor) {

		String key = "default";

		// An unmatched category leaves the key as "default", which this class never writes, so the
		// result is false.
		switch (candleFor) {
		case Constants.DB_PRAYER_JESUS:
			key = CANDLE_JESUS;
			break;
		case Constants.DB_PRAYER_MARY:
			key = CANDLE_MARY;
			break;
		case Constants.DB_PRAYER_NUNS_CHAPEL:
			key = CANDLE_NUNS;
			break;
		case Constants.DB_PRAYER_ST_PAUL:
			key = CANDLE_ST_PAUL;
			break;
		case Constants.DB_PRAYER_ANGELS:
			key = CANDLE_ANGELS;
			break;
		case Constants.DB_PRAYER_ST_JOSEPH:
			key = CANDLE_ST_JOSEPH;
			break;
		}

		return sPref.getBoolean(key, false);
	}

	public long getCandleIgnitionTime(int candleFor) {

		String keyTime = "default";

		switch (candleFor) {
		case Constants.DB_PRAYER_JESUS:
			keyTime = CANDLE_JESUS_TIME;
			break;
		case Constants.DB_PRAYER_MARY:
			keyTime = CANDLE_MARY_TIME;
			break;
		case Constants.DB_PRAYER_NUNS_CHAPEL:
			keyTime = CANDLE_NUNS_TIME;
			break;
		case Constants.DB_PRAYER_ST_PAUL:
			keyTime = CANDLE_ST_PAUL_TIME;
			break;
		case Constants.DB_PRAYER_ANGELS:
			keyTime = CANDLE_ANGELS_TIME;
			break;
		case Constants.DB_PRAYER_ST_JOSEPH:
			keyTime = CANDLE_ST_JOSEPH_TIME;
			break;
		}

		// A candle that was never lit reads back 0, and the age check below keeps it at 0.
		long ignitionTime = sPref.getLong(keyTime, 0);

		long currentTime = System.currentTimeMillis();

		Log.d("Preferences", "(currentTime:" + currentTime + ") - "
				+ "(ignitionTime:" + ignitionTime + ") = "
				+ (currentTime - ignitionTime));

		// A candle lit more than a day ago has burnt out.
		if (currentTime - ignitionTime > Constants.MILLISECONDS_IN_24_HOURS) {
			ignitionTime = 0;
		}

		// Callers get either the stored lighting time or 0: a candle lit at 1,000 and read at
		// 1,000 + MILLISECONDS_IN_24_HOURS + 1 gives 0, while a gap of exactly the limit still
		// returns 1,000.
		return ignitionTime;
	}

	public boolean igniteCandle(int candleFor) {

		String key = null;
		String keyTime = null;

		switch (candleFor) {
		case Constants.DB_PRAYER_JESUS:
			key = CANDLE_JESUS;
			keyTime = CANDLE_JESUS_TIME;
			break;
		case Constants.DB_PRAYER_MARY:
			key = CANDLE_MARY;
			keyTime = CANDLE_MARY_TIME;
			break;
		case Constants.DB_PRAYER_NUNS_CHAPEL:
			key = CANDLE_NUNS;
			keyTime = CANDLE_NUNS_TIME;
			break;
		case Constants.DB_PRAYER_ST_PAUL:
			key = CANDLE_ST_PAUL;
			keyTime = CANDLE_ST_PAUL_TIME;
			break;
		case Constants.DB_PRAYER_ANGELS:
			key = CANDLE_ANGELS;
			keyTime = CANDLE_ANGELS_TIME;
			break;
		case Constants.DB_PRAYER_ST_JOSEPH:
			key = CANDLE_ST_JOSEPH;
			keyTime = CANDLE_ST_JOSEPH_TIME;
			break;
		}

		long currentTime = System.currentTimeMillis();

		Log.d("Preferences", "currentTime = " + currentTime);

		// The flag and the time go out in one commit, so both are saved together.
		return sPrefEdit.putBoolean(key, true)
				.putLong(keyTime, currentTime).commit();
	}

}
