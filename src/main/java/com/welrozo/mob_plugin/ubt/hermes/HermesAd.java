package com.welrozo.mob_plugin.ubt.hermes;

/**
 * 描述 : ubt 打点用的页面与区块 id
 */
public class HermesAd {

    /**
     * 虎扑币页面
     */
    public static final String HUPU_HUPUDOLAR_PAGE = "PAMK0001";

    /**
     * 我的金币页面
     */
    public static final String HUPU_MY_GOLDDOLOR_PAGE = "PAMK0003";

    /**
     * 顶部区块
     */
    public static final String HUPU_HUPUDOLAR_BLOCK_TOP = "BTF001";

    /**
     * 中间区块
     */
    public static final String HUPU_HUPUDOLAR_BLOCK_MIDDLE = "BMF001";

    /**
     * 弹窗区块
     */
    public static final String HUPU_HUPUDOLAR_BLOCK_POP = "BHF001";

    /**
     * 第二个弹窗区块
     */
    public static final String HUPU_HUPUDOLAR_BLOCK_POP2 = "BHF002";

    /**
     * 底部区块 F
     */
    public static final String HUPU_HUPUDOLAR_BLOCK_BOTTOM_F = "BBF001";

    /**
     * 底部区块 C
     */
    public static final String HUPU_HUPUDOLAR_BLOCK_BOTTOM_C = "BBC001";
}
