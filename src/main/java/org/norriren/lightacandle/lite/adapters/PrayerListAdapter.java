/*
 * Supplies one row per Prayer to an AdapterView, showing each prayer's title in a row inflated
 * from prayer_list_item. Rows are recycled through a ViewHolder tag, and setData replaces the
 * whole contents and asks the view to redraw.
 */
package org.norriren.lightacandle.lite.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.norriren.lightacandle.lite.R;
import org.norriren.lightacandle.lite.data.model.Prayer;

public class PrayerListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The two-argument constructor stores the caller's list as given, so setData clears and
	 * refills that same list.
	 */
	private List<Prayer> mPrayers;
	private LayoutInflater mInflater;

	public PrayerListAdapter(Context ctx, List<Prayer> list) {
		mContext = ctx;
		mPrayers = list;
		mInflater = LayoutInflater.from(mContext);
	}

	public PrayerListAdapter(Context ctx) {
		mContext = ctx;
		mPrayers = new ArrayList<Prayer>();
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mPrayers.size();
	}

	@Override
	public Prayer getItem(int position) {
		return mPrayers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids follow the current order of the list rather than
		// the prayer itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.prayer_list_item, null);
			holder = new ViewHolder();
			holder.title = convertView.findViewById(R.id.tv_prayer_item);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set on first inflation, so findViewById
			// runs only once per row view.
			holder = (ViewHolder) convertView.getTag();
		}

		Prayer item = getItem(position);
		holder.title.setText(item.getTitle());
		return convertView;
	}

	public void setData(List<Prayer> data) {
		mPrayers.clear();
		if (data != null) {
			mPrayers.addAll(data);
		}
		notifyDataSetChanged();
	}

	private static class ViewHolder {
		TextView title;
	}

}
