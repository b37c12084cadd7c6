package com.welrozo.generator.core.modules.device;

/**
 * 设备层实体对象
 */

public class DeviceBean {

    /**
     * 操作系统
     */
    public String os;

    /**
     * 操作系统版本号
     */
    public String osv;

    /**
     * 网络运营商
     */
    public String isp;

    /**
     * 设备IMEI码
     */
    public String imeis;

    /**
     * Android id
     */
    public String andid;

    /**
     * 设备id
     */
    public String uuid;

    /**
     * 厂商信息
     */
    public String mfrs;

    /**
     * 设备型号
     */
    public String model;

    /**
     * 设备MAC地址
     */
    public String mac;

    /**
     * 设备来源
     */
    public String sty;

    /**
     * sdk 版本
     */
    public String kv;

    /**
     * 时区
     */
    public String tz;


}
