package com.bytedance.sdk.onekeylogin.library.call;

/**
 * Pairs a callback with what a queued message hands to it: a result Bundle, an error response or
 * the carrier type of a deferred request.
 */
public class CallCombine {

    /**
     * The callback that a queued message's data is handed to.
     */
    public OneKeyLoginCallback callback;
    /**
     * Data is kept as Object, so the reader must know which kind each message carries.
     */
    public Object data;

    public CallCombine(OneKeyLoginCallback callback, Object data) {
        this.callback = callback;
        this.data = data;
    }
}
