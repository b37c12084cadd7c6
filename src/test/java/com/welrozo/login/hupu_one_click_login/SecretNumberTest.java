package com.welrozo.login.hupu_one_click_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Through MainActivity's channel: the masked number, then a token from the access code the
 * number request left (the line number is gone by then, so only a reused code can give one).
 */
@RunWith(RobolectricTestRunner.class)
public class SecretNumberTest extends OneClickLoginHarness {

    @Test
    public void numberThenTokenFromTheLeftAccessCode() throws Exception {
        // 46003 is read as telecom.
        start("46003", "+8613812345678");
        assertEquals("success true", call("setup", SETUP));
        // Country code dropped, first three and last four digits kept: +8613812345678 gives
        // 138****5678.
        assertEquals("success 138****5678", call("getSecretPhoneNumber", null));
        sim("46003", null);
        assertTrue(call("getSecretToken", null).matches("success [0-9a-f]{32}"));
        // The code is used up and the carrier answers an error.
        assertEquals("success ", call("getSecretToken", null));
        // With no line number the number request is empty too.
        assertEquals("success ", call("getSecretPhoneNumber", null));
        // With no code left, the token asks the carrier for a new one first.
        sim("46003", "+8613812345678");
        assertTrue(call("getSecretToken", null).matches("success [0-9a-f]{32}"));
    }
}
