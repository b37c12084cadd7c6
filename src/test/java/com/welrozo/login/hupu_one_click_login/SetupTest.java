/*
 * Calls setup with no arguments and expects false, then with SETUP and expects true, and reads
 * back the carrier each time. The operator codes map as 46003 to telecom, 46000 to mobile, 46001
 * to unicom and 310260 to others.
 */
package com.welrozo.login.hupu_one_click_login;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Setup through MainActivity's channel, the carrier it detects, other methods. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest extends OneClickLoginHarness {

    @Test
    public void setupDetectsTheCarrierFromTheSim() throws Exception {
        start("46003", "+8613812345678");
        assertEquals("success false", call("setup", null));
        assertEquals("success true", call("setup", SETUP));
        assertEquals("success telecom", call("getCarrier", null));
        // Each setup reads the carrier again.
        String[][] sims = {{"46000", "mobile"}, {"46001", "unicom"}, {"310260", "others"}};
        for (String[] sim : sims) {
            sim(sim[0], "+8613812345678");
            assertEquals("success true", call("setup", SETUP));
            assertEquals("success " + sim[1], call("getCarrier", null));
        }
        // A method name the plugin does not handle gets the notImplemented reply.
        assertEquals("notImplemented", call("login", null));
    }
}
