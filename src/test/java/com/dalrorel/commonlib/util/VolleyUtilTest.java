/*
 * Robolectric tests of VolleyUtil's cached GET against the local merchant API that Api.start
 * launches, plus a check of DataSupport row updates. With cache-first on, the cached callback gets
 * what the cache holds, or the first network reply on a miss. The fresh callback fires only when a
 * later network reply differs from that content. Each reply replaces the content of the single
 * JsonCache row for the url.
 */
package com.dalrorel.commonlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrorel.commonlib.cache.model.JsonCache;
import com.dalrorel.commonlib.db.crud.DataSupport;
import com.jalralia.orange.Api;
import com.jalralia.orange.model.SignInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VolleyUtilTest {

    /**
     * HTTPS on purpose: Api.start routes only HTTPS through its proxy.
     */
    private static final String URL = "https://api.merchant.example/User/IsBankEnable?MerId=10001";

    /**
     * The bodies handed to the cached callback and to the network callback, in arrival order.
     */
    private final List<String> cached = new ArrayList<String>();
    private final List<String> fresh = new ArrayList<String>();

    /**
     * Runs the main looper for a fixed 2 s rather than until some condition, so the asserts can
     * also prove that no further callback arrived.
     */
    private void request() throws Exception {
        VolleyUtil.getInstance(RuntimeEnvironment.getApplication()).getStringByGet(URL, this, true, null,
                cached::add, fresh::add, null);
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static List<JsonCache> rows() {
        return DataSupport.where("url = ?", URL).find(JsonCache.class);
    }

    @Test
    public void cacheFirstAnswersFromCacheAndCallsAgainOnlyOnChange() throws Exception {
        Api.start();
        request();
        assertEquals(1, cached.size());
        assertTrue(cached.get(0).contains("\"Data\":1"));
        assertEquals(0, fresh.size());
        assertEquals(1, rows().size());

        // The cache now matches the server, so the cached copy is delivered again and the
        // identical network reply triggers no fresh callback.
        request();
        assertEquals(cached.get(0), cached.get(1));
        assertEquals(0, fresh.size());

        // Makes the cached row differ from the server's Data:1 reply, so the next call serves the
        // stale copy first and then reports the change.
        JsonCache stale = new JsonCache();
        stale.setContent("{\"Result\":\"1\",\"Data\":0}");
        stale.updateAll("url = ?", URL);
        request();
        assertEquals("{\"Result\":\"1\",\"Data\":0}", cached.get(2));
        assertEquals(1, fresh.size());
        assertEquals(cached.get(0), fresh.get(0));
        assertEquals(1, rows().size());
        assertEquals(cached.get(0), rows().get(0).getContent());
    }

    @Test
    public void aMissReachesTheNetCallbackWhenItIsTheOnlyOne() throws Exception {
        Api.start();
        // Cache-first is off and there is no cached callback, so the reply on a miss goes straight
        // to the network callback.
        VolleyUtil.getInstance(RuntimeEnvironment.getApplication()).getStringByGet(URL, this, false, null,
                null, fresh::add, null);
        Api.await(() -> fresh.size() == 1);
        assertTrue(fresh.get(0).contains("\"Data\":1"));
    }

    @Test
    public void savingAFoundObjectUpdatesItsRow() {
        SignInfo info = new SignInfo();
        info.setMerId("10001");
        // The apostrophe makes the lookup below fail unless the value is passed as a bound
        // argument.
        info.setMerchantsName("O'Neil");
        info.save();
        SignInfo found = DataSupport.where("MerchantsName = ?", "O'Neil").find(SignInfo.class).get(0);
        found.setPassword("changed");
        // Saving a loaded object must update its row. If it inserted a new row, the count below
        // would be 2.
        found.save();
        assertEquals(1, DataSupport.where("MerId = ?", "10001").find(SignInfo.class).size());
        assertEquals("changed", SignInfo.findFirst(SignInfo.class).getPassword());
        assertEquals(null, found.getFirst_area_id());
        DataSupport.deleteAll(SignInfo.class);
        // findFirst returns null on an empty table.
        assertEquals(null, SignInfo.findFirst(SignInfo.class));
    }
}
