/*
 * Carries one video action event on top of the shared fields inherited from BaseBean (et,
 * themis_ab, lty, ext, custom). VideoBuilder fills a single bean through chained setters, and
 * build stamps the action name, current time and log type onto it before returning it.
 */
package com.welrozo.generator.core.modules.video;

import com.welrozo.generator.core.data.BaseBean;
import com.welrozo.generator.core.data.BaseBuilder;
import com.welrozo.generator.core.enums.Action;
import com.welrozo.generator.core.enums.LogType;
import com.welrozo.generator.utils.CommUtil;

import java.util.HashMap;

/**
 * video bean
 */

public class VideoBean extends BaseBean {

    public String act;
    public String pg;
    public String blk;
    public String pos;
    public String itemid;
    /**
     * Left at 0 when never set; VideoEngine's verifyParam treats 0 as unset and turns it into -1.
     */
    public int eid;
    public String sc;
    public String api;
    public VideoBean(){
        super();
    }

    @Override
    public String toString() {
        return "VideoBean{" +
                "act='" + act + '\'' +
                ", pg='" + pg + '\'' +
                ", blk='" + blk + '\'' +
                ", pos='" + pos + '\'' +
                ", itemid='" + itemid + '\'' +
                ", eid=" + eid +
                ", sc='" + sc + '\'' +
                ", api='" + api + '\'' +
                ", et=" + et +
                ", themis_ab=" + themis_ab +
                ", lty='" + lty + '\'' +
                ", ext=" + ext +
                ", custom=" + custom +
                '}';
    }

    /**
     * Each builder owns exactly one bean, so calling build twice returns the same object with et
     * restamped, and setters called after build change that returned bean.
     */
    public static class VideoBuilder extends BaseBuilder{

        private VideoBean videoBean;

        public VideoBuilder(){
            super();
            videoBean = new VideoBean();
        }

        public VideoBuilder createPosition(String pos){
            videoBean.pos = pos;
            return this;
        }

        public VideoBuilder createPageId(String pgid){
            videoBean.pg = pgid;
            return this;
        }

        public VideoBuilder createBlockId(String blkid){
            videoBean.blk = blkid;
            return this;
        }

        public VideoBuilder createItemId(String itemid){
            videoBean.itemid = itemid;
            return this;
        }

        public VideoBuilder createEventId(int eid){
            videoBean.eid = eid;
            return this;
        }

        public VideoBuilder createOtherData(HashMap ext){
            videoBean.ext = ext;
            return this;
        }
        public VideoBuilder createCustomData(HashMap<String,String> custom){
            videoBean.custom = custom;
            return this;
        }

        public VideoBuilder createEventUrl(String api){
            videoBean.api = api;
            return this;
        }
        /**
         * build fills neither sc nor themis_ab and does not normalize empty or "0" ids; that
         * happens when the bean goes through VideoEngine.generator(VideoBean).
         */
        public VideoBean build(){
            videoBean.act = Action.videoact.name();
            videoBean.et = CommUtil.getCurrentTime();
            videoBean.lty = LogType.Action.getType();
            return videoBean;
        }

    }
}
