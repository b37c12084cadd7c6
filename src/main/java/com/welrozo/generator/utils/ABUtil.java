/*
 * Fetches a page's A/B test list from Themis and reparses it into a Gson JsonArray. It falls back
 * to a shared empty array when the name is empty or any step throws.
 */
package com.welrozo.generator.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.welrozo.abtest.Themis;

public class ABUtil {

    /**
     * The same instance is returned to every caller on fallback, so adding to it changes later
     * fallback results.
     */
    public static JsonArray emptyJsonArray = new JsonArray();

    public static JsonArray getABList(String pageName) {
        try {
            if (TextUtils.isEmpty(pageName)) return emptyJsonArray;
            // A "PH" page code is looked up as an H5 page; all others as Android pages.
            if (pageName.startsWith("PH")) {
                return new Gson().fromJson(Themis.getH5PageABList(pageName).toString(), JsonArray.class);
            } else {
                return new Gson().fromJson(Themis.getAndroidPageABList(pageName).toString(), JsonArray.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, because both branches above return.
        return emptyJsonArray;
    }
}
