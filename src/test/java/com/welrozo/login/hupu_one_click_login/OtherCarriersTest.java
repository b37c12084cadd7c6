/*
 * Runs one SIM operator after another in a single test and never restarts the app: sim swaps the
 * operator and line number between calls. Each carrier is set up again with SETUP before its
 * number and token calls. An answer of plain "success " means the carrier gave nothing back.
 */
package com.welrozo.login.hupu_one_click_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Unicom (a token asked first, then one from the code the number request left), mobile
 * (its own token call) and others.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherCarriersTest extends OneClickLoginHarness {

    @Test
    public void unicomMobileAndOthers() throws Exception {
        // Operator 46001 with a +86 number; the masked number drops the country prefix and keeps
        // three leading and four trailing digits: +8613812345678 becomes 138****5678.
        start("46001", "+8613812345678");
        assertEquals("success true", call("setup", SETUP));
        assertTrue(call("getSecretToken", null).matches("success [0-9a-f]{32}"));
        assertEquals("success 138****5678", call("getSecretPhoneNumber", null));
        sim("46001", null);
        assertTrue(call("getSecretToken", null).matches("success [0-9a-f]{32}"));
        assertEquals("success ", call("getSecretToken", null));

        // Mobile asks for the number first, then gets a token from its own call.
        sim("46000", "13912345678");
        assertEquals("success true", call("setup", SETUP));
        assertEquals("success 139****5678", call("getSecretPhoneNumber", null));
        assertTrue(call("getSecretToken", null).matches("success [0-9a-f]{32}"));
        // With no line number, mobile gives neither a number nor a token.
        sim("46000", null);
        assertEquals("success ", call("getSecretPhoneNumber", null));
        assertEquals("success ", call("getSecretToken", null));

        // Operator 310260 counts as neither carrier, so both answers are empty even with a line
        // number.
        sim("310260", "13912345678");
        assertEquals("success true", call("setup", SETUP));
        assertEquals("success ", call("getSecretPhoneNumber", null));
        assertEquals("success ", call("getSecretToken", null));
    }
}
