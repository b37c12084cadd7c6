/*
 * Holds one VideoEngine per install cycle and is itself the Observable that engine notifies, so
 * observers added here receive its video events. install builds the engine once, unInstall stops
 * and drops it, and retry rebuilds a missing engine before launching it.
 */
package com.welrozo.generator.core.modules.video;

import android.content.Context;

import com.welrozo.generator.core.Install;
import com.welrozo.generator.core.subject.Observable;
import com.welrozo.generator.utils.LogUtil;

/**
 * video module
 */

public class Video extends Observable<Video> implements Install {

    public VideoEngine videoEngine;

    @Override
    public void install(Context context) {
        if(videoEngine != null){
            LogUtil.d("video module has already installed, skip install");
            return;
        }
        videoEngine = new VideoEngine(context,this);
    }

    @Override
    public void unInstall() {
        if(videoEngine == null){
            LogUtil.d("video module has already uninstalled , skip uninstall.");
            return;
        }
        videoEngine.stop();
        videoEngine = null;
    }

    /**
     * Unlike install, retry does not skip when an engine exists: it creates one only if absent and
     * launches either way.
     */
    @Override
    public void retry(Context context) {
        if (videoEngine == null){
            videoEngine = new VideoEngine(context,this);
        }
        videoEngine.launch();
    }

    @Override
    public void launch() {
        if(videoEngine != null){
            videoEngine.launch();
        }
    }
}
