package com.bytedance.sdk.onekeylogin.library;

import org.json.JSONObject;

/**
 * 一键登录监控器
 */
public interface IOneKeyMonitor {

    /**
     * 事件监控
     */
    void onEvent(String event, JSONObject jsonObject);

}
