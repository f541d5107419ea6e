/*
 * Stores PlayDataItem track records in the PLAY_DATA table via greenDAO, keyed by a string id.
 * createTable defines eight columns whose order is shared by the Property ordinals, the 1-based
 * bind indices in both bindValues overloads and the offsets read in both readEntity overloads.
 * Only duration is a primitive and is always written; each string field is bound only when
 * non-null and is otherwise stored as NULL.
 */
package com.quarovex.hot.ty.holy.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;
import app.db.PlayDataItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PlayDataDao extends AbstractDao<PlayDataItem, String> {

    public static final String TABLENAME = "PLAY_DATA";

    public static class Properties {
        /**
         * ID is the text primary key, and ordinal 0 means readKey and readEntity find it at the
         * cursor offset itself.
         */
        public static final Property Id = new Property(0, String.class, "id", true, "ID");
        public static final Property Name = new Property(1, String.class, "name", false, "NAME");
        public static final Property Duration = new Property(2, int.class, "duration", false, "DURATION");
        public static final Property ArtistId = new Property(3, String.class, "artistId", false, "ARTIST_ID");
        public static final Property ArtistName = new Property(4, String.class, "artistName", false, "ARTIST_NAME");
        public static final Property ReleaseDate = new Property(5, String.class, "releaseDate", false, "RELEASE_DATE");
        public static final Property Audiodownload = new Property(6, String.class, "audiodownload", false, "AUDIODOWNLOAD");
        public static final Property Image = new Property(7, String.class, "image", false, "IMAGE");
    }

    public PlayDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false the statement fails if PLAY_DATA already exists; true adds IF NOT
        // EXISTS, so repeated calls leave the table as it is.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_DATA\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DURATION\" INTEGER NOT NULL ," + // 2: duration
                "\"ARTIST_ID\" TEXT," + // 3: artistId
                "\"ARTIST_NAME\" TEXT," + // 4: artistName
                "\"RELEASE_DATE\" TEXT," + // 5: releaseDate
                "\"AUDIODOWNLOAD\" TEXT," + // 6: audiodownload
                "\"IMAGE\" TEXT);"); // 7: image
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PlayDataItem entity) {
        // Clearing bindings first makes every string skipped below go in as NULL instead of
        // reusing a value from a previous entity on the same compiled statement.
        stmt.clearBindings();

        // A null id is left unbound, and the NOT NULL constraint on the ID column then rejects the
        // row when the statement runs.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // duration is an int widened to long for bindLong; it has no null case, matching the
        // INTEGER NOT NULL column.
        stmt.bindLong(3, entity.getDuration());

        String artistId = entity.getArtistId();
        if (artistId != null) {
            stmt.bindString(4, artistId);
        }

        String artistName = entity.getArtistName();
        if (artistName != null) {
            stmt.bindString(5, artistName);
        }

        String releaseDate = entity.getReleaseDate();
        if (releaseDate != null) {
            stmt.bindString(6, releaseDate);
        }

        String audiodownload = entity.getAudiodownload();
        if (audiodownload != null) {
            stmt.bindString(7, audiodownload);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(8, image);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PlayDataItem entity) {
        // Mirror of the SQLiteStatement overload for the Database wrapper; both must bind the same
        // indices.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getDuration());

        String artistId = entity.getArtistId();
        if (artistId != null) {
            stmt.bindString(4, artistId);
        }

        String artistName = entity.getArtistName();
        if (artistName != null) {
            stmt.bindString(5, artistName);
        }

        String releaseDate = entity.getReleaseDate();
        if (releaseDate != null) {
            stmt.bindString(6, releaseDate);
        }

        String audiodownload = entity.getAudiodownload();
        if (audiodownload != null) {
            stmt.bindString(7, audiodownload);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(8, image);
        }
    }

    @Override
    public String getKey(PlayDataItem entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public PlayDataItem readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order: offset + 2 is read with getInt for duration,
        // and every other position is a nullable string.
        PlayDataItem entity = new PlayDataItem(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getInt(offset + 2), // duration
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // artistId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // artistName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // releaseDate
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // audiodownload
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // image
        );
        return entity;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null when the ID column is NULL, which matches hasKey treating a null id as no
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public final String updateKeyAfterInsert(PlayDataItem entity, long rowId) {
        // The primary key is the id text, so the SQLite rowId is not used and the entity is not
        // modified.
        return entity.getId();
    }

    @Override
    public void readEntity(Cursor cursor, PlayDataItem entity, int offset) {
        // Overwrites every field of an existing entity in place, from the same offsets as the
        // constructing readEntity, so no earlier value survives.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.duration = cursor.getInt(offset + 2);
        entity.artistId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.artistName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.releaseDate = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.audiodownload = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.image = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
    }

    @Override
    public boolean hasKey(PlayDataItem entity) {
        // A null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
