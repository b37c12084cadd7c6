/*
 * Wraps the Hermes tracking SDK in a process-wide singleton, so callers can report exposure, stay
 * time, click, video, scroll and bean events without touching the SDK directly. Every upload
 * method passes its arguments on unchanged and does nothing while the SDK instance is null; the
 * shorter overloads pass null as the last map. getPage and getBlock build the string ids these
 * events use, and ExposureListViewManager sends exposure beans only while its list is marked
 * visible.
 */
package com.welrozo.hermes_plugin.ubt.hermes;

import android.widget.ListView;

import com.welrozo.consumer.Hermes;
import com.welrozo.generator.core.config.InitConfig;
import com.welrozo.generator.core.data.BaseBean;
import com.welrozo.generator.core.modules.expose.ExposureBean;

import java.util.HashMap;

public class HermesUtils {

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static HermesUtils mInstance;
    private Hermes instance;

    private HermesUtils() {
        instance = Hermes.getInstance();
    }

    public static HermesUtils getInstance() {
        if (mInstance == null) {
            mInstance = new HermesUtils();
        }
        // Retries the SDK lookup on each getInstance call, so a singleton built while
        // Hermes.getInstance() returned null starts working once the SDK gives an instance.
        if (mInstance.instance == null) {
            mInstance.instance = Hermes.getInstance();
        }
        return mInstance;
    }

    public void setDebug(boolean debug) {
        instance.setDebug(debug);
    }


    /**
     * 上传曝光
     */
    public void upExposureEvent(String currentPage, String module, String pos, String itemid, String api, HashMap extra, HashMap<String, String> extradata) {
        if (instance != null) {
            instance.trackExposure(currentPage, module, pos, itemid, api, extra, extradata);
        }
    }


    /**
     * Same upload with no string map: extradata goes in the SDK's first extra-map slot and null in
     * the second.
     */
    public void upExposureEvent(String currentPage, String module, String pos, String itemid, String api, HashMap extradata) {
        if (instance != null) {
            instance.trackExposure(currentPage, module, pos, itemid, api, extradata, null);
        }
    }


    /**
     * 上传滞留
     */
    public void upAccessEvent(String currentPage, String module, String itemid, String su, long startTime, long endTime, String api, HashMap extradata, HashMap<String, String> extraStringdata) {
        if (instance != null) {
            instance.trackAccess(currentPage, module, itemid, su, startTime, endTime, api, extradata, extraStringdata);
        }
    }

    /**
     * The stay window is given as two timestamps; extradata fills the first map slot and null the
     * second.
     */
    public void upAccessEvent(String currentPage, String module, String itemid, String su, long startTime, long endTime, String api, HashMap extradata) {
        if (instance != null) {
            instance.trackAccess(currentPage, module, itemid, su, startTime, endTime, api, extradata, null);
        }
    }

    /**
     * 上传点击
     */
    public void upClickEvent(String currentPage, String module, String pos, String itemid, int eid, String api, HashMap extra, HashMap<String, String> extradata) {
        if (instance != null) {
            instance.trackClick(currentPage, module, pos, itemid, eid, api, extra, extradata);
        }
    }

    /**
     * Same click upload with extradata as the first map and null as the string map.
     */
    public void upClickEvent(String currentPage, String module, String pos, String itemid, int eid, String api, HashMap extradata) {
        if (instance != null) {
            instance.trackClick(currentPage, module, pos, itemid, eid, api, extradata, null);
        }
    }

    /**
     * 视频点击
     */
    public void upVideoClickEvent(String currentPage, String module, String pos, String itemid, int eid, String api, HashMap extradata) {
        // Routes through the SDK's video tracker rather than trackClick, with null for the string
        // map.
        if (instance != null) {
            instance.trackVideo(currentPage, module, pos, itemid, eid, api, extradata, null);
        }
    }

    /**
     * 上传滚动事件
     */
    public void upScrollEvent(String currentPage, String module, String pos, String itemid, String api, HashMap extradata, HashMap<String, String> extraStringdata) {
        if (instance != null) {
            instance.trackScroll(currentPage, module, pos, itemid, api, extradata, extraStringdata);
        }
    }

    /**
     * 上传事件
     */
    public void upBeanEvent(BaseBean bean) {
        // Hands a prebuilt bean to the SDK's generic track, which ExposureListViewManager uses for
        // exposure beans.
        if (instance != null) {
            instance.track(bean);
        }
    }


    /**
     * 修改Hermes sdk配置
     */
    public void setConfig(InitConfig config) {
        if (instance != null)
            instance.setConfig(config);
    }

    /**
     * 手动上报
     */
    public void flush() {
        if (instance != null) {
            instance.flush();
        }

    }

    /**
     * Joins "P", HermesMatchs.P ('A'), the module code and the page name: getPage(1, "Home") gives
     * "P" + 'A' + "SC" + "Home" = "PASCHome". An index with no module adds nothing, so getPage(4,
     * "Home") gives "PAHome".
     */
    public String getPage(int module, String pageName) {
        return "P" + HermesMatchs.P + HermesMatchs.Module.getName(module) + pageName;
    }

    /**
     * Plain concatenation with no separators: getBlock("PASCHome", "X", "Top") gives
     * "BPASCHomeXTop".
     */
    public String getBlock(String page, String pageFrom, String blockName) {
        return "B" + page + pageFrom + blockName;
    }

    /**
     * ListView 列表
     */
    public static class ExposureListViewManager {

        /**
         * The list this manager was built for; it is read only in exposureVisible.
         */
        private ListView listView;
        /**
         * Starts false, so nothing is uploaded until onVisible is called.
         */
        private boolean visible;

        public ExposureListViewManager(ListView listView) {
            this.listView = listView;
        }

        /**
         * Uploads only while visible, so beans reported while the list is hidden are dropped, not
         * queued. Any exception from the upload is printed and swallowed.
         */
        public void trackExposure(ExposureBean bean) {
            try {
                if (visible) {
                    getInstance().upBeanEvent(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sets the flag before walking the children, so exposures reported during that walk are
         * already sent.
         */
        public void onVisible() {
            visible = true;
            exposureVisible();
        }

        public void onHide() {
            visible = false;
        }

        private void exposureVisible() {
            if (listView == null) {
                return;
            }
            int count = listView.getChildCount();
            for (int i = 0; i < count; i++) {
                listView.getChildAt(i);
            }
        }

    }


}
