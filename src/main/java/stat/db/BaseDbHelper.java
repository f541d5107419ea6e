/*
 * Abstract SQLiteOpenHelper base that passes a null cursor factory, leaving onCreate and onUpgrade
 * to subclasses.
 */
package stat.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDbHelper extends SQLiteOpenHelper {

	public BaseDbHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}
	
}
