package org.norriren.lightacandle.lite.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.norriren.lightacandle.lite.utils.Constants;

/**
 * Opens the prayers database that ships in assets/database. It is copied to the app's database
 * path the first time and opened from there.
 */
public class DbAdapter {

	private Context mContext;
	private SQLiteDatabase mDb;

	public DbAdapter(Context context) {
		mContext = context;
	}

	public DbAdapter open() {
		File dbFile = mContext.getDatabasePath(Constants.DB_NAME);
		copyDatabase(mContext, dbFile);
		mDb = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		return this;
	}

	// Loaders may open the database on two threads at once, so only one of them copies it.
	private static synchronized void copyDatabase(Context context, File dbFile) {
		if (dbFile.exists()) {
			return;
		}
		dbFile.getParentFile().mkdirs();
		try {
			InputStream in = context.getAssets().open(Constants.DB_FOLDER + Constants.DB_NAME);
			OutputStream out = new FileOutputStream(dbFile);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			dbFile.delete();
			throw new RuntimeException("Cannot copy the prayers database", e);
		}
	}

	public Cursor getAllPrayersFor(int categoryId) {
		return mDb.query(Constants.DB_TABLE_PRAYERS, new String[] { Constants.DB_ID_COLUMN,
				Constants.DB_PRA_TITLE, Constants.DB_PRA_TEXT, Constants.DB_PRA_CATEGORY_ID },
				Constants.DB_PRA_CATEGORY_ID + " = ?", new String[] { String.valueOf(categoryId) },
				null, null, Constants.DB_ID_COLUMN);
	}

	public void close() {
		mDb.close();
	}
}
