/*
 * Checks how channel lists reach ChannelCache: ChannelLoader first fills it with three English
 * channels, then a sync brings a Hindi list of four and an official version of 2. The second test
 * passes saveChannelConfig the stored config together with a new one each time. An equal version
 * is ignored, a higher version replaces the stored config, and a different officialId replaces it
 * even with a lower version. ChannelDataRepository then reads the channel from what was stored.
 */
package com.solvivo.lib_apidata.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.Wait;
import com.solvivo.lib_apidata.cache.ChannelCache;
import com.solvivo.lib_apidata.entities.channel.ChannelConfig;
import com.solvivo.lib_apidata.repository.ChannelDataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ChannelCache cache = new ChannelCache(context);

    @Test
    public void channelsComeFromTheAssetThenFromTheServer() throws Exception {
        ChannelLoader loader = new ChannelLoader(context);
        loader.initLocalChannelData();
        // The cache is polled because loading is not assumed to have finished when
        // initLocalChannelData returns.
        Wait.until(() -> cache.getChannelDataByLang(1, "en").size() == 3);
        assertEquals("For You", cache.getChannelDataByLang(1, "en").get(0).getName());

        loader.syncChannelData();
        Wait.until(() -> cache.getChannelDataByLang(1, "hi").size() == 4);
        assertEquals("Sports", cache.getChannelDataByLang(1, "hi").get(3).getName());
        assertEquals(2, cache.getChannelConfig().getOfficialVersion());
    }

    @Test
    public void aConfigReplacesTheStoredOneWhenNewerOrFromAnotherOrigin() {
        cache.saveChannelConfig(null, config(1, 1, "Home"));
        // Same officialId and officialVersion as stored (1 and 1), so the stored title stays
        // "Home".
        cache.saveChannelConfig(cache.getChannelConfig(), config(1, 1, "Same version"));
        assertEquals("Home", name());
        cache.saveChannelConfig(cache.getChannelConfig(), config(1, 2, "Newer"));
        assertEquals("Newer", name());
        // officialId 9 differs from the stored 1, so it replaces the stored config even though its
        // version 0 is lower than 2.
        cache.saveChannelConfig(cache.getChannelConfig(), config(9, 0, "Other origin"));
        assertEquals("Other origin", name());
        // Looks up channel id "5", the only id config builds, for scope 1 in English, and gets the
        // last saved title.
        assertEquals("Other origin", new ChannelDataRepository(context).getChannelData(1, "5", "en").toBlocking().first().getName());
    }

    private String name() {
        // The first scope-1 English channel, which each config built here holds as its only
        // channel.
        return cache.getChannelDataByLang(1, "en").get(0).getName();
    }

    /**
     * Gson's lenient parsing of a String accepts the unquoted keys and the single-quoted title;
     * the title becomes the channel's name, as name() reads it.
     */
    private static ChannelConfig config(int id, int version, String title) {
        return new Gson().fromJson("{officialId:" + id + ",officialVersion:" + version + ",customVersion:0,data:{english:[{scope:1,"
                + "topChannels:[{id:5,type:1,title:'" + title + "'}]}]}}", ChannelConfig.class);
    }
}
