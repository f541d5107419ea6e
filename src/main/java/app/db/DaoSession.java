/*
 * Builds one session's DAO objects from the config map that DaoMaster supplies. Each DAO gets its
 * own clone of the shared DaoConfig, and an identity scope of the requested type is set up on that
 * clone, so cached entities belong to this session alone. The DAOs are then registered with the
 * base session against entity classes and exposed both as public final fields and through getters.
 */
package app.db;

import com.quarovex.hot.ty.holy.greendao.LangOffilineDao;
import com.quarovex.hot.ty.holy.greendao.LogDataDao;
import com.quarovex.hot.ty.holy.greendao.PlayDataDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

// API Session 会话
public class DaoSession extends AbstractDaoSession {

    public final DaoConfig langOfflineIdentityScope;
    public final DaoConfig logDataIdentityScope;
    public final DaoConfig playDataIdentityScope;

    public final LangOffilineDao langOfflineDao;
    public final LogDataDao logDataDao;
    public final PlayDataDao playDataDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        super(db);
        // get returns null for an unregistered DAO class, so clone would throw here; DaoMaster's
        // constructor registers all three classes used below.
        langOfflineIdentityScope = daoConfigMap.get(LangOffilineDao.class).clone();
        langOfflineIdentityScope.initIdentityScope(type);

        logDataIdentityScope = daoConfigMap.get(LogDataDao.class).clone();
        logDataIdentityScope.initIdentityScope(type);

        playDataIdentityScope = daoConfigMap.get(PlayDataDao.class).clone();
        playDataIdentityScope.initIdentityScope(type);

        // 注册 Dao 表
        langOfflineDao = new LangOffilineDao(langOfflineIdentityScope, this);
        logDataDao = new LogDataDao(logDataIdentityScope, this);
        playDataDao = new PlayDataDao(playDataIdentityScope, this);

        // Each registration ties an entity class to the DAO that the base session uses for its
        // generic calls on objects of that class.
        registerDao(LangOfflineItem.class, langOfflineDao);
        registerDao(PlayData.class, logDataDao);
        registerDao(PlayDataItem.class, playDataDao);
    }

    public LangOffilineDao getLangOfflineDao() {
        return langOfflineDao;
    }

    public LogDataDao getLogDataDao() {
        return logDataDao;
    }

    public PlayDataDao getPlayDataDao() {
        return playDataDao;
    }

}
