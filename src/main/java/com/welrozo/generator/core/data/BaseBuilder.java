/*
 * Private page, block, api, item and extension fields; no methods here read or set them.
 */
package com.welrozo.generator.core.data;

import java.util.HashMap;

public class BaseBuilder {
    /**
     * 页面
     */
    private String page;
    /**
     * 模块
     */
    private String block;
    /**
     * 接口
     */
    private String api;
    private String itemid;
    /**
     * 自定义扩展字段
     */
    private HashMap hashMap;

}
