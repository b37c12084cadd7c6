/*
 * Plain holder that pairs a numeric id with a JSON string.
 */
package com.welrozo.consumer.core.data;

/**
 * 数据库表实体类
 */
public class LocalDbBean {

    public long id;

    public String json;
}
