/*
 * Stand-in for China Mobile's sign-in SDK listener: the carrier's SDK cannot be had here (see
 * AuthnHelper).
 */
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {

    /**
     * Called once per request, on a worker thread.
     */
    void onGetTokenComplete(JSONObject result);
}
