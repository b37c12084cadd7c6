package com.welrozo.consumer;

import static com.welrozo.consumer.Collector.await;
import static com.welrozo.consumer.Collector.call;
import static com.welrozo.consumer.Collector.is;
import static com.welrozo.consumer.Collector.rows;
import static com.welrozo.consumer.Collector.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import com.welrozo.generator.HermesConfig;
import com.welrozo.generator.utils.HermesDataMMKV;
import com.welrozo.hermes_plugin.ubt.hermes.HermesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Release settings (maxCount 10, timer 1 s then 30 s) with the rules they rest on: the
 * leftover MMKV events go to the database at init, the memory queue (mirrored in MMKV) is filled
 * and read before the database, rows go after a 2xx and stay after any other answer.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Test
    public void storedEventsUploadOnTimerFlushVisitAndMaxCount() throws Exception {
        // MMKV is set up and the leftover event written before start, so init finds it and moves
        // it to the database.
        MMKV.initialize(RuntimeEnvironment.getApplication().getFilesDir() + "/hupummkv");
        MMKV.mmkvWithID("hupu_hermes_data_mmkv").encode("left", "{\"act\":\"old\"}");
        // With a limit of 2, two events fill the memory queue.
        HermesConfig.maxCountMemory = 2;
        // A 500 answer keeps every sent row in place.
        Collector.status = 500;
        Collector.start(false, "u-2");

        // The timer's first run sends the leftover row; the 500 keeps it.
        assertNotNull(await(is("act", "old")));
        // The leftover row is still stored after its failed upload.
        assertEquals(List.of("{\"act\":\"old\"}"), rows());
        for (int i = 1; i <= 3; i++) {
            call("sendClickUbt", "pageId", "P" + i, "eventId", i);
        }
        // Two clicks fill the memory queue and its MMKV mirror; the third goes to the database.
        assertTrue(until(() -> rows().size() == 2));
        // Each queued event is one key in the MMKV mirror.
        assertEquals(2, HermesDataMMKV.getMMKV().allKeys().length);
        // Only the timer's first upload has happened so far; the clicks themselves sent nothing.
        assertEquals(1, Collector.batches().size());

        // flush: memory first, then the database oldest first; all removed after the 200.
        Collector.status = 200;
        HermesUtils.getInstance().flush();
        assertTrue(until(() -> rows().isEmpty() && HermesDataMMKV.getMMKV().allKeys().length == 0));
        // Batch 1 holds the two memory clicks, then the database rows oldest first: the leftover,
        // then the third click.
        assertEquals("click click old click", acts(Collector.batches().get(1)));

        // A visit is uploaded at once; the tenth stored event since the last upload sends the rest.
        call("sendVisitUbt", "pageId", "PV", "vt", 1, "lt", 2);
        // "access" is the act of a visit record.
        assertNotNull(await(is("act", "access")));
        for (int i = 4; i <= 9; i++) {
            call("sendClickUbt", "pageId", "P" + i, "eventId", i);
        }
        // The batches are 0 for the leftover, 1 for the flush, 2 for the visit and 3 for the six
        // clicks.
        assertTrue(until(() -> Collector.batches().size() == 4 && rows().isEmpty()));
        assertEquals("click click click click click click", acts(Collector.batches().get(3)));
    }

    /**
     * This joins each event's act with single spaces.
     */
    private static String acts(List<JsonObject> batch) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject e : batch) {
            sb.append(sb.length() == 0 ? "" : " ").append(e.get("act").getAsString());
        }
        return sb.toString();
    }
}
