/*
 * Sets up the greenDAO database layer at schema version 1 for three DAOs. The constructor
 * registers each DAO class so its config lands in daoConfigMap, and newSession hands that map to a
 * DaoSession, which builds the DAO objects. createAllTables creates each DAO's table in turn, and
 * DevOpenHelper calls it when the database file is first created.
 */
package app.db;

import android.content.Context;
import android.util.Log;

import com.quarovex.hot.ty.holy.greendao.LangOffilineDao;
import com.quarovex.hot.ty.holy.greendao.LogDataDao;
import com.quarovex.hot.ty.holy.greendao.PlayDataDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    public static void createAllTables(Database db, boolean ifNotExists) {
        LangOffilineDao.createTable(db, ifNotExists);
        LogDataDao.createTable(db, ifNotExists);
        PlayDataDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        // Schema version 1, the same number DevOpenHelper passes when it opens the database.
        super(db, 1);
        registerDaoClass(LangOffilineDao.class);
        registerDaoClass(LogDataDao.class);
        registerDaoClass(PlayDataDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public abstract static class DevOpenHelper extends DatabaseOpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // false means a plain CREATE TABLE without IF NOT EXISTS, which fits onCreate because
            // the database is new at that point.
            createAllTables(db, false);
        }

    }

}
