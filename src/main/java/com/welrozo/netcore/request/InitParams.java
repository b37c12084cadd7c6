package com.welrozo.netcore.request;

import java.util.HashMap;
import java.util.Map;

/**
 * Common parameters that CommonInterceptor adds to every request. Fill them through getMap();
 * values should be Strings, and "android_id" also becomes the "client" query parameter of form
 * POSTs.
 */
public class InitParams {

    private Map<String, Object> map = new HashMap<>();

    /**
     * Returns the live map, so entries put later change every request built afterwards.
     */
    public Map<String, Object> getMap() {
        return map;
    }
}
