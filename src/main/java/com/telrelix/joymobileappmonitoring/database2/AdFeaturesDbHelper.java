package com.telrelix.joymobileappmonitoring.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrelix.joymobileappmonitoring.RawIds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AdFeaturesDbHelper extends SQLiteOpenHelper{

	private final int bufferSize = 400000;

	/**
	 * Copying in the constructor works because SQLiteOpenHelper opens the file only on the first
	 * getReadableDatabase or getWritableDatabase call.
	 */
	public AdFeaturesDbHelper(Context context) {
		super(context, "ad_features.db", null, 1);
		// The copy goes where SQLiteOpenHelper opens the database.
		File file = context.getDatabasePath("ad_features.db");
		try {
			File dir = file.getParentFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
			// An existing file is never overwritten, so a newer bundled resource does not replace
			// a copy already on the device.
			// copy the bundled database out of the raw resources on first use
			if (!file.exists()) {
				InputStream inputStream = context.getResources().openRawResource(
						RawIds.ad_features);
				FileOutputStream outputStream = new FileOutputStream(file);
				byte[] buffer = new byte[bufferSize];
				int count = 0;
				while ((count = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, count);
				}
				outputStream.close();
				inputStream.close();
			}
		} catch (FileNotFoundException e) {
			// I/O failures are only logged, and the constructor still returns normally.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// A partial copy is removed, so the next start copies the database again.
			file.delete();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int i, int j) {
		
	}
	
}
