package org.norriren.lightacandle.lite.data.model;

import java.io.Serializable;

/**
 * One row of the prayers table. Serializable, so it can travel in a Bundle to PrayerFragment.
 */
public class Prayer implements Serializable {

	private static final long serialVersionUID = 1L;

	private int mId;
	private String mTitle;
	private String mText;
	private int mCategoryId;

	public Prayer(int id, String title, String text, int categoryId) {
		mId = id;
		mTitle = title;
		mText = text;
		mCategoryId = categoryId;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getText() {
		return mText;
	}
}
