/*
 * Opens clear_path.db, which is not built by SQL but copied from a raw resource when the helper is
 * constructed and no such file exists yet. Because the schema comes from that file, onCreate and
 * onUpgrade do nothing and the version stays 1.
 */
package com.ixdano.garbagecleaner.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixdano.garbagecleaner.RawRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ClearPathDbHelper extends SQLiteOpenHelper {

	public static final String TAG = ClearPathDbHelper.class.getSimpleName();

	private String databasesPath = null;
	private Context context = null;

	public ClearPathDbHelper(Context context) {
		super(context, "clear_path.db", null, 1);
		// Built by hand as the data directory plus databases/, which must be where
		// SQLiteOpenHelper keeps clear_path.db; otherwise the existence check and the copy miss
		// the file that is actually opened.
		this.databasesPath = context.getFilesDir().getParent() + File.separator + "databases" + File.separator;
		this.context = context;
		copyDatabaseIfMissing();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	private void copyDatabaseIfMissing() {
		if (!databaseFileExists()) {
			// creates the databases directory before the bundled file is copied over, and closes
			// the empty database again so the copied file is opened afresh
			getReadableDatabase();
			close();
			try {
				copyDatabaseFromResources();
				Log.d(TAG, "Copy successfully");
			} catch (IOException e) {
				// A failed copy becomes an Error, so construction fails instead of leaving the
				// empty database in place.
				throw new Error("Error copying database");
			}
		}
	}

	private void copyDatabaseFromResources() throws IOException {
		InputStream resourcesIn = this.context.getResources().openRawResource(RawRes.clear_path);
		String databaseName = databasesPath + "clear_path.db";
		OutputStream databaseOut = new FileOutputStream(databaseName);

		byte[] buffer = new byte[1024];
		int bytesRead = 0;
		// read returns -1 at end of stream, which ends the loop, and each pass writes only the
		// bytesRead bytes actually filled.
		while ((bytesRead = resourcesIn.read(buffer)) > 0) {
			databaseOut.write(buffer, 0, bytesRead);
		}

		databaseOut.flush();
		databaseOut.close();
		resourcesIn.close();
	}

	private boolean databaseFileExists() {
		String databaseName = databasesPath + "clear_path.db";
		File databaseFile = new File(databaseName);
		return databaseFile.exists();
	}

}
