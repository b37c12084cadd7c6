/*
 * Holds two page codes and six block codes as compile-time String constants, with no logic.
 * Several block values equal ones in HermesMap, such as BTF001 and BHF001, so a value alone does
 * not show which class supplied it.
 */
package com.welrozo.hermes_plugin.ubt.hermes;

public class HermesAd {

    public final static String HUPU_HUPUDOLAR_PAGE = "PAMK0001";
    public final static String HUPU_MY_GOLDDOLOR_PAGE = "PAMK0003";

    //Block
    public final static String HUPU_HUPUDOLAR_BLOCK_TOP = "BTF001";

    public final static String HUPU_HUPUDOLAR_BLOCK_MIDDLE= "BMF001";

    public final static String HUPU_HUPUDOLAR_BLOCK_BOTTOM_C = "BBC001";
    public final static String HUPU_HUPUDOLAR_BLOCK_BOTTOM_F = "BBF001";

    public final static String HUPU_HUPUDOLAR_BLOCK_POP = "BHF001";//广告盘弹窗确定按钮
    public final static String HUPU_HUPUDOLAR_BLOCK_POP2 = "BHF002";//广告盘弹窗红包按钮

}
