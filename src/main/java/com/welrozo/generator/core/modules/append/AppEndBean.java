/*
 * Event bean for app end; it adds act to the inherited et, lty and ext, and toString prints those
 * four fields.
 */
package com.welrozo.generator.core.modules.append;

import com.welrozo.generator.core.data.BaseBean;

/**
 * 日志生成数据
 * 应用结束时日志
 */
public class AppEndBean extends BaseBean {

    public String act;

    @Override
    public String toString() {
        return "AppEndBean{" +
                "act='" + act + '\'' +
                ", et=" + et +
                ", lty='" + lty + '\'' +
                ", ext=" + ext +
                '}';
    }
}
