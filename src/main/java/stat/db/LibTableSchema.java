/*
 * Column names and the creation statement for the table that LibDbManager reads and writes.
 */
package stat.db;

public class LibTableSchema {
	public static final String TABLE_NAME = "sh_lib_table";
	public static final String _ID = "_id";
	public static final String PTL_ID = "ptl_id";
	public static final String LIB_STR = "lib_str";
	public static final String LIB_DATE = "lib_date";

	
	/**
	 * Builds "CREATE TABLE IF NOT EXISTS sh_lib_table (_id INTEGER PRIMARY KEY, ptl_id INTEGER,
	 * lib_str TEXT, lib_date TEXT)".
	 */
	public static final String CREATE_TABLE_SQL = new StringBuilder()
			.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
			.append(" (").append(_ID).append(" INTEGER PRIMARY KEY").append(", ")
			.append(PTL_ID).append(" INTEGER").append(", ")
			.append(LIB_STR).append(" TEXT").append(", ")
			.append(LIB_DATE).append(" TEXT").append(")")
			.toString();

}
