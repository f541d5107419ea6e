package app.db.manager;

import java.util.List;

import app.db.PlayData;

/**
 * The queue of analytics events waiting to be sent, oldest first.
 */
public class RecordDbHelper {
    /**
     * Oldest first by time, so sending in list order keeps the events in the order they happened.
     */
    public static List<PlayData> loadPlayData() {
        return DbManager.getInstance().getLogDataDao().queryBuilder()
                .orderAsc(com.quarovex.hot.ty.holy.greendao.LogDataDao.Properties.Time).list();
    }

    public static void savePlayData(PlayData item) {
        DbManager.getInstance().getLogDataDao().insertOrReplace(item);
    }

    /**
     * Deletes in one transaction, so either all the given rows go or none do.
     */
    public static void deletePlayDataList(List<PlayData> items) {
        DbManager.getInstance().getLogDataDao().deleteInTx(items);
    }
}
