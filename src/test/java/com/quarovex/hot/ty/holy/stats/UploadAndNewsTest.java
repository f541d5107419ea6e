package com.quarovex.hot.ty.holy.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quarovex.hot.ty.holy.App;
import com.quarovex.hot.ty.holy.StubNet;
import com.quarovex.hot.ty.holy.activity.news.beans.NewsAdapterBeans;
import com.quarovex.hot.ty.holy.statistics.utils.AppConfig;
import com.quarovex.hot.ty.holy.statistics.utils.StatTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.helper.PreferenceStore;
import app.news.NewsRepository;
import stat.db.LibDbManager;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UploadAndNewsTest
{
    StubServer server;

    @Before
    public void reset() throws Exception
    {
        StubNet.freshApp();
        server = StubNet.start();
        server.receivedStats.clear();
        // With no news URL, fetchNews yields an empty list.
        AppConfig.news_url = "";
    }

    @Test
    public void uploadPostsTheRecordOnceIn8HoursAndDeletesItOnSuccess() throws Exception
    {
        LibDbManager db = LibDbManager.getInstance(App.getInstance());
        StatTools.uploadData8Hours(App.getInstance());
        // A sent record is deleted, so the wait is for queryRecords to give null. The record
        // carries the package name between commas.
        StubNet.idleUntil(() -> db.queryRecords(StatTools.PTL_LEARN) == null);
        assertEquals(1, server.receivedStats.size());
        assertTrue(server.receivedStats.get(0).contains("," + App.getInstance().getPackageName() + ","));

        // A second call within the 8 hours queues no new record.
        StatTools.uploadData8Hours(App.getInstance());
        assertNull(db.queryRecords(StatTools.PTL_LEARN));

        // Zeroing the last upload time makes an upload due again. Port 9 on localhost refuses the
        // connection, so the record stays.
        PreferenceStore.getInstance().putLong("key_upload_data_time", 0);
        System.setProperty("api.base.url", "http://127.0.0.1:9/");
        try
        {
            StatTools.uploadData8Hours(App.getInstance());
            // Half a second lets the failing request finish before the check.
            Thread.sleep(500);
            assertEquals(1, db.queryRecords(StatTools.PTL_LEARN).size());
        } finally
        {
            // The property is JVM-wide, so it is put back even when an assertion fails.
            System.setProperty("api.base.url", server.baseUrl());
        }
    }

    @Test
    public void newsIsFetchedCachedForTwelveHoursAndReadInOrder() throws Throwable
    {
        assertTrue(StubNet.await(NewsRepository.fetchNews()).isEmpty());

        AppConfig.news_url = server.baseUrl() + "news.xml";
        List<NewsAdapterBeans> news = StubNet.await(NewsRepository.fetchNews());
        assertEquals(3, news.size());
        assertEquals("Blue Harbor announce a summer tour", news.get(0).title);
        assertEquals(server.baseUrl() + "news/1", news.get(0).url);
        assertEquals(server.baseUrl() + "files/1001.png", news.get(0).urlToImage);
        assertEquals(java.time.Instant.parse("2026-11-30T09:00:00Z").toEpochMilli(), news.get(0).publishedAt);
        assertEquals("Stub Music News", news.get(0).source);

        // Dropping the stored body shows whether a later call reaches the server. Within 12 hours
        // it does not; with the update time 13 hours back (46,800,000 ms), it does.
        server.lastBodies.remove("/news.xml");
        assertEquals(3, StubNet.await(NewsRepository.fetchNews()).size());
        assertFalse(server.lastBodies.containsKey("/news.xml"));
        PreferenceStore.getInstance().putLong("key_time_update_news", System.currentTimeMillis() - 13 * 3600_000L);
        StubNet.await(NewsRepository.fetchNews());
        assertTrue(server.lastBodies.containsKey("/news.xml"));

        // peekFirstUnread does not mark an item read, but readFirstUnread does. Once all three are
        // read, readFirstUnread gives null.
        assertEquals(news.get(0).title, NewsRepository.peekFirstUnread().title);
        assertEquals(news.get(0).title, NewsRepository.readFirstUnread().title);
        assertEquals(news.get(1).title, NewsRepository.peekFirstUnread().title);
        NewsRepository.readFirstUnread();
        assertTrue(NewsRepository.hasUnread());
        NewsRepository.readFirstUnread();
        assertFalse(NewsRepository.hasUnread());
        assertNull(NewsRepository.readFirstUnread());

        // A cache that is not valid JSON reads as no unread news and is emptied.
        PreferenceStore.getInstance().putString("key_news_result", "{broken");
        assertFalse(NewsRepository.hasUnread());
        assertEquals("", PreferenceStore.getInstance().getString("key_news_result", null));

        // an item with neither date nor description
        java.io.File feed = java.io.File.createTempFile("news", ".xml");
        // A local file feed whose item has neither date nor description yields publishedAt 0 and a
        // null description.
        java.nio.file.Files.writeString(feed.toPath(), "<rss version=\"2.0\"><channel><title>t</title><link>http://localhost/</link>"
                + "<description>d</description><item><title>Plain</title><link>http://localhost/1</link></item></channel></rss>");
        AppConfig.news_url = feed.toURI().toString();
        news = StubNet.await(NewsRepository.fetchNews());
        assertEquals("Plain", news.get(0).title);
        assertEquals(0, news.get(0).publishedAt);
        assertNull(news.get(0).description);
    }
}
