package org.norriren.lightacandle.lite.data;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;

import org.norriren.lightacandle.lite.data.model.Prayer;
import org.norriren.lightacandle.lite.utils.Constants;

/**
 * Reads all prayers for one category on a background thread and keeps the last result for
 * redelivery when the loader restarts.
 */
public class PrayersLoader extends AsyncTaskLoader<List<Prayer>> {

	private Context mContext;
	private List<Prayer> mPrayers;
	private int mPrayersFor;

	public PrayersLoader(Context context, int prayersFor) {
		super(context);
		mContext = context;
		mPrayersFor = prayersFor;
	}

	@Override
	public List<Prayer> loadInBackground() {

		Cursor data;
		List<Prayer> entries = null;

		DbAdapter dbAdapter = new DbAdapter(mContext);
		dbAdapter.open();

		data = dbAdapter.getAllPrayersFor(mPrayersFor);

		// An empty cursor leaves entries null; onStartLoading then forces a fresh load on every
		// start, because mPrayers stays null.
		if (data.moveToFirst()) {
			entries = new ArrayList<Prayer>();

			// Column indexes are looked up once, before the loop, rather than on every row.
			int idColumnIndex = data.getColumnIndex(Constants.DB_ID_COLUMN);
			int titleColumnIndex = data.getColumnIndex(Constants.DB_PRA_TITLE);
			int textColumnIndex = data.getColumnIndex(Constants.DB_PRA_TEXT);
			int categoryIdColumnIndex = data
					.getColumnIndex(Constants.DB_PRA_CATEGORY_ID);

			do {
				int _id = data.getInt(idColumnIndex);
				String title = data.getString(titleColumnIndex);
				String text = data.getString(textColumnIndex);
				int category_id = data.getInt(categoryIdColumnIndex);

				entries.add(new Prayer(_id, title, text, category_id));

			} while (data.moveToNext());
		}

		data.close();
		dbAdapter.close();

		return entries;
	}

	/**
	 * Called when there is new data to deliver to the client. The super class
	 * will take care of delivering it; the implementation here just adds a
	 * little more logic.
	 */
	@Override
	public void deliverResult(List<Prayer> prayers) {
		if (isReset()) {
			// An async query came in while the loader is reset. We
			// don't need the result.
			if (prayers != null) {
				onReleaseResources(prayers);
			}
		}
		List<Prayer> oldPrayers = mPrayers;
		mPrayers = prayers;

		if (isStarted()) {
			// If the Loader is currently started, we can immediately
			// deliver its results.
			super.deliverResult(prayers);
		}

		// At this point we can release the resources associated with
		// 'oldPrayers' if needed.
		if (oldPrayers != null && oldPrayers != prayers) {
			onReleaseResources(oldPrayers);
		}
	}

	/**
	 * Handles a request to start the Loader.
	 */
	@Override
	protected void onStartLoading() {

		// The cached list reaches the client first, and a reload follows only if content changed
		// or nothing is cached.
		if (mPrayers != null) {
			// If we currently have a result available, deliver it
			// immediately.
			deliverResult(mPrayers);
		}

		if (takeContentChanged() || mPrayers == null) {
			// If the data has changed since the last time it was loaded
			// or is not currently available, start a load.
			forceLoad();
		}
	}

	/**
	 * Handles a request to stop the Loader.
	 */
	@Override
	protected void onStopLoading() {
		// Attempt to cancel the current load task if possible.
		cancelLoad();
	}

	/**
	 * Handles a request to cancel a load.
	 */
	@Override
	public void onCanceled(List<Prayer> prayers) {
		super.onCanceled(prayers);

		// At this point we can release the resources associated with 'prayers'
		// if needed.
		onReleaseResources(prayers);
	}

	/**
	 * Handles a request to completely reset the Loader.
	 */
	@Override
	protected void onReset() {
		super.onReset();

		// Ensure the loader is stopped
		onStopLoading();

		// At this point we can release the resources associated with the
		// current result if needed.
		if (mPrayers != null) {
			onReleaseResources(mPrayers);
			mPrayers = null;
		}

	}

	/**
	 * Helper function to take care of releasing resources associated with an
	 * actively loaded data set.
	 */
	protected void onReleaseResources(List<Prayer> prayers) {
		// For a simple List<> there is nothing to do. For something
		// like a Cursor, we would close it here.
	}

}
