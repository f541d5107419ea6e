/*
 * Maps LangOfflineItem objects to rows of the LANG_OFFILINE table for greenDAO, keyed by the expr
 * string. createTable defines four columns in the same order as the Property ordinals and the
 * 1-based bind indices. The Properties list, the CREATE statement, both bindValues overloads and
 * both readEntity overloads must therefore change together. Writes go through bindValues, and
 * reads come back through readEntity and readKey from a cursor row starting at a given offset.
 */
package com.quarovex.hot.ty.holy.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;
import app.db.LangOfflineItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LangOffilineDao extends AbstractDao<LangOfflineItem, String> {

    public static final String TABLENAME = "LANG_OFFILINE";

    public static class Properties {
        /**
         * Ordinal 0 is the position read at offset + 0 and bound at index 1; the true flag on Expr
         * marks that property as the primary key.
         */
        public static final Property Time = new Property(0, long.class, "time", false, "TIME");
        public static final Property Expr = new Property(1, String.class, "expr", true, "EXPR");
        public static final Property Result = new Property(2, String.class, "result", false, "RESULT");
        public static final Property Type = new Property(3, int.class, "type", false, "TYPE");
    }

    public LangOffilineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS
        // "LANG_OFFILINE" (...), so calling it on an existing table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LANG_OFFILINE\" (" +
                "\"TIME\" INTEGER NOT NULL ," + // 0: time
                "\"EXPR\" TEXT PRIMARY KEY NOT NULL ," + // 1: expr
                "\"RESULT\" TEXT," + // 2: result
                "\"TYPE\" INTEGER NOT NULL );"); // 3: type
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LangOfflineItem entity) {
        // Clearing first means a null expr or result leaves its parameter unbound, so it is
        // written as NULL rather than as a value left over from the previous entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTime());

        String expr = entity.getExpr();
        if (expr != null) {
            stmt.bindString(2, expr);
        }

        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(3, result);
        }
        stmt.bindLong(4, entity.getType());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LangOfflineItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTime());

        String expr = entity.getExpr();
        if (expr != null) {
            stmt.bindString(2, expr);
        }

        String result = entity.getResult();
        if (result != null) {
            stmt.bindString(3, result);
        }
        stmt.bindLong(4, entity.getType());
    }

    @Override
    public String getKey(LangOfflineItem entity) {
        if (entity != null) {
            return entity.getExpr();
        } else {
            return null;
        }
    }

    @Override
    public LangOfflineItem readEntity(Cursor cursor, int offset) {
        LangOfflineItem entity = new LangOfflineItem(
                cursor.getLong(offset + 0), // time
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // expr
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // result
                cursor.getInt(offset + 3) // type
        );
        return entity;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // EXPR is the second column, so the key is read at offset + 1 rather than offset + 0.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public final String updateKeyAfterInsert(LangOfflineItem entity, long rowId) {
        // The key is the expr text, not the SQLite row id, so rowId is ignored and the entity is
        // left unchanged.
        return entity.getExpr();
    }

    @Override
    public void readEntity(Cursor cursor, LangOfflineItem entity, int offset) {
        entity.time = cursor.getLong(offset + 0);
        entity.expr = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.result = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.type = cursor.getInt(offset + 3);
    }

    @Override
    public boolean hasKey(LangOfflineItem entity) {
        // A null expr counts as having no key.
        return entity.getExpr() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
