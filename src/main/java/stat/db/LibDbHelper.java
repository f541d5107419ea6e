package stat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The statistics database, holding LibTableSchema's table.
 */
public class LibDbHelper extends BaseDbHelper {

	public LibDbHelper(Context context) {
		// Version 1; the onUpgrade below leaves existing tables as they are.
		super(context, "lib_stat.db", 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created.
		db.execSQL(LibTableSchema.CREATE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
