/*
 * Stand-in for China Telecom's sign-in SDK listener: the carrier's SDK cannot be had here (see
 * CtAuth).
 */
package cn.com.chinatelecom.account.api;

public interface ResultListener {

    /**
     * Called once per request, on a worker thread, with the answer as JSON text.
     */
    void onResult(String result);
}
