/*
 * Persists PlayData event records in the LOG_DATA table through greenDAO, one row per entity keyed
 * by its long time value. An event name plus four name/value string pairs are spread over NAME and
 * A1 to A8 in alternating order: A1 holds paramName1, A2 holds paramValue1, and so on up to A8
 * holding paramValue4. Both bindValues overloads follow the createTable column order, and
 * readEntity reads the same order back from a cursor offset. All of these must stay in step when a
 * column is added or moved.
 */
package com.quarovex.hot.ty.holy.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;
import app.db.PlayData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps PlayData rows in LOG_DATA; the time field is stored in the _id column and serves as the key.
 */
public class LogDataDao extends AbstractDao<PlayData, Long> {

    public static final String TABLENAME = "LOG_DATA";

    public static class Properties {
        /**
         * _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id, so the stored
         * time and the row id are the same number.
         */
        public static final Property Time = new Property(0, long.class, "time", true, "_id");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property A1 = new Property(2, String.class, "a1", false, "A1");
        public static final Property A2 = new Property(3, String.class, "a2", false, "A2");
        public static final Property A3 = new Property(4, String.class, "a3", false, "A3");
        public static final Property A4 = new Property(5, String.class, "a4", false, "A4");
        public static final Property A5 = new Property(6, String.class, "a5", false, "A5");
        public static final Property A6 = new Property(7, String.class, "a6", false, "A6");
        public static final Property A7 = new Property(8, String.class, "a7", false, "A7");
        public static final Property A8 = new Property(9, String.class, "a8", false, "A8");
    }

    public LogDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Ten columns are created; the indices 0 to 9 in the trailing comments are the cursor
        // positions used by readEntity, one less than the bind indices in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: time
                "\"NAME\" TEXT," + // 1: name
                "\"A1\" TEXT," + // 2: a1
                "\"A2\" TEXT," + // 3: a2
                "\"A3\" TEXT," + // 4: a3
                "\"A4\" TEXT," + // 5: a4
                "\"A5\" TEXT," + // 6: a5
                "\"A6\" TEXT," + // 7: a6
                "\"A7\" TEXT," + // 8: a7
                "\"A8\" TEXT);"); // 9: a8
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PlayData entity) {
        stmt.clearBindings();
        // time is a primitive long, so it is always bound; for example, a time of 1700 is written
        // to _id, and readKey later returns 1700.
        stmt.bindLong(1, entity.getTime());

        String name = entity.getEventName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        // Bind index 3 is column A1, and each pair takes two consecutive indices; for example,
        // paramName2 goes to 5 (A3) and paramValue2 to 6 (A4).
        String paramName1 = entity.getParamName1();
        if (paramName1 != null) {
            stmt.bindString(3, paramName1);
        }

        String paramValue1 = entity.getParamValue1();
        if (paramValue1 != null) {
            stmt.bindString(4, paramValue1);
        }

        String paramName2 = entity.getParamName2();
        if (paramName2 != null) {
            stmt.bindString(5, paramName2);
        }

        String paramValue2 = entity.getParamValue2();
        if (paramValue2 != null) {
            stmt.bindString(6, paramValue2);
        }

        String paramName3 = entity.getParamName3();
        if (paramName3 != null) {
            stmt.bindString(7, paramName3);
        }

        String paramValue3 = entity.getParamValue3();
        if (paramValue3 != null) {
            stmt.bindString(8, paramValue3);
        }

        String paramName4 = entity.getParamName4();
        if (paramName4 != null) {
            stmt.bindString(9, paramName4);
        }

        String paramValue4 = entity.getParamValue4();
        if (paramValue4 != null) {
            stmt.bindString(10, paramValue4);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PlayData entity) {
        // Same binding as the SQLiteStatement overload above, for greenDAO's Database wrapper; the
        // two must be changed together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTime());

        String name = entity.getEventName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String paramName1 = entity.getParamName1();
        if (paramName1 != null) {
            stmt.bindString(3, paramName1);
        }

        String paramValue1 = entity.getParamValue1();
        if (paramValue1 != null) {
            stmt.bindString(4, paramValue1);
        }

        String paramName2 = entity.getParamName2();
        if (paramName2 != null) {
            stmt.bindString(5, paramName2);
        }

        String paramValue2 = entity.getParamValue2();
        if (paramValue2 != null) {
            stmt.bindString(6, paramValue2);
        }

        String paramName3 = entity.getParamName3();
        if (paramName3 != null) {
            stmt.bindString(7, paramName3);
        }

        String paramValue3 = entity.getParamValue3();
        if (paramValue3 != null) {
            stmt.bindString(8, paramValue3);
        }

        String paramName4 = entity.getParamName4();
        if (paramName4 != null) {
            stmt.bindString(9, paramName4);
        }

        String paramValue4 = entity.getParamValue4();
        if (paramValue4 != null) {
            stmt.bindString(10, paramValue4);
        }
    }

    @Override
    public Long getKey(PlayData entity) {
        if (entity != null) {
            // Autoboxes the primitive time, so a non-null entity always yields a non-null key.
            return entity.getTime();
        } else {
            return null;
        }
    }

    @Override
    public PlayData readEntity(Cursor cursor, int offset) {
        PlayData entity = new PlayData(
                cursor.getLong(offset + 0), // time
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // a1
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // a2
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // a3
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // a4
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // a5
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // a6
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // a7
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // a8
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is NOT NULL, so no isNull check is needed and the key comes straight from column
        // offset + 0.
        return cursor.getLong(offset + 0);
    }

    @Override
    public final Long updateKeyAfterInsert(PlayData entity, long rowId) {
        // Because _id is the SQLite row id, the rowId from the insert equals the time that was
        // bound, and writing it back keeps the entity and the row in agreement.
        entity.setTime(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, PlayData entity, int offset) {
        entity.time = cursor.getLong(offset + 0);
        // Cursor columns map back to fields in the same alternating order as the binds: offset + 2
        // is paramName1, offset + 3 is paramValue1, through offset + 9 for paramValue4.
        entity.eventName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.paramName1 = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.paramValue1 = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.paramName2 = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.paramValue2 = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.paramName3 = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.paramValue3 = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.paramName4 = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.paramValue4 = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
    }

    @Override
    public boolean hasKey(PlayData entity) {
        // time cannot be null, so every PlayData counts as having a key, even one that was never
        // inserted.
        return true;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
