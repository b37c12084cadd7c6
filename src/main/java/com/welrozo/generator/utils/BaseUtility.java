/*
 * Checks whether the SDK's configuration file ships with the app by listing the asset root and
 * comparing names.
 */
package com.welrozo.generator.utils;

import android.content.Context;

import java.io.IOException;

public class BaseUtility {

    /**
     * Looks for hermes.xml at the top of assets, ignoring case as HermesParser does.
     */
    public static boolean isHermesXMLExists(Context context) {
        try {
            String[] names = context.getAssets().list("");
            if (names != null) {
                for (String name : names) {
                    if (Const.CONFIGURATION_FILE_NAME.equalsIgnoreCase(name)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            // A failed asset listing is logged and then treated the same as the file being absent.
            LogUtil.printStackTrace(e);
        }
        return false;
    }
}
