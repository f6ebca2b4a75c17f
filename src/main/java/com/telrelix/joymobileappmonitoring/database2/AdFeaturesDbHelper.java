package com.telrelix.joymobileappmonitoring.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.telrelix.joymobileappmonitoring.DrawableIds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AdFeaturesDbHelper extends SQLiteOpenHelper{

	/**
	 * Environment.getDataDirectory() is normally "/data", giving "/data/data/" as the app data
	 * root.
	 */
	private final static String dataDirPath = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/";
	
	private final int bufferSize = 400000;

	/**
	 * Copying in the constructor works because SQLiteOpenHelper opens the file only on the first
	 * getReadableDatabase or getWritableDatabase call.
	 */
	public AdFeaturesDbHelper(Context context) {
		super(context, "ad_features.db", null, 1);
		String packageName = context.getPackageName();
		String path = dataDirPath +packageName+ "/databases/";
		try {
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
			String filePath = path + "ad_features.db";
			// An existing file is never overwritten, so a newer bundled resource does not replace
			// a copy already on the device.
			File file = new File(filePath);
			// copy the bundled database out of the raw resources on first use
			if (!file.exists()) {
				InputStream inputStream = context.getResources().openRawResource(
						DrawableIds.ad_features);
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
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int i, int j) {
		
	}
	
}
