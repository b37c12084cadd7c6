/*
 * Wraps a BaseBean subtype together with custom and extension maps; toString prints all three
 * through their own toString, and null fields print as null.
 */
package com.welrozo.generator.core.data;

import java.util.HashMap;

/**
 * base bean 公共字段和自定义字段
 */
public class CustomBean<T extends BaseBean> {

    /**
     * 自定义字段
     */
    public HashMap<String, String> custom;
    public HashMap ext;

    public T baseBean;

    @Override
    public String toString() {
        return "CustomBean{" +
                "custom=" + custom +
                ", ext=" + ext +
                ", baseBean=" + baseBean +
                '}';
    }
}
