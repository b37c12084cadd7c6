/*
 * Start event bean that adds st and act to BaseBean; its toString prints only these two and not
 * the inherited fields.
 */
package com.welrozo.generator.core.modules.appstart;

import com.welrozo.generator.core.data.BaseBean;

/**
 * 启动日志（应用启动时日志）
 */
public class AppStartBean extends BaseBean {


    public String st;
    public String act;

    @Override
    public String toString() {
        return "AppStartBean{" +
                "st='" + st + '\'' +
                ", act='" + act + '\'' +
                '}';
    }
}
