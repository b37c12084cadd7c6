package com.welrozo.abtest;

import org.json.JSONArray;

/**
 * Stand-in for the Themis AB-test SDK, which is not available here: no experiments run, so every
 * page's AB list is empty.
 */
public class Themis {

    public static JSONArray getH5PageABList(String pageName) {
        return new JSONArray();
    }

    public static JSONArray getAndroidPageABList(String pageName) {
        return new JSONArray();
    }
}
