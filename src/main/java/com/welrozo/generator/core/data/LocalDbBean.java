/*
 * Holds one event's JSON and its events-table row id, as filled by DbAdapter.queryJsons.
 */
package com.welrozo.generator.core.data;

public class LocalDbBean {
    public String json;
    public String id;

    @Override
    public String toString() {
        return "LocalDbBean{" +
                "json='" + json + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
