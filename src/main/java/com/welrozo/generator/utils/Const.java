/*
 * Holds string constants shared across the package: five key names prefixed with mmkv_, and the
 * name of an XML configuration file.
 */
package com.welrozo.generator.utils;

public class Const {
    public static final String MMKV_APPSTART_TIME = "mmkv_appstart_time";
    public static final String MMKV_APPEND_TIME = "mmkv_append_time";
    public static final String MMKV_APPEND = "mmkv_append_tag";
    public static final String MMKV_DEVICE_UUID = "mmkv_device_uuid";
    public static final String MMKV_WORKMANAGER_TAG = "mmkv_workmanager_tag";

    public static final String CONFIGURATION_FILE_NAME = "hermes.xml";
}
