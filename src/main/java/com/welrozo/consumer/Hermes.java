package com.welrozo.consumer;

import android.content.Context;

import com.welrozo.consumer.core.HermesConsumer;
import com.welrozo.generator.HermesConfig;
import com.welrozo.generator.HermesGenerator;
import com.welrozo.generator.core.config.InitConfig;
import com.welrozo.generator.core.data.BaseBean;
import com.welrozo.generator.core.data.Repository;
import com.welrozo.generator.exception.HermesDataExceptionHandler;
import com.welrozo.generator.core.modules.access.Access;
import com.welrozo.generator.core.modules.access.AccessBean;
import com.welrozo.generator.core.modules.app.App;
import com.welrozo.generator.core.modules.append.AppEnd;
import com.welrozo.generator.core.modules.appstart.AppStart;
import com.welrozo.generator.core.modules.click.Click;
import com.welrozo.generator.core.modules.click.ClickBean;
import com.welrozo.generator.core.modules.device.Device;
import com.welrozo.generator.core.modules.expose.Exposure;
import com.welrozo.generator.core.modules.expose.ExposureBean;
import com.welrozo.generator.core.modules.loadmore.LoadMore;
import com.welrozo.generator.core.modules.loadmore.LoadMoreBean;
import com.welrozo.generator.core.modules.refresh.Refresh;
import com.welrozo.generator.core.modules.refresh.RefreshBean;
import com.welrozo.generator.core.modules.scroll.Scroll;
import com.welrozo.generator.core.modules.scroll.ScrollBean;
import com.welrozo.generator.core.modules.video.Video;
import com.welrozo.generator.core.modules.video.VideoBean;
import com.welrozo.generator.core.subject.ActivityLifeObserver;

import java.util.HashMap;

/**
 * 打点sdk入口：getInstance(Context, InitConfig) 启动采集、存储与上报，之后各 track 方法交给对应模块的引擎
 */
public class Hermes {
    /**
     * Set once, under the class lock, by the first call to getInstance(Context, InitConfig).
     */
    private static Hermes mInstance;
    private final Context context;
    private final HermesGenerator generator;

    /**
     * Null until getInstance(Context, InitConfig) has run.
     */
    public static Hermes getInstance() {
        return mInstance;
    }

    /**
     * Only the first call starts the SDK; later calls return the same instance and ignore their
     * arguments.
     */
    public static Hermes getInstance(Context context, InitConfig config) {
        // The unlocked check keeps later calls off the lock; the locked check stops two first
        // callers from each building an instance.
        if (mInstance == null) {
            synchronized (Hermes.class) {
                if (mInstance == null) {
                    // Only the application context is kept, so the singleton never holds an
                    // activity passed in by the caller.
                    mInstance = new Hermes(context.getApplicationContext(), config);
                }
            }
        }
        return mInstance;
    }

    /**
     * Order matters: modules, then config, then the old MMKV events, then the consumer, then the
     * activity count.
     */
    private Hermes(Context context, InitConfig config) {
        this.context = context;
        // The track methods below look up Click, Exposure, Access, Scroll, Refresh, LoadMore and
        // Video among these installed modules.
        generator = HermesGenerator.getInstance(context)
                .install(Device.class).install(App.class).install(Access.class).install(Click.class)
                .install(Exposure.class).install(Scroll.class).install(Refresh.class).install(LoadMore.class)
                .install(AppStart.class).install(AppEnd.class).install(Video.class);
        // The Repository must exist before the App module builds its bean, which reads the config.
        Repository.getInstance(context).setInitConfig(config);
        // Events left in MMKV by the last process go to the database before new ones arrive.
        Repository.getInstance().saveMMKVToDb();
        // Started after saveMMKVToDb, so the consumer already sees the events moved out of MMKV.
        HermesConsumer.getInstance(context).consume();
        // The activity that is already started when this runs was not seen by the observer.
        ActivityLifeObserver.getInstance(context).count.incrementAndGet();
        HermesDataExceptionHandler.init();
    }

    public void trackClick(String pg, String blk, String pos, String itemid, int eid, String api,
                           HashMap ext, HashMap<String, String> custom) {
        generator.getModule(Click.class).clickEngine.generator(pg, blk, pos, itemid, eid, api, ext, custom);
    }

    public void trackExposure(String pg, String blk, String pos, String itemid, String api,
                              HashMap ext, HashMap<String, String> custom) {
        generator.getModule(Exposure.class).exposureEngine.generator(pg, blk, pos, itemid, api, ext, custom);
    }

    public void trackAccess(String pg, String blk, String itemid, String su, long vt, long lt,
                            String api, HashMap ext, HashMap<String, String> custom) {
        generator.getModule(Access.class).accessEngine.generator(pg, blk, itemid, su, vt, lt, api, ext, custom);
    }

    public void trackVideo(String pg, String blk, String pos, String itemid, int eid, String api,
                           HashMap ext, HashMap<String, String> custom) {
        generator.getModule(Video.class).videoEngine.generator(pg, blk, pos, itemid, eid, api, ext, custom);
    }

    public void trackScroll(String pg, String blk, String pos, String itemid, String api,
                            HashMap ext, HashMap<String, String> custom) {
        generator.getModule(Scroll.class).scrollEngine.generator(pg, blk, pos, itemid, api, ext, custom);
    }

    /**
     * Hands a bean made by one of the builders to its module's engine; other beans are ignored.
     */
    public void track(BaseBean bean) {
        // The first matching type wins. A null bean matches no instanceof and is dropped without
        // error.
        if (bean instanceof ClickBean) {
            generator.getModule(Click.class).clickEngine.generator((ClickBean) bean);
        } else if (bean instanceof ExposureBean) {
            generator.getModule(Exposure.class).exposureEngine.generator((ExposureBean) bean);
        } else if (bean instanceof AccessBean) {
            generator.getModule(Access.class).accessEngine.generator((AccessBean) bean);
        } else if (bean instanceof ScrollBean) {
            generator.getModule(Scroll.class).scrollEngine.generator((ScrollBean) bean);
        } else if (bean instanceof RefreshBean) {
            generator.getModule(Refresh.class).refreshEngine.generator((RefreshBean) bean);
        } else if (bean instanceof LoadMoreBean) {
            generator.getModule(LoadMore.class).loadMoreEngine.generator((LoadMoreBean) bean);
        } else if (bean instanceof VideoBean) {
            generator.getModule(Video.class).videoEngine.generator((VideoBean) bean);
        }
    }

    /**
     * Merged into the current config: only non-empty fields replace earlier values.
     */
    public void setConfig(InitConfig config) {
        Repository.getInstance().setInitConfig(config);
    }

    /**
     * Resets url, maxCount and the upload interval to the debug or release values, and restarts
     * the upload timer with the new interval.
     */
    public void setDebug(boolean debug) {
        HermesConfig.setDebug(debug);
        // Runs after HermesConfig.setDebug so the restarted timer picks up the new interval.
        HermesConsumer.getInstance(context).initForegroundConsumer();
    }

    /**
     * Uploads what is stored now, on a background thread.
     */
    public void flush() {
        HermesConsumer.getInstance(context).flush();
    }
}
