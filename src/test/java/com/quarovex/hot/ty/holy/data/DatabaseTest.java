package com.quarovex.hot.ty.holy.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.quarovex.hot.ty.holy.App;
import com.quarovex.hot.ty.holy.greendao.PlayDataDao;

import com.quarovex.hot.ty.holy.StubNet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.db.PlayDataItem;
import app.db.manager.DbManager;
import stat.db.LibDbManager;
import stat.info.LibRecord;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest
{
    @Before
    public void reset()
    {
        // Rebuilds the database managers against this test's application.
        StubNet.freshApp();
    }

    @Test
    public void daoMasterCreatesTablesAndPlayDataDaoKeepsSongs()
    {
        PlayDataDao dao = DbManager.getInstance().getPlayDataDao();
        List<String> tables = new ArrayList<>();
        // containsAll tolerates extra tables, such as Android's own android_metadata.
        try (Cursor cursor = dao.getDatabase().rawQuery("select name from sqlite_master where type = 'table'", null))
        {
            while (cursor.moveToNext())
                tables.add(cursor.getString(0));
        }
        assertTrue(tables.containsAll(List.of("LANG_OFFILINE", "LOG_DATA", "PLAY_DATA")));

        // Only id, name, artist name and the two URLs are checked below.
        dao.insertOrReplace(new PlayDataItem("7", "Song", 120, "artist-7", "Artist", "2020", "http://a/7.wav", "http://a/7.png"));
        PlayDataItem found = dao.queryBuilder().where(PlayDataDao.Properties.Id.eq("7")).unique();
        assertEquals("Song", found.getName());
        assertEquals("Artist", found.getArtistName());
        assertEquals("http://a/7.wav", found.getAudiodownload());
        assertEquals("http://a/7.png", found.getImage());
        dao.deleteByKey("7");
        assertNull(dao.load("7"));
    }

    @Test
    public void libDbManagerInsertsNewRecordsQueriesByPtlAndDeletes() throws Exception
    {
        LibDbManager manager = LibDbManager.getInstance(App.getInstance());
        // A record whose id is already set counts as stored and is skipped, so ptl 3 yields only
        // "a" and "b".
        LibRecord stored = new LibRecord(3, "old", "d");
        stored.id = 99;
        manager.insertRecords(List.of(new LibRecord(3, "a", "d1"), new LibRecord(3, "b", "d2"), new LibRecord(4, "c", "d3"), stored));
        List<LibRecord> three = manager.queryRecords(3);
        assertEquals(2, three.size());
        assertEquals("a", three.get(0).libStr);
        manager.deleteRecords(three);
        // A query with no match returns null, not an empty list. Deleting the ptl 3 records leaves
        // the ptl 4 record.
        assertNull(manager.queryRecords(3));
        assertEquals(1, manager.queryRecords(4).size());
    }
}
