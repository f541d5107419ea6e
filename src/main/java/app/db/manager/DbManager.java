package app.db.manager;

import com.quarovex.hot.ty.holy.App;
import com.quarovex.hot.ty.holy.greendao.LogDataDao;
import com.quarovex.hot.ty.holy.greendao.PlayDataDao;

import app.db.DaoMaster;
import app.db.DaoSession;

/**
 * The app's one database and its DAO session.
 */
public class DbManager {
    public static DbManager instance;
    public final DaoSession daoSession;

    public DbManager() {
        // The database file is music.db, opened with the app context, so App.onCreate must have
        // run.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(App.getContext(), "music.db") {
        };
        // Opens the database for writing right away, on whichever thread first calls getInstance.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DbManager getInstance() {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null)
                    instance = new DbManager();
            }
        }
        return instance;
    }

    public PlayDataDao getPlayDataDao() {
        return daoSession.getPlayDataDao();
    }

    public LogDataDao getLogDataDao() {
        return daoSession.getLogDataDao();
    }
}
