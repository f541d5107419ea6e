/*
 * Lazily created singleton that stores LibRecord rows in sh_lib_table through a LibDbHelper. A
 * record's id tells the two write paths apart: only ids below zero are inserted and only ids of
 * zero or more are deleted. Each write call runs its whole list in one transaction, so a failure
 * part way rolls every row back and rethrows. queryRecords reads all rows for one ptl_id back into
 * records that carry their stored _id.
 */
package stat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import stat.info.LibRecord;

import java.util.ArrayList;
import java.util.List;

public class LibDbManager {

	public static LibDbManager instance;
	public static Object lock = new Object();
	public LibDbManager(Context context) {
		
		// Using the application context stops the helper from keeping a shorter-lived Context,
		// such as an Activity, alive.
		helper = new LibDbHelper(context.getApplicationContext());
	}
	
	/**
	 * Double-checked creation under lock; the Context argument matters only on the first call, and
	 * later calls return the same instance whatever they pass.
	 */
	public static LibDbManager getInstance(Context context) {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new LibDbManager(context);
				}
			}
		}
		return instance;
	}
	
	
	
	public SQLiteOpenHelper helper;

	/**
	 * A null list does nothing; an empty list opens and commits an empty transaction.
	 */
	public void deleteRecords(List<LibRecord> statRecords) throws Exception {
		if (statRecords == null) {
			return;
		}
		SQLiteDatabase database = null;
		try {
			database = helper.getWritableDatabase();
			database.beginTransaction();
			for (int i = 0; i < statRecords.size(); i++) {
				LibRecord record = statRecords.get(i);
				// Negative ids mark records that were never stored, so there is no row to delete.
				if(record.id < 0 ){
					continue ;
				}
				String sql = "delete from " + LibTableSchema.TABLE_NAME
						+ " where _id = " + record.id;
				database.execSQL(sql);
			}

			// Without this mark, endTransaction in the finally block rolls back every delete made
			// above.
			database.setTransactionSuccessful();
		} catch (Exception e) {
			// The original failure is kept as the cause, and the finally block still ends the
			// transaction, which rolls it back.
			throw new Exception(e);
		} finally {
			if (database != null) {
				try {
					database.endTransaction();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * _id is left out, so SQLite assigns the INTEGER PRIMARY KEY itself on insert.
	 */
	public ContentValues toContentValues(LibRecord record) {
		ContentValues val = new ContentValues();
		val.put(LibTableSchema.PTL_ID, record.ptlId);
		val.put(LibTableSchema.LIB_STR, record.libStr);
		val.put(LibTableSchema.LIB_DATE, record.libDate);
		return val;
	}

	/**
	 * Returns the row id from the last insert performed, or 0 when the list is null or has no
	 * unsaved records; for ids -1, 5, -1 it inserts two rows and returns the second row's id.
	 */
	public long insertRecords(List<LibRecord> statRecords) throws Exception {
		if (statRecords == null) {
			return 0;
		}
		long lastInsertedId = 0;
		SQLiteDatabase database = null;
		try {
			database = helper.getWritableDatabase();
			database.beginTransaction();
			for (int i = 0; i < statRecords.size(); i++) {
				LibRecord record = statRecords.get(i);
				// Records with an id of zero or more are already stored and are skipped.
				if(record.id >= 0 ){
					continue ;
				}
				lastInsertedId = database.insert(LibTableSchema.TABLE_NAME,
						null, toContentValues(record));

			}

			database.setTransactionSuccessful();
		} catch (Exception e) {
			throw new Exception(e);
		} finally {
			if (database != null) {
				try {
					database.endTransaction();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return lastInsertedId;
	}

	/**
	 * Returns null, not an empty list, when no rows match or when reading fails, so callers must
	 * check for null.
	 */
	public List<LibRecord> queryRecords(int ptlId) {

		List<LibRecord> records = null;

		try {
			SQLiteDatabase database = helper.getReadableDatabase();
			String sql = "select * from " + LibTableSchema.TABLE_NAME
					+ " where " + LibTableSchema.PTL_ID + " = " + ptlId;
			
			Cursor statCursor = database.rawQuery(sql, null);

			// moveToFirst is false for an empty result, which leaves records null.
			if (statCursor != null && statCursor.moveToFirst()) {
				records = new ArrayList<LibRecord>();
				do {
					int id = statCursor.getInt(statCursor
							.getColumnIndex(LibTableSchema._ID));
					int type = statCursor.getInt(statCursor
							.getColumnIndex(LibTableSchema.PTL_ID));
					String content = statCursor.getString(statCursor
							.getColumnIndex(LibTableSchema.LIB_STR));
					String timestamp = statCursor.getString(statCursor
							.getColumnIndex(LibTableSchema.LIB_DATE));
					// The constructor leaves id at -1, so the stored _id is set afterwards;
					// without it the record would look unsaved.
					LibRecord record = new LibRecord(type, content, timestamp);
					record.id = id;
					records.add(record);
				} while (statCursor.moveToNext());
			}
			if (statCursor != null) {
				statCursor.close();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return records;
	}
}
