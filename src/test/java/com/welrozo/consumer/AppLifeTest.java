/*
 * Drives the activity to the background and back with Robolectric's lifecycle controller and
 * checks what the analytics layer stores and uploads. Going to the background stores an end time
 * and a flag in MMKV. Coming back gives a cold start event. Going back again gives a visit event.
 * After a wait past 3 s, coming back gives a hot start. Each event is read through Collector's
 * await, which polls for up to 5 s, so a missing event shows as a null.
 */
package com.welrozo.consumer;

import static com.welrozo.consumer.Collector.app;
import static com.welrozo.consumer.Collector.await;
import static com.welrozo.consumer.Collector.is;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import com.welrozo.generator.utils.HermesCommonMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app going to the background gives an end, coming back a start (cold within 3 s of
 * init, hot after) with back_dur, and an end after a start gives the PAPB0000 visit record.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLifeTest {

    @Test
    public void backgroundAndForegroundGiveEndStartAndVisitRecord() throws Exception {
        Collector.start(true, "u-3");
        MMKV state = HermesCommonMMKV.getMMKV();

        app.pause().stop();
        long end1 = state.decodeLong("mmkv_append_time", 0);
        assertTrue(end1 > 0 && state.decodeBool("mmkv_append_tag", false));
        app.restart().resume();
        JsonObject cold = await(is("st", "cold"));
        assertNotNull(cold);
        // back_dur must equal the event time minus the stored end time; for example, et 5000 and
        // an end of 4200 give 800.
        assertEquals(cold.get("et").getAsLong() - end1, cold.getAsJsonObject("ext").get("back_dur").getAsLong());
        assertEquals("appstart", cold.get("act").getAsString());

        app.pause().stop();
        JsonObject visit = await(is("pg", "PAPB0000"));
        assertNotNull(visit);
        long end2 = state.decodeLong("mmkv_append_time", 0);
        assertEquals(cold.get("et").getAsLong() + " " + end2,
                visit.get("vt").getAsLong() + " " + visit.get("lt").getAsLong());
        assertEquals("access", visit.get("act").getAsString());

        // 3100 ms puts the next return more than 3 s after init, so it must count as hot rather
        // than cold.
        Thread.sleep(3100);
        app.restart().resume();
        JsonObject hot = await(is("st", "hot"));
        assertNotNull(hot);
        assertTrue(hot.getAsJsonObject("ext").get("back_dur").getAsLong() >= 3000);
        assertFalse(state.decodeBool("mmkv_append_tag", true));
    }
}
