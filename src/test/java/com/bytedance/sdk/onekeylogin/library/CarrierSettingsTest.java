package com.bytedance.sdk.onekeylogin.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrozo.login.hupu_one_click_login.OneClickLoginHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings fetch fails here (closed proxy port); the cached carriers stay in force and
 * the deferred request still runs; a server answer replaces them and is cached.
 */
@RunWith(RobolectricTestRunner.class)
public class CarrierSettingsTest extends OneClickLoginHarness {

    @Test
    public void failedFetchKeepsCacheAndServerAnswerIsCached() throws Exception {
        EnabledCarrier cached = new EnabledCarrier();
        cached.setTelecomEnabled(false);
        // Saved before start, so the service begins from a cache with telecom off.
        CarrierCache.getInstance().saveEnabledCarriers(RuntimeEnvironment.getApplication(), cached);

        start("46003", "+8613812345678");
        assertEquals("success true", call("setup", SETUP));
        // Telecom is off in the cache: the carrier is not asked.
        assertEquals("success ", call("getSecretPhoneNumber", null));
        assertEquals("success ", call("getSecretToken", null));
        sim("46000", "+8613812345678");
        assertEquals("success true", call("setup", SETUP));
        assertEquals("success 138****5678", call("getSecretPhoneNumber", null));
        // The failed fetch left the cached settings untouched.
        assertFalse(CarrierCache.getInstance().loadEnabledCarriers(app).isTelecomEnabled());

        // A server answer, handed over as the settings task does.
        EnabledCarrier server = new EnabledCarrier();
        server.setMobileEnabled(false);
        // Marked as coming from the server, as the settings task's answer would be.
        server.setFromServer(true);
        new DefaultOneKeyLoginService.PreLoginTask((DefaultOneKeyLoginService) OneKeyLogin.getService())
                .onConfigLoaded(server);
        EnabledCarrier saved = CarrierCache.getInstance().loadEnabledCarriers(app);
        // Only mobile was off in the answer and telecom is back on, so the cache was replaced, not
        // merged.
        assertTrue(saved.isTelecomEnabled() && saved.isUnicomEnabled() && !saved.isMobileEnabled());
        // The current SIM's carrier is now turned off, so no number comes back.
        assertEquals("success ", call("getSecretPhoneNumber", null));
        sim("46003", "+8613812345678");
        assertEquals("success true", call("setup", SETUP));
        // The carrier that was off at the start now answers.
        assertEquals("success 138****5678", call("getSecretPhoneNumber", null));
    }
}
