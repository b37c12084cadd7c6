/*
 * Starts the plugin through Collector with debug on and uid u-1. It then checks the stored init
 * config, the debug flag, the batch size of 1 and the MMKV file made under files/hupummkv. Next it
 * sends click, PV and visit calls as Dart would, waits for each stored event, and checks the
 * fields filled in from the device and the app. Numeric arguments that fail to parse are answered
 * with an error 500 carrying the parse message.
 */
package com.welrozo.mob_plugin;

import static com.welrozo.consumer.Collector.await;
import static com.welrozo.consumer.Collector.call;
import static com.welrozo.consumer.Collector.is;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.welrozo.consumer.Collector;
import com.welrozo.consumer.Hermes;
import com.welrozo.generator.HermesConfig;
import com.welrozo.generator.core.config.InitConfig;
import com.welrozo.generator.core.data.Repository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** Dart's mob_plugin calls init, then sends click, exposure and visit events. */
@RunWith(RobolectricTestRunner.class)
public class MobPluginTest {

    @Test
    public void initThenEventsStoredWithDeviceAndAppInfoAndBadNumbersAnswer500() throws Exception {
        Collector.start(true, "u-1");
        assertNotNull(Hermes.getInstance());
        InitConfig config = Repository.getInstance().getInitConfig();
        assertEquals("c-1 u-1 ch-1", config.getCid() + " " + config.getUid() + " " + config.getChannel());
        assertTrue(HermesConfig.getDebug());
        assertEquals(1, HermesConfig.maxCount);
        // The common store file sits in a hupummkv folder under the app's files directory.
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hupummkv");
        assertTrue(new File(root, "hupu_hermes_common_mmkv").isFile());

        // Numbers may arrive as strings: eventId "7" is stored as eid 7. With eventUrl "0", the
        // event gets no api field.
        assertEquals("success 1", call("sendClickUbt", "pageId", "PAPB0001", "block", "BTF001",
                "position", "T1", "itemId", "42", "eventId", "7", "eventUrl", "0"));
        // A PV call is stored as an exposure event, as the await below shows.
        assertEquals("success 1", call("sendPVUbt", "pageId", "PAPB0002", "block", "BMC001", "position", "T2"));
        // vt and lt are times; the stored duration is lt minus vt, so 4000 - 1000 = 3000.
        assertEquals("success 1", call("sendVisitUbt", "pageId", "PAPB0003", "vt", 1000, "lt", "4000"));
        // The reply text is the NumberFormatException message from parsing "x".
        assertEquals("error 500: For input string: \"x\"", call("sendClickUbt", "eventId", "x"));
        assertEquals("error 500: For input string: \"x\"", call("sendVisitUbt", "vt", 1, "lt", "x"));
        // With vt missing, parsing gets the text "null" and fails the same way.
        assertEquals("error 500: For input string: \"null\"", call("sendVisitUbt", "lt", 1));

        JsonObject click = await(is("act", "click"));
        assertNotNull(click);
        assertEquals(7, click.get("eid").getAsInt());
        assertEquals("S01.PAPB0001.BTF001.T1", click.get("sc").getAsString());
        // ac holds the channel given at init; os and av come from the device and the app, not from
        // the call.
        assertEquals("c-1 u-1 ch-1 Android 1.0.0", click.get("cid").getAsString() + " " + click.get("uid").getAsString()
                + " " + click.get("ac").getAsString() + " " + click.get("os").getAsString() + " " + click.get("av").getAsString());
        assertTrue(click.has("uuid") && click.has("net") && !click.has("api"));
        // Both conditions must hold, so this matches only PAPB0002's exposure, not another event
        // on that page.
        assertNotNull(await(is("pg", "PAPB0002").and(is("act", "exposure"))));
        JsonObject visit = await(is("act", "access"));
        assertEquals(3000, visit.get("dur").getAsLong());
        assertEquals("PAPB0003 c-1", visit.get("pg").getAsString() + " " + visit.get("cid").getAsString());
        // A "0" block and an empty position are sent as -1, in sc too.
        assertEquals("success 1", call("sendClickUbt", "pageId", "PAPB0004", "block", "0", "position", "", "eventId", 8));
        // The event is found by its page, since its act is also click like the first one.
        JsonObject unset = await(is("pg", "PAPB0004"));
        assertEquals("-1 -1 S01.PAPB0004.-1.-1", unset.get("blk").getAsString() + " " + unset.get("pos").getAsString()
                + " " + unset.get("sc").getAsString());

        // init answers Dart once done.
        assertEquals("success 1", call("init", "client", "c-1", "uid", "u-1", "channel", "ch-1", "debug", true));
    }
}
