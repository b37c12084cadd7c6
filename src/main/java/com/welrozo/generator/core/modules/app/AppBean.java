/*
 * Plain carrier for the values AppEngine.getAppInfo gathers, handed to observers as one object;
 * its only logic is toString, which prints all eleven fields.
 */
package com.welrozo.generator.core.modules.app;

import com.google.gson.JsonObject;

public class AppBean {
    public String an;
    public String av;
    public String ac;
    public String net;
    public String uid;
    public String clt;
    /**
     * The only non-string field; AppEngine fills it with a fresh Gson JsonObject, and it stays
     * null when the init config or its ab object is missing.
     */
    public JsonObject ab;
    public String dssid;
    public String bddid;
    public String cid;
    public String oaid;

    @Override
    public String toString() {
        return "AppBean{" +
                "an='" + an + '\'' +
                ", av='" + av + '\'' +
                ", ac='" + ac + '\'' +
                ", net='" + net + '\'' +
                ", uid='" + uid + '\'' +
                ", clt='" + clt + '\'' +
                ", ab=" + ab +
                ", dssid='" + dssid + '\'' +
                ", bddid='" + bddid + '\'' +
                ", cid='" + cid + '\'' +
                ", oaid='" + oaid + '\'' +
                '}';
    }
}
