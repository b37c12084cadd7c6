/*
 * A background task that asks a settings service which of three carriers are enabled and returns
 * the answer as an EnabledCarrier. doInBackground copies the raw AsyncTask arguments into a String
 * array and passes them to fetchSettings. fetchSettings builds the query URL, fetches it through
 * HttpRequester and walks data.settings.get_carrier_info in the reply. Any missing level, failure
 * or non-success message returns the EnabledCarrier unchanged from its defaults. The class is
 * abstract, so it is used through a subclass.
 */
package com.bytedance.sdk.onekeylogin.library.net;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.onekeylogin.library.EnabledCarrier;
import com.bytedance.sdk.onekeylogin.library.log.OneKeyLog;

import java.util.Arrays;

import org.json.JSONObject;

public abstract class SettingsFetchTask extends AsyncTask {

    @Override
    protected Object doInBackground(Object[] args) {
        // Arrays.copyOf with String[].class throws ArrayStoreException if any argument is not a
        // String. This happens outside fetchSettings' try. The expected order is aid, then app
        // version.
        return fetchSettings(Arrays.copyOf(args, args.length, String[].class));
    }

    protected EnabledCarrier fetchSettings(String... args) {
        // The EnabledCarrier is created up front, so every early return and the failure path hand
        // back the same object, untouched unless parsing reached the setters.
        EnabledCarrier enabledCarrier = new EnabledCarrier();
        try {
            // A missing or empty argument becomes "", so the URL is still built, with an empty aid
            // or app_version.
            String aid = (args.length > 0 && !TextUtils.isEmpty(args[0])) ? args[0] : "";
            String appVersion = (args.length > 1 && !TextUtils.isEmpty(args[1])) ? args[1] : "";
            String url = "https://open.toutiao.com/service/settings/v3/?caller_name=onekey_login" + "&aid=" + aid + "&device_platform=android&version_code=1.0.0" + "&os_version=" + Build.VERSION.RELEASE + "&app_version=" + appVersion;

            OneKeyLog.debug(url);

            String response = HttpRequester.getInstance().fetch(url);
            if (!TextUtils.isEmpty(response)) {
                JSONObject fetchResult = new JSONObject(response);
                // The reply is read further only when its top-level "message" is exactly
                // "success".
                if ("success".equals(fetchResult.optString("message"))) {
                    JSONObject data = fetchResult.optJSONObject("data");
                    if (data == null) {
                        return enabledCarrier;
                    }
                    JSONObject settings = data.optJSONObject("settings");
                    if (settings == null) {
                        return enabledCarrier;
                    }
                    JSONObject get_carrier_info = settings.optJSONObject("get_carrier_info");
                    if (get_carrier_info == null) {
                        return enabledCarrier;
                    }
                    JSONObject mobile = get_carrier_info.optJSONObject("mobile");
                    JSONObject telecom = get_carrier_info.optJSONObject("telecom");
                    JSONObject unicom = get_carrier_info.optJSONObject("unicom");

                    // A carrier is enabled only if its object exists and is_open is exactly 1;
                    // optInt gives 0 for a missing key. Example:
                    // {"mobile":{"is_open":1},"unicom":{}} enables only mobile.
                    enabledCarrier.setMobileEnabled(mobile != null && mobile.optInt("is_open") == 1);
                    enabledCarrier.setTelecomEnabled(telecom != null && telecom.optInt("is_open") == 1);
                    enabledCarrier.setUnicomEnabled(unicom != null && unicom.optInt("is_open") == 1);

                    // fromServer is set when at least one carrier object was present, even if
                    // every one is disabled.
                    if (mobile != null || telecom != null || unicom != null) {
                        enabledCarrier.setFromServer(true);
                    }

                    OneKeyLog.debug(enabledCarrier.toString());
                }
            }
        } catch (Exception e) {
            // A body that isn't valid JSON makes the JSONObject constructor throw. It is logged
            // here and the defaults are returned.
            e.printStackTrace();
            OneKeyLog.error(e.getMessage());
        }
        return enabledCarrier;
    }
}
