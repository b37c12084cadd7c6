/*
 * Plain public-field holder for common event fields, including custom string pairs and a Gson JSON
 * array.
 */
package com.welrozo.generator.core.data;

import com.google.gson.JsonArray;

import java.util.HashMap;

/**
 * base bean 公共字段
 */
public class BaseBean {

    /**
     * 自定义字段
     */
    public HashMap<String, String> custom;
    public HashMap ext;

    public long et;
    public JsonArray themis_ab;
    /**
     * 前后台标志
     */
    public String lty;

}
