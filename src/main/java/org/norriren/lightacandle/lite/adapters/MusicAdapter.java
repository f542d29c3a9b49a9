/*
 * Backs a list with one row per track title. Each row is reused or inflated from music_item, shows
 * its title, and is coloured orange when its position equals the app's current track index and
 * white otherwise.
 */
package org.norriren.lightacandle.lite.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import org.norriren.lightacandle.lite.R;
import org.norriren.lightacandle.lite.utils.LightACandleApp;

/**
 * Adapter that shows one row per track; the row of the current track is marked in orange.
 */
public class MusicAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mTracks;
	private LayoutInflater mInflater;

	public MusicAdapter(Context ctx, List<String> tracks) {
		mContext = ctx;
		mTracks = tracks;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mTracks.size();
	}

	@Override
	public String getItem(int position) {
		return mTracks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; only a missing one is inflated, with no parent.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.music_item, null);
		}

		TextView title = convertView.findViewById(R.id.tv_music_item);
		title.setText(getItem(position));
		// The colour is worked out again on every call, so rows drawn after the current track
		// changes show the new highlight. An index of -1 matches no position, so no row is orange.
		title.setTextColor(mContext.getResources().getColor(
				position == LightACandleApp.getInstance().getCurrentTrackIndex() ? R.color.orange
						: android.R.color.white));
		return convertView;
	}
}
