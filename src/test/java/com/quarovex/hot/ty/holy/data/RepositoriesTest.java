package com.quarovex.hot.ty.holy.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.accounts.NetworkErrorException;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarovex.hot.ty.holy.StubNet;
import com.quarovex.hot.ty.holy.repository.beans.MusicData;
import com.quarovex.hot.ty.holy.repository.beans.ResponseIp;
import com.quarovex.hot.ty.holy.repository.beans.ResponseSearchResult;
import com.quarovex.hot.ty.holy.repository.beans.ResponseServerBean;
import com.quarovex.hot.ty.holy.statistics.repository.beans.SenseStatus;
import com.quarovex.hot.ty.holy.statistics.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.api.provider.service.impl.MusicSearchRepository;
import app.api.provider.service.impl.ServerConfigRepository;
import app.crypto.aes.AesPasswordCipher;
import app.helper.ApiKeys;
import app.helper.PreferenceStore;
import app.util.device.LocationPrefs;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest
{
    /**
     * The stub is shared across tests; lastBodies holds the most recent body posted to each path.
     */
    StubServer server;
    final ServerConfigRepository config = new ServerConfigRepository();

    @Before
    public void setUp() throws Exception
    {
        StubNet.freshApp();
        server = StubNet.start();
    }

    private JsonObject lastBody(String path)
    {
        return JsonParser.parseString(server.lastBodies.get(path)).getAsJsonObject();
    }

    @Test
    public void searchFetchesTokenOn403ThenReturnsMatchingSongs() throws Throwable
    {
        // A token is fetched and stored on the way. The search body then carries it, and the fetch
        // time is recorded.
        ResponseSearchResult<MusicData> result = StubNet.await(new MusicSearchRepository().searchMusic("rain", 1, 10, false, true));
        assertEquals(200, result.status);
        assertEquals(6, result.results.size());
        for (MusicData song : result.results)
            assertTrue((song.getName() + song.getArtistName()).toLowerCase().contains("rain"));
        String token = PreferenceStore.getInstance().getString("KEY_GOOGLE_TOKEN", "");
        assertEquals(token, lastBody(StubServer.SEARCH).get("token").getAsString());
        assertTrue(PreferenceStore.getInstance().getLong("KEY_LOAD_GOOGLE_TOKEN_TIME_MILLIS", 0) > 0);

        // Six matches in pages of four leave two on page 2.
        ResponseSearchResult<MusicData> page2 = StubNet.await(new MusicSearchRepository().searchMusic("rain", 2, 4, false, true));
        assertEquals(2, page2.results.size());
    }

    @Test
    public void searchEndsInNetworkErrorWhenTheRepeatIsRefused() throws Throwable
    {
        // The search fails with a token the stub never issued, and await rethrows the
        // NetworkErrorException.
        PreferenceStore.getInstance().putString("KEY_GOOGLE_TOKEN", "not-issued");
        try
        {
            StubNet.await(new MusicSearchRepository().searchMusic("rain", 1, 10, false, false));
            fail();
        } catch (NetworkErrorException expected)
        {
        }
    }

    @Test
    public void serverListAndSenseStatusPassOnlyGoodAnswers() throws Throwable
    {
        List<ResponseServerBean> servers = StubNet.await(config.getServerList("wifi", "1.2.3.4"));
        assertEquals(2, servers.size());
        JsonObject body = lastBody(StubServer.SERVER_LIST);
        // The app id goes in plain text. The IP is AES-encrypted and must decrypt back to the
        // value passed in.
        assertEquals(502, body.get("app_id").getAsInt());
        assertEquals("1.2.3.4", AesPasswordCipher.decrypt(body.get("ip").getAsString()));
        Map<String, SenseStatus> status = StubNet.await(config.getSenseStatus("mobile", "1.2.3.4"));
        assertEquals(1, status.get("download").status);
        // With network type "none" both calls answer empty instead of failing.
        assertTrue(StubNet.await(config.getServerList("none", "1.2.3.4")).isEmpty());
        assertTrue(StubNet.await(config.getSenseStatus("none", "1.2.3.4")).isEmpty());
    }

    @Test
    public void serverTimeIsSignedAndBlacklistGetsEncryptedLocation() throws Throwable
    {
        long before = System.currentTimeMillis();
        assertTrue(StubNet.await(config.getServerTime()).time >= before);
        // The server-time request body carries a sign parameter.
        assertTrue(server.lastBodies.get(StubServer.SERVER_TIME).contains(ApiKeys.PARAM_SIGN + "="));

        ResponseIp ip = StubNet.await(config.getIp());
        assertEquals("127.0.0.1", ip.getIp());
        assertEquals("US", ip.getCountry());
        // The blacklist request sends the location stored from the IP answer, encrypted.
        AppConfig.setLocation(ip);
        assertFalse(StubNet.await(config.isBlacklisted()));
        JsonObject body = lastBody(StubServer.BLACK_LIST);
        assertEquals("37.42,-122.08", AesPasswordCipher.decrypt(body.get("location").getAsString()));
        assertEquals("127.0.0.1", body.get("ip").getAsString());
        // The country is sent lower-cased and encrypted, and the stub blacklists "xx".
        LocationPrefs.getInstance().setCountryCode(com.quarovex.hot.ty.holy.App.getInstance(), "XX");
        assertTrue(StubNet.await(config.isBlacklisted()));
        assertEquals("xx", AesPasswordCipher.decrypt(lastBody(StubServer.BLACK_LIST).get("country").getAsString()));

        assertTrue(StubNet.await(config.getAdCheck()).show_ad);
        assertEquals("127.0.0.1", lastBody(StubServer.AD_CHECK).get("ip").getAsString());
        // Ad setting values arrive as strings.
        assertEquals("30", StubNet.await(config.getAdSetting()).data.get("banner_interval"));
        assertNotEquals(null, server.lastBodies.get(StubServer.AD_SETTING));
    }
}
