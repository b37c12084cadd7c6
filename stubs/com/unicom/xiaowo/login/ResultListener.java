/*
 * Stand-in for China Unicom's sign-in SDK listener: the carrier's SDK cannot be had here (see
 * UniAuthHelper).
 */
package com.unicom.xiaowo.login;

public interface ResultListener {

    /**
     * Called once per request, on a worker thread, with the answer as JSON text.
     */
    void onResult(String result);
}
